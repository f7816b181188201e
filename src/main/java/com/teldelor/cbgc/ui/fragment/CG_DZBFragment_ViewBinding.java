/*
 * Binds the WebView and the toolbar of a CG_DZBFragment by view id, and unbind clears them. A
 * missing view, or one of the wrong type, makes the constructor throw.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class CG_DZBFragment_ViewBinding implements Unbinder {
  private CG_DZBFragment target;

  public CG_DZBFragment_ViewBinding(CG_DZBFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mTooleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTooleBar'", CoverToolBarLayout.class);
  }

  @Override public void unbind() {
    CG_DZBFragment target = this.target;
    // The target is set to null on the first unbind, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTooleBar = null;
  }
}
