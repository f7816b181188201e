/*
 * Wires the live detail layout into BookLiveDetailFragment: video_view into mVideoView,
 * live_subscribed_view into mLiveSubscribeView and live_brief into mBriefTextView. Each view is
 * required and cast to its field's type. unbind nulls all three fields so the fragment stops
 * holding them after its view goes away.
 */
package com.teldelor.cbgc.ui.fragment;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class BookLiveDetailFragment$$ViewBinder<T extends BookLiveDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mVideoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'"), R.id.video_view, "field 'mVideoView'");
    target.mLiveSubscribeView = finder.castView(finder.findRequiredView(source, R.id.live_subscribed_view, "field 'mLiveSubscribeView'"), R.id.live_subscribed_view, "field 'mLiveSubscribeView'");
    target.mBriefTextView = finder.castView(finder.findRequiredView(source, R.id.live_brief, "field 'mBriefTextView'"), R.id.live_brief, "field 'mBriefTextView'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mLiveSubscribeView = null;
    target.mBriefTextView = null;
  }
}
