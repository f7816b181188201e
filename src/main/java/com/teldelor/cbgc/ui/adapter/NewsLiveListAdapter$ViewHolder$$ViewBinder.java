/*
 * ButterKnife view binder for the ordinary live row, NewsLiveListAdapter.ViewHolder. bind finds
 * seven required views by id in the row: the image, the live layout, the live tag, the watch
 * count, the title, the background and an effect overlay. It stores each one in the holder's
 * field, and unbind nulls all seven. Every view is required, so a layout missing any of these ids
 * fails at bind time.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class NewsLiveListAdapter$ViewHolder$$ViewBinder<T extends NewsLiveListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.live_layout, "field 'mLiveLayout'");
    target.mLiveLayout = finder.castView(view, R.id.live_layout, "field 'mLiveLayout'");
    view = finder.findRequiredView(source, R.id.label_live, "field 'mImageViewLive'");
    target.mImageViewLive = finder.castView(view, R.id.label_live, "field 'mImageViewLive'");
    view = finder.findRequiredView(source, R.id.text_view_wacher_num, "field 'mWatchNumTextView'");
    target.mWatchNumTextView = finder.castView(view, R.id.text_view_wacher_num, "field 'mWatchNumTextView'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.textView_title, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.item_bg, "field 'mItemBg'");
    target.mItemBg = finder.castView(view, R.id.item_bg, "field 'mItemBg'");
    // viewEffect is declared as a plain View, so it is stored as found, with no cast.
    view = finder.findRequiredView(source, R.id.view_effect, "field 'viewEffect'");
    target.viewEffect = view;
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mLiveLayout = null;
    target.mImageViewLive = null;
    target.mWatchNumTextView = null;
    target.mTextViewTitle = null;
    target.mItemBg = null;
    target.viewEffect = null;
  }
}
