/*
 * Wires a MyGridAdapter's textViewChannel to the view with that id in one suggestion cell and
 * nulls it on unbind; the lookup fails at once if the cell lacks a TextView with that id.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ChannelSetActivity$MyGridAdapter_ViewBinding implements Unbinder {
  private ChannelSetActivity.MyGridAdapter target;

  public ChannelSetActivity$MyGridAdapter_ViewBinding(ChannelSetActivity.MyGridAdapter target,
      View source) {
    this.target = target;

    target.textViewChannel = Utils.findRequiredViewAsType(source, R.id.textView_channel, "field 'textViewChannel'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelSetActivity.MyGridAdapter target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewChannel = null;
  }
}
