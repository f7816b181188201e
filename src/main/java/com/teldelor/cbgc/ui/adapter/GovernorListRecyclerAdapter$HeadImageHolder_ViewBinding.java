/*
 * Binds the one image view of a GovernorListRecyclerAdapter.HeadImageHolder by id, typed as
 * ImageGovernHead, and clears it on unbind. A second unbind throws because the first one nulls the
 * stored holder.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageGovernHead;

public class GovernorListRecyclerAdapter$HeadImageHolder_ViewBinding implements Unbinder {
  private GovernorListRecyclerAdapter.HeadImageHolder target;

  public GovernorListRecyclerAdapter$HeadImageHolder_ViewBinding(
      GovernorListRecyclerAdapter.HeadImageHolder target, View source) {
    this.target = target;

    // Throws if R.id.imageView is absent from the row or is not an ImageGovernHead.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageGovernHead.class);
  }

  @Override
  public void unbind() {
    GovernorListRecyclerAdapter.HeadImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
