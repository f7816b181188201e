/*
 * Binds NewAdActivity's toolBar to the view with id my_toolbar and mWebView to the view with id
 * ad_detail. findRequiredViewAsType fails if either view is absent or of the wrong type. unbind
 * nulls both fields.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

public class NewAdActivity_ViewBinding implements Unbinder {
  private NewAdActivity target;

  public NewAdActivity_ViewBinding(NewAdActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolBar'", CoverToolBarLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ad_detail, "field 'mWebView'", SafeWebView.class);
  }

  @Override
  public void unbind() {
    NewAdActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mWebView = null;
  }
}
