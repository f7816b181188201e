/*
 * Binds the six view fields of a RelatedNewsAdapter.ViewHolder to views looked up by resource id
 * in a source layout, and clears them again on unbind. The constructor stores the holder and then
 * fills each field, casting to the field's declared type where one is needed. ButterKnife's
 * required lookups throw if an id is missing from the layout.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.NewsInfoAtBottom;

import pl.droidsonroids.gif.GifImageView;

public class RelatedNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedNewsAdapter.ViewHolder target;

  public RelatedNewsAdapter$ViewHolder_ViewBinding(RelatedNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    target.boxInfo = Utils.findRequiredViewAsType(source, R.id.rl, "field 'boxInfo'", NewsInfoAtBottom.class);
    target.viewEffect = Utils.findRequiredView(source, R.id.view_effect, "field 'viewEffect'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GifImageView.class);
    target.videoTag = Utils.findRequiredViewAsType(source, R.id.imageView_video, "field 'videoTag'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.item_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    RelatedNewsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so an unbind that is already under
    // way marks the binding as cleared.
    this.target = null;

    target.textViewTitle = null;
    target.boxInfo = null;
    target.viewEffect = null;
    target.imageView = null;
    target.videoTag = null;
    target.divider = null;
  }
}
