/*
 * Binds a SubjectChlViewHolder's plain ImageView and its title TextView, which uses id
 * textView_title, and clears them in unbind().
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewsListRecyclerAdapter$SubjectChlViewHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.SubjectChlViewHolder target;

  public NewsListRecyclerAdapter$SubjectChlViewHolder_ViewBinding(
      NewsListRecyclerAdapter.SubjectChlViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The field is named titleTextView, but the lookup uses id textView_title, the same id the
    // other title fields use.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.SubjectChlViewHolder target = this.target;
    // A repeated unbind() finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
  }
}
