/*
 * Binds the five views of a SubjectItemHolder row from its inflated layout and later releases
 * them. Each field is looked up by id and cast, failing if the view is absent. unbind nulls every
 * field it set and refuses to run twice.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewSearchResultAdapter$SubjectItemHolder_ViewBinding implements Unbinder {
  private NewSearchResultAdapter.SubjectItemHolder target;

  public NewSearchResultAdapter$SubjectItemHolder_ViewBinding(
      NewSearchResultAdapter.SubjectItemHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.topic_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthor'", TextView.class);
    target.mSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mSub'", TextView.class);
    // The subject count view is the only field this holder has beyond the CG holder's set, which
    // has a description view in place of author and count.
    target.mSubjectCountTv = Utils.findRequiredViewAsType(source, R.id.subject_count_tv, "field 'mSubjectCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSearchResultAdapter.SubjectItemHolder target = this.target;
    // Clearing the stored target first makes any later unbind call hit the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mAuthor = null;
    target.mSub = null;
    target.mSubjectCountTv = null;
  }
}
