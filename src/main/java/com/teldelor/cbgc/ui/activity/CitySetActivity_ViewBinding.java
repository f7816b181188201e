/*
 * Binds the two recycler views of the city screen by id, failing at once if either is missing or
 * not a RecyclerView, and nulls them on unbind.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CitySetActivity_ViewBinding implements Unbinder {
  private CitySetActivity target;

  public CitySetActivity_ViewBinding(CitySetActivity target, View source) {
    this.target = target;

    target.mCurrentRecyclerView = Utils.findRequiredViewAsType(source, R.id.current_recycler, "field 'mCurrentRecyclerView'", RecyclerView.class);
    target.mOtherRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_recycler, "field 'mOtherRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CitySetActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentRecyclerView = null;
    target.mOtherRecyclerView = null;
  }
}
