/*
 * Connects NewsWebFragment's web view and init overlay fields to views found under a given root,
 * and clears them on unbind. Both lookups are required and typed, by ids R.id.webView and
 * R.id.box_init. unbind nulls both fields, and a second call throws IllegalStateException.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.HorizontalWebView;

public class NewsWebFragment_ViewBinding implements Unbinder {
  private NewsWebFragment target;

  public NewsWebFragment_ViewBinding(NewsWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", HorizontalWebView.class);
    target.boxInit = Utils.findRequiredViewAsType(source, R.id.box_init, "field 'boxInit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.boxInit = null;
  }
}
