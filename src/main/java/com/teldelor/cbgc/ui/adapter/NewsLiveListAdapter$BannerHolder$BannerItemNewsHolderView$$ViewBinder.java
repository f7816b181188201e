/*
 * ButterKnife view binder for one banner page,
 * NewsLiveListAdapter.BannerHolder.BannerItemNewsHolderView. bind finds the container, the image
 * and the title by id in the page view and casts each one into the matching field. The page's
 * createView calls ButterKnife.bind, which runs this binder. unbind nulls all three fields.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class NewsLiveListAdapter$BannerHolder$BannerItemNewsHolderView$$ViewBinder<T extends NewsLiveListAdapter.BannerHolder.BannerItemNewsHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // The page's image comes from the id imageView, not from an id named after the field.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageInBanner'");
    target.imageInBanner = finder.castView(view, R.id.imageView, "field 'imageInBanner'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.imageInBanner = null;
    target.textViewTitle = null;
  }
}
