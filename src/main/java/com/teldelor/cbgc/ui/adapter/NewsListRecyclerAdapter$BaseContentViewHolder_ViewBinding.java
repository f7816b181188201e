/*
 * Binds the title text and the NewsInfoAtBottom box with id rl, which all content rows share. The
 * bindings for OneImageHolder, ThreeImageHolder, BigOneImageHolder and VideoListHolder extend this
 * class. Their constructors therefore run these lookups first, and their unbind() methods finish
 * here.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.NewsInfoAtBottom;

public class NewsListRecyclerAdapter$BaseContentViewHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.BaseContentViewHolder target;

  public NewsListRecyclerAdapter$BaseContentViewHolder_ViewBinding(
      NewsListRecyclerAdapter.BaseContentViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    // The field boxInfo maps to id rl, and that view must be a NewsInfoAtBottom.
    target.boxInfo = Utils.findRequiredViewAsType(source, R.id.rl, "field 'boxInfo'", NewsInfoAtBottom.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.BaseContentViewHolder target = this.target;
    // This class keeps its own target reference, apart from the subclasses' fields, so its null
    // check guards repeated calls to this level's unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.boxInfo = null;
  }
}
