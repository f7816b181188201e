/*
 * Binds one banner page's container, image and title fields to views in the page layout.
 * createView calls this through ButterKnife.bind. The three lookups run in order, and the first
 * missing or mistyped view throws before the later fields are set.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;

public class NewsListRecyclerAdapter$BannerHolder$BannerItemNewsHolderView_ViewBinding implements Unbinder {
  private NewsListRecyclerAdapter.BannerHolder.BannerItemNewsHolderView target;

  public NewsListRecyclerAdapter$BannerHolder$BannerItemNewsHolderView_ViewBinding(
      NewsListRecyclerAdapter.BannerHolder.BannerItemNewsHolderView target, View source) {
    this.target = target;

    // The container is requested as a RelativeLayout, so the root or child with id container must
    // be one.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imageInBanner = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageInBanner'", BigSingleImageView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.BannerHolder.BannerItemNewsHolderView target = this.target;
    // Nulling target before the fields makes a second unbind() fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageInBanner = null;
    target.textViewTitle = null;
  }
}
