/*
 * Binds the card list view of a BroadcastFragment by view id, and unbind clears it. The
 * constructor throws if the view is missing or has the wrong type.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class BroadcastFragment_ViewBinding implements Unbinder {
  private BroadcastFragment target;

  public BroadcastFragment_ViewBinding(BroadcastFragment target, View source) {
    this.target = target;

    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
  }

  @Override public void unbind() {
    BroadcastFragment target = this.target;
    // Because the first unbind clears the target, a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
  }
}
