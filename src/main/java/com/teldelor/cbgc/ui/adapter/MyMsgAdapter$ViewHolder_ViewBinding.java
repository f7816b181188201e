/*
 * Wires a MyMsgAdapter.ViewHolder's time and message TextViews to the views with those ids inside
 * one item view, and clears both fields again on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class MyMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMsgAdapter.ViewHolder target;

  public MyMsgAdapter$ViewHolder_ViewBinding(MyMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMsgAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_msg = null;
  }
}
