/*
 * Binds a CollectionSubjectItemHolder's only view field, the top image, and clears it in unbind().
 * The view with id imageView_top must be a GifImageView.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

import pl.droidsonroids.gif.GifImageView;

public class NewsListRecyclerAdapter$CollectionSubjectItemHolder_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.CollectionSubjectItemHolder target;

  public NewsListRecyclerAdapter$CollectionSubjectItemHolder_ViewBinding(
      NewsListRecyclerAdapter.CollectionSubjectItemHolder target, View source) {
    this.target = target;

    target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.imageView_top, "field 'imageViewTop'", GifImageView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.CollectionSubjectItemHolder target = this.target;
    // A second unbind() call hits this check and throws, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTop = null;
  }
}
