/*
 * Wires the head image and description text of a HeaderHolder and releases them on unbind. The
 * SubjectHeadHolder binding extends this class, runs this constructor first and calls this unbind
 * last.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class SubjectListRecyclerAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private SubjectListRecyclerAdapter.HeaderHolder target;

  public SubjectListRecyclerAdapter$HeaderHolder_ViewBinding(
      SubjectListRecyclerAdapter.HeaderHolder target, View source) {
    this.target = target;

    // The head must be an ImageView and the description a TextView; otherwise the lookup throws.
    target.mImageViewHead = Utils.findRequiredViewAsType(source, R.id.img_subject_head, "field 'mImageViewHead'", ImageView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectListRecyclerAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.mImageViewHead = null;
    target.mTextViewDesc = null;
  }
}
