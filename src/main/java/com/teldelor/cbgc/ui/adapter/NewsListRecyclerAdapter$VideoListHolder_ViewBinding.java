/*
 * Adds the video player to the base content binding for a VideoListHolder. The view with id
 * videoPlayer must be a CoverVideoPlayer.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;

public final class NewsListRecyclerAdapter$VideoListHolder_ViewBinding extends NewsListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
  private NewsListRecyclerAdapter.VideoListHolder target;

  public NewsListRecyclerAdapter$VideoListHolder_ViewBinding(
      NewsListRecyclerAdapter.VideoListHolder target, View source) {
    // Title and info box are bound by the base constructor before the player lookup runs.
    super(target, source);

    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", CoverVideoPlayer.class);
  }

  @Override
  public void unbind() {
    NewsListRecyclerAdapter.VideoListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    // The player field is nulled first, then super.unbind() clears the shared content fields.
    super.unbind();
  }
}
