/*
 * Adds the GIF-capable imageView to the base content binding for a OneImageHolder. The class is
 * not final because the SubjectHolder binding extends it.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

import pl.droidsonroids.gif.GifImageView;

public class NewsListRecyclerAdapter$OneImageHolder_ViewBinding extends NewsListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
  private NewsListRecyclerAdapter.OneImageHolder target;

  public NewsListRecyclerAdapter$OneImageHolder_ViewBinding(
      NewsListRecyclerAdapter.OneImageHolder target, View source) {
    // The base binding for title and info box runs first. After that, id imageView must resolve to
    // a GifImageView.
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GifImageView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.OneImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // This level clears its own field first, then the base fields through super.unbind().
    super.unbind();
  }
}
