/*
 * Butter Knife binding for a channel cell in the reorderable "my channels" grid: the constructor
 * looks up the text view, close icon and new badge in the given item view and stores them straight
 * into the adapter's fields, and unbind() clears them again.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ChannelSetView$MyDynamicGridAdapter_ViewBinding implements Unbinder {
  private ChannelSetView.MyDynamicGridAdapter target;

  public ChannelSetView$MyDynamicGridAdapter_ViewBinding(ChannelSetView.MyDynamicGridAdapter target,
      View source) {
    this.target = target;

    target.textViewChannel = Utils.findRequiredViewAsType(source, R.id.textView_channel, "field 'textViewChannel'", TextView.class);
    target.imageViewClose = Utils.findRequiredViewAsType(source, R.id.imageView_close, "field 'imageViewClose'", ImageView.class);
    target.imageViewNew = Utils.findRequiredViewAsType(source, R.id.imageView_new, "field 'imageViewNew'", ImageView.class);
  }

  /**
   * Can run only once per binding: the target is dropped before its fields are nulled, so a second
   * call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ChannelSetView.MyDynamicGridAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewChannel = null;
    target.imageViewClose = null;
    target.imageViewNew = null;
  }
}
