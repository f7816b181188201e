/*
 * Looks up the message text and the picture of an EmptyListHolder in its item view and nulls both
 * fields on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SubjectListRecyclerAdapter$EmptyListHolder_ViewBinding implements Unbinder {
  private SubjectListRecyclerAdapter.EmptyListHolder target;

  public SubjectListRecyclerAdapter$EmptyListHolder_ViewBinding(
      SubjectListRecyclerAdapter.EmptyListHolder target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or has the wrong view type, so the holder is never
    // left with one field bound and the other not.
    target.mNotLoginTv = Utils.findRequiredViewAsType(source, R.id.not_login_tv, "field 'mNotLoginTv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubjectListRecyclerAdapter.EmptyListHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotLoginTv = null;
    target.image = null;
  }
}
