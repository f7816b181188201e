/*
 * Binds the FlowLayout tag container of an AllTypeHolder from its item view and nulls it again on
 * unbind, which may run only once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.FlowLayout;

public class SubjectListRecyclerAdapter$AllTypeHolder_ViewBinding implements Unbinder {
  private SubjectListRecyclerAdapter.AllTypeHolder target;

  public SubjectListRecyclerAdapter$AllTypeHolder_ViewBinding(
      SubjectListRecyclerAdapter.AllTypeHolder target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or the view is not a FlowLayout.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.type_list, "field 'mListView'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    SubjectListRecyclerAdapter.AllTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
