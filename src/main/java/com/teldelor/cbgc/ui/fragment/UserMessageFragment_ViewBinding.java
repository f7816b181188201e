/*
 * Butter Knife view binding for UserMessageFragment: the constructor finds the required
 * recyclerView in the source view and assigns it, and unbind clears it once. A second unbind call
 * throws.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class UserMessageFragment_ViewBinding implements Unbinder {
  private UserMessageFragment target;

  public UserMessageFragment_ViewBinding(UserMessageFragment target, View source) {
    this.target = target;

    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    UserMessageFragment target = this.target;
    // Clearing target first makes every later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
  }
}
