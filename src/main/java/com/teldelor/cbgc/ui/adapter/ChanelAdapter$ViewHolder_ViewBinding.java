/*
 * Looks up the label and switch of a channel row by resource id into a ChanelAdapter.ViewHolder,
 * and clears both fields on unbind. A missing id or a view of the wrong type makes the lookup
 * throw, naming the field.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ChanelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChanelAdapter.ViewHolder target;

  public ChanelAdapter$ViewHolder_ViewBinding(ChanelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.hotDsc = Utils.findRequiredViewAsType(source, R.id.hot_dsc, "field 'hotDsc'", TextView.class);
    target.hotSw = Utils.findRequiredViewAsType(source, R.id.hot_sw, "field 'hotSw'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ChanelAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotDsc = null;
    target.hotSw = null;
  }
}
