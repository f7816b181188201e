/*
 * Connects a NewsDetailPicFragment's two image fields to views found under a given root, and
 * clears them again on unbind. The constructor looks up each view by id through ButterKnife's
 * Utils and requires it to exist. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewsDetailPicFragment_ViewBinding implements Unbinder {
  private NewsDetailPicFragment target;

  public NewsDetailPicFragment_ViewBinding(NewsDetailPicFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mImageLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImageLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mImageLoading = null;
  }
}
