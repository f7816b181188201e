/*
 * Attaches the city-name text view of a CityItemRecyclerAdapter row to its ViewHolder, and
 * detaches it again; the lookup throws if the row has no text view with that id.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CityItemRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityItemRecyclerAdapter.ViewHolder holder;

  public CityItemRecyclerAdapter$ViewHolder_ViewBinding(CityItemRecyclerAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    target.cityName = Utils.findRequiredViewAsType(source, R.id.textView_channel, "field 'cityName'", TextView.class);
  }

  @Override
  public void unbind() {
    CityItemRecyclerAdapter.ViewHolder holder = this.holder;
    // Only the first unbind succeeds; later calls throw.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.cityName = null;
  }
}
