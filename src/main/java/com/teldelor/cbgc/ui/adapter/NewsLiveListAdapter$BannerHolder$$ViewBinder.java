/*
 * ButterKnife view binder for NewsLiveListAdapter.BannerHolder. bind finds the required banner
 * view by id and stores it in the holder's field. unbind sets that field back to null.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class NewsLiveListAdapter$BannerHolder$$ViewBinder<T extends NewsLiveListAdapter.BannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
