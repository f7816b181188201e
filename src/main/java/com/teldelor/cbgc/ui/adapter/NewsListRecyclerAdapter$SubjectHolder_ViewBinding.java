/*
 * Completes a chain of three bindings for SubjectHolder. BaseContentViewHolder binds title and
 * info box, OneImageHolder binds imageView, and this class binds the title box and the top GIF
 * image.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

import pl.droidsonroids.gif.GifImageView;

public final class NewsListRecyclerAdapter$SubjectHolder_ViewBinding extends NewsListRecyclerAdapter$OneImageHolder_ViewBinding {
  private NewsListRecyclerAdapter.SubjectHolder target;

  public NewsListRecyclerAdapter$SubjectHolder_ViewBinding(NewsListRecyclerAdapter.SubjectHolder target,
      View source) {
    // The two superclass constructors run first. The base content views and imageView are
    // therefore bound before boxTitle and imageViewTop.
    super(target, source);

    this.target = target;

    target.boxTitle = Utils.findRequiredViewAsType(source, R.id.box_title, "field 'boxTitle'", RelativeLayout.class);
    target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.imageView_top, "field 'imageViewTop'", GifImageView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.SubjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in reverse of binding order. This level goes first, then
    // super.unbind() clears imageView and the base content fields.
    target.boxTitle = null;
    target.imageViewTop = null;

    super.unbind();
  }
}
