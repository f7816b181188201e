/*
 * Binds MyMsgActivity's msg_list field to the SuperRecyclerView with id msg_list inside the given
 * source view, and nulls that field again on unbind.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
    this.target = target;

    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyMsgActivity target = this.target;
    // The first unbind clears target, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msg_list = null;
  }
}
