/*
 * Butter Knife binding for VideoDetailFragment that extends the parent detail binding: the parent
 * binds its own views first, then the video player is found and assigned. Unbind clears the player
 * before the parent unbinds.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;

public class VideoDetailFragment_ViewBinding extends GenericDetailFragment_ViewBinding {
  private VideoDetailFragment target;

  public VideoDetailFragment_ViewBinding(VideoDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", CoverVideoPlayer.class);
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;

    // The parent's own views are released after this class's, mirroring the order they were bound.
    super.unbind();
  }
}
