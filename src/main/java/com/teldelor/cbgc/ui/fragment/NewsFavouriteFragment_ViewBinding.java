/*
 * Fills the fragment's superRecyclerView field from the given root view, checked by id and type;
 * unbind clears it and may run only once.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewsFavouriteFragment_ViewBinding implements Unbinder {
  private NewsFavouriteFragment target;

  public NewsFavouriteFragment_ViewBinding(NewsFavouriteFragment target, View source) {
    this.target = target;

    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails on the check above.
    this.target = null;

    target.superRecyclerView = null;
  }
}
