/*
 * Binds the web view and the toolbar of an ActiveExternalFragment by view id, and unbind clears
 * them. A missing view or one of the wrong type makes the constructor throw.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

public class ActiveExternalFragment_ViewBinding implements Unbinder {
  private ActiveExternalFragment target;

  public ActiveExternalFragment_ViewBinding(ActiveExternalFragment target,
      View source) {
    this.target = target;

    target.mSafeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mSafeWebView'", SafeWebView.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override public void unbind() {
    ActiveExternalFragment target = this.target;
    // unbind clears the target the first time it runs, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSafeWebView = null;
    target.mToolBarLayout = null;
  }
}
