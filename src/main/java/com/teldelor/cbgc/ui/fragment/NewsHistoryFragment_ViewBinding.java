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

public class NewsHistoryFragment_ViewBinding implements Unbinder {
  private NewsHistoryFragment target;

  public NewsHistoryFragment_ViewBinding(NewsHistoryFragment target, View source) {
    this.target = target;

    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of running again.
    this.target = null;

    target.superRecyclerView = null;
  }
}
