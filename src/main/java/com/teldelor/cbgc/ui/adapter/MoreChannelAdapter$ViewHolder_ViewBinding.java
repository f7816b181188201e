/*
 * Wires a MoreChannelAdapter.ViewHolder's title and subscribe-button TextViews to the views with
 * those ids inside one item view, and clears both fields again on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class MoreChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreChannelAdapter.ViewHolder target;

  public MoreChannelAdapter$ViewHolder_ViewBinding(MoreChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreChannelAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_sub = null;
  }
}
