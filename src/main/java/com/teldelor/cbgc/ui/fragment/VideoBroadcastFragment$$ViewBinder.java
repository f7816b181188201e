/*
 * Binds the parent WebSocketDetailFragment fields first, then attaches mVideoView to the videoView
 * id. Unbind also clears the parent's fields before nulling mVideoView.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.RtmpVideoView;

public class VideoBroadcastFragment$$ViewBinder<T extends VideoBroadcastFragment> extends WebSocketDetailFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Nulling the field lets the fragment's own null checks skip the player once the view is gone.
    target.mVideoView = null;
  }
}
