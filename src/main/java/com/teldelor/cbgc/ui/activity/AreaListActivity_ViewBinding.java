/*
 * Binds the recyclerView and mToolbar fields of an AreaListActivity to views found by id under a
 * given root view, and clears them again on unbind.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class AreaListActivity_ViewBinding implements Unbinder {
  private AreaListActivity target;

  /**
   * findRequiredViewAsType throws if either view is missing or has another type, so a layout
   * without these ids fails here.
   */
  public AreaListActivity_ViewBinding(AreaListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CoverToolBarLayout.class);
  }

  /**
   * Can succeed only once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AreaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mToolbar = null;
  }
}
