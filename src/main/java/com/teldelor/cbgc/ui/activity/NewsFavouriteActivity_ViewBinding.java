/*
 * Connects NewsFavouriteActivity's superRecyclerView and myToolBarLayout fields to the views with
 * ids superRecyclerView and my_toolbar, failing if either is missing or of the wrong type. unbind
 * works once: it nulls both fields and clears its target, so a second call throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewsFavouriteActivity_ViewBinding implements Unbinder {
  private NewsFavouriteActivity target;

  public NewsFavouriteActivity_ViewBinding(NewsFavouriteActivity target, View source) {
    this.target = target;

    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    NewsFavouriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecyclerView = null;
    target.myToolBarLayout = null;
  }
}
