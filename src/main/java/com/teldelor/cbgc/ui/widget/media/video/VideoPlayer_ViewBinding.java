/*
 * Binds the view fields of VideoPlayer: the constructor looks up each required view by id in
 * source and assigns it, and unbind clears those fields again.
 */
package com.teldelor.cbgc.ui.widget.media.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class VideoPlayer_ViewBinding implements Unbinder {
  private VideoPlayer target;

  public VideoPlayer_ViewBinding(VideoPlayer target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given type.
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start, "field 'startButton'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    target.fullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreenButton'", ImageView.class);
    target.currentTimeTextView = Utils.findRequiredViewAsType(source, R.id.current, "field 'currentTimeTextView'", TextView.class);
    target.mWatcherNumTextView = Utils.findRequiredViewAsType(source, R.id.watcher_num, "field 'mWatcherNumTextView'", TextView.class);
    target.textureViewContainer = Utils.findRequiredViewAsType(source, R.id.surface_container, "field 'textureViewContainer'", ViewGroup.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'topContainer'", ViewGroup.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomContainer'", ViewGroup.class);
    target.middleContainer = Utils.findRequiredViewAsType(source, R.id.layout_middle, "field 'middleContainer'", ViewGroup.class);
    // maskContainer is stored as a plain View, so its type is not checked.
    target.maskContainer = Utils.findRequiredView(source, R.id.mask_container, "field 'maskContainer'");
    target.textViewErrorDesc = Utils.findRequiredViewAsType(source, R.id.error_desc, "field 'textViewErrorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayer target = this.target;
    // A second unbind throws, because the first call clears target; the reference is dropped
    // before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startButton = null;
    target.progressBar = null;
    target.fullscreenButton = null;
    target.currentTimeTextView = null;
    target.mWatcherNumTextView = null;
    target.textureViewContainer = null;
    target.topContainer = null;
    target.bottomContainer = null;
    target.middleContainer = null;
    target.maskContainer = null;
    target.textViewErrorDesc = null;
  }
}
