/*
 * Extends the comment-row binding for reply rows by also attaching the divider2 view, which is
 * looked up as a plain View without a type check.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CommentAdapter$SubViewHolder_ViewBinding extends CommentAdapter$ViewHolder_ViewBinding {
  private CommentAdapter.SubViewHolder holder;

  public CommentAdapter$SubViewHolder_ViewBinding(CommentAdapter.SubViewHolder target,
      View source) {
    // The base binding runs first and fills the eight shared fields.
    super(target,source);
    this.holder = target;

    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
  }

  @Override
  public void unbind() {
    CommentAdapter.SubViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.divider2 = null;

    // Clears its own field before the base fields; the base unbind keeps its own once-only check.
    super.unbind();
  }
}
