/*
 * Looks up the cover player's child views by resource id inside a root view and stores them in
 * fields of a CoverBasePlayer, then clears those fields again on unbind. The constructor does
 * every lookup at once, so the layout must already be inflated into source when it runs. unbind is
 * the only other entry point and works once per binding.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CoverBasePlayer_ViewBinding implements Unbinder {
  /**
   * Player whose fields this binding fills. unbind sets it to null, which marks the binding as
   * spent.
   */
  private CoverBasePlayer target;

  /**
   * If any id below is missing from source, construction fails at that lookup, and the fields
   * bound before it stay set on the target.
   */
  public CoverBasePlayer_ViewBinding(CoverBasePlayer target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the error raised when the view is absent or of the wrong type.
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", ViewGroup.class);
    target.mStartButton = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStartButton'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", SeekBar.class);
    target.mFullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'mFullscreenButton'", ImageView.class);
    target.mCurrentTimeTextView = Utils.findRequiredViewAsType(source, R.id.current, "field 'mCurrentTimeTextView'", TextView.class);
    target.mTextureViewContainer = Utils.findRequiredViewAsType(source, R.id.surface_container, "field 'mTextureViewContainer'", ViewGroup.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mTopContainer'", ViewGroup.class);
    target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomContainer'", ViewGroup.class);
    target.mMiddleContainer = Utils.findRequiredViewAsType(source, R.id.layout_middle, "field 'mMiddleContainer'", ViewGroup.class);
    target.mTextViewErrorDesc = Utils.findRequiredViewAsType(source, R.id.error_desc, "field 'mTextViewErrorDesc'", TextView.class);
    target.mBottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progressbar, "field 'mBottomProgressBar'", ProgressBar.class);
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingProgressBar'", ProgressBar.class);
    target.mThumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mThumbImageView'", ImageView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'mBackButton'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitleTextView'", TextView.class);
    target.mWatcherNumTextView = Utils.findRequiredViewAsType(source, R.id.watcher_num, "field 'mWatcherNumTextView'", TextView.class);
    target.mControllerContainer = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'mControllerContainer'", ViewGroup.class);
    target.mSwitchStereo = Utils.findRequiredViewAsType(source, R.id.switch_stereo, "field 'mSwitchStereo'", ImageView.class);
    target.mLockMotionBtn = Utils.findRequiredViewAsType(source, R.id.lock_motion, "field 'mLockMotionBtn'", ImageView.class);
    // mMask is bound as a plain View, so any view type carrying this id is accepted without a
    // cast.
    target.mMask = Utils.findRequiredView(source, R.id.mask, "field 'mMask'");
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mRightContainer'", ViewGroup.class);
    target.mSterroBackBtn = Utils.findRequiredViewAsType(source, R.id.vr_stereo_back, "field 'mSterroBackBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoverBasePlayer target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the null check above fails on any later call even
    // if this one stops partway.
    this.target = null;

    // Each field the constructor set is nulled here, dropping the player's references to the
    // layout's views. The player must not use them after unbind.
    target.mPlayerContainer = null;
    target.mStartButton = null;
    target.mProgressBar = null;
    target.mFullscreenButton = null;
    target.mCurrentTimeTextView = null;
    target.mTextureViewContainer = null;
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mMiddleContainer = null;
    target.mTextViewErrorDesc = null;
    target.mBottomProgressBar = null;
    target.mLoadingProgressBar = null;
    target.mThumbImageView = null;
    target.mBackButton = null;
    target.mTitleTextView = null;
    target.mWatcherNumTextView = null;
    target.mControllerContainer = null;
    target.mSwitchStereo = null;
    target.mLockMotionBtn = null;
    target.mMask = null;
    target.mRightContainer = null;
    target.mSterroBackBtn = null;
  }
}
