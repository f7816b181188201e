/*
 * Wires a MyDynamicGridAdapter's textViewChannel and imageViewClose to the views with the matching
 * ids inside one grid cell, and nulls them again on unbind. The constructor fails at once through
 * ButterKnife's Utils if either id is absent or has another type, so every cell layout bound this
 * way must hold both views.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ChannelSetActivity$MyDynamicGridAdapter_ViewBinding implements Unbinder {
  private ChannelSetActivity.MyDynamicGridAdapter target;

  public ChannelSetActivity$MyDynamicGridAdapter_ViewBinding(ChannelSetActivity.MyDynamicGridAdapter target,
      View source) {
    this.target = target;

    target.textViewChannel = Utils.findRequiredViewAsType(source, R.id.textView_channel, "field 'textViewChannel'", TextView.class);
    target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelSetActivity.MyDynamicGridAdapter target = this.target;
    // Unbind works once: the first call clears target, so a second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewChannel = null;
    target.imageViewClose = null;
  }
}
