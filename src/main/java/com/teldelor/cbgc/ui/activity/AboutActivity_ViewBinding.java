/*
 * Binds the activity's WebView and toolbar fields to views found by id in the source view;
 * findRequiredViewAsType throws if either view is absent or of the wrong type. unbind nulls both
 * fields and may run only once, since it clears target and a second call throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.aboutWebView = Utils.findRequiredViewAsType(source, R.id.about_web_view, "field 'aboutWebView'", WebView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolBar'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutWebView = null;
    target.mToolBar = null;
  }
}
