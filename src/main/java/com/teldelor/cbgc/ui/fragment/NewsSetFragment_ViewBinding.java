/*
 * Connects NewsSetFragment's list and toolbar fields to views found under a given root, and clears
 * them on unbind. The constructor requires both views to exist, with the ids
 * R.id.superRecyclerView and R.id.my_toolbar. unbind nulls both fields, which is why the fragment
 * null-checks superRecyclerView in its late callbacks, and a second unbind throws.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewsSetFragment_ViewBinding implements Unbinder {
  private NewsSetFragment target;

  public NewsSetFragment_ViewBinding(NewsSetFragment target, View source) {
    this.target = target;

    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
    target.mMyToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    NewsSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecyclerView = null;
    target.mMyToolBarLayout = null;
  }
}
