/*
 * Attaches the title text and its clickable container to a SubjectTypeHolder and detaches both on
 * unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SubjectListRecyclerAdapter$SubjectTypeHolder_ViewBinding implements Unbinder {
  private SubjectListRecyclerAdapter.SubjectTypeHolder target;

  public SubjectListRecyclerAdapter$SubjectTypeHolder_ViewBinding(
      SubjectListRecyclerAdapter.SubjectTypeHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    // The container is checked only as a ViewGroup, so any layout class under this id passes the
    // type check.
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SubjectListRecyclerAdapter.SubjectTypeHolder target = this.target;
    // Throws on a repeated unbind, since the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mTitleContainer = null;
  }
}
