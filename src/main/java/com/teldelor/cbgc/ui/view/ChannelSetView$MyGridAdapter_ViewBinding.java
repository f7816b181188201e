/*
 * Butter Knife binding for a recommended channel cell: the constructor fills the adapter's text
 * view and new-badge fields from the item view, and unbind() nulls them.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class ChannelSetView$MyGridAdapter_ViewBinding implements Unbinder {
  private ChannelSetView.MyGridAdapter target;

  public ChannelSetView$MyGridAdapter_ViewBinding(ChannelSetView.MyGridAdapter target, View source) {
    this.target = target;

    target.textViewChannel = Utils.findRequiredViewAsType(source, R.id.textView_channel, "field 'textViewChannel'", TextView.class);
    target.imageViewNew = Utils.findRequiredViewAsType(source, R.id.imageView_new, "field 'imageViewNew'", ImageView.class);
  }

  /**
   * A second call finds the target already null and throws instead of clearing anything.
   */
  @Override
  public void unbind() {
    ChannelSetView.MyGridAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewChannel = null;
    target.imageViewNew = null;
  }
}
