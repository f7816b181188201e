/*
 * Binds NewsHistoryActivity's recycler view and toolbar fields to views found under a given root
 * view, and clears them again on unbind. A missing view or a view of the wrong type fails in the
 * constructor through ButterKnife's required lookup.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewsHistoryActivity_ViewBinding implements Unbinder {
  private NewsHistoryActivity target;

  public NewsHistoryActivity_ViewBinding(NewsHistoryActivity target, View source) {
    this.target = target;

    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    NewsHistoryActivity target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecyclerView = null;
    target.myToolBarLayout = null;
  }
}
