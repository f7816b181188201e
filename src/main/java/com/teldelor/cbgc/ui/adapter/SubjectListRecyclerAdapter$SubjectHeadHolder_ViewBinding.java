/*
 * Extends the header binding with the title, subscribe button and two author text views of a
 * SubjectHeadHolder. The superclass constructor binds the shared head image and description first.
 * Unbind clears this class's four fields and then delegates, so the shared views are released
 * last.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SubjectListRecyclerAdapter$SubjectHeadHolder_ViewBinding extends SubjectListRecyclerAdapter$HeaderHolder_ViewBinding {
  /**
   * Keeps its own typed reference, because the superclass holds its target privately and as the
   * base holder type, which lacks these four fields.
   */
  private SubjectListRecyclerAdapter.SubjectHeadHolder target;

  public SubjectListRecyclerAdapter$SubjectHeadHolder_ViewBinding(
      SubjectListRecyclerAdapter.SubjectHeadHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'mSubjectTitle'", TextView.class);
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.textView_subscribe, "field 'mLikeBtn'", TextView.class);
    target.mAuthorNameTV = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorNameTV'", TextView.class);
    target.mAuthotDescTV = Utils.findRequiredViewAsType(source, R.id.author_desc, "field 'mAuthotDescTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectListRecyclerAdapter.SubjectHeadHolder target = this.target;
    // Only this class's reference is checked, so a repeated unbind throws here before super.unbind
    // is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubjectTitle = null;
    target.mLikeBtn = null;
    target.mAuthorNameTV = null;
    target.mAuthotDescTV = null;

    super.unbind();
  }
}
