/*
 * Finds each view of a broadcast list row by its resource id, casts it to the declared type and
 * stores it in the matching field of the given ViewHolder, then clears those fields again on
 * unbind. All lookups happen in the constructor, and each throws with the quoted field name if the
 * id is missing or the view has another type. Calls must come in order: construct once, unbind
 * once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.MyImageView;
import com.teldelor.cbgc.ui.widget.media.audio.AudioView;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;

public class BroadcastAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the binding as released.
   */
  private BroadcastAdapter.ViewHolder target;

  public BroadcastAdapter$ViewHolder_ViewBinding(BroadcastAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.images, "field 'mImageView'", MyImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mHead'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // The timeline field is a plain View, so it is looked up without a type cast.
    target.mTimeLine = Utils.findRequiredView(source, R.id.timeline, "field 'mTimeLine'");
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", CoverVideoPlayer.class);
    target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio, "field 'mAudioView'", AudioView.class);
  }

  @Override
  public void unbind() {
    BroadcastAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mContent = null;
    target.mHead = null;
    target.mNickName = null;
    target.mTime = null;
    target.mTimeLine = null;
    target.mHeadLayout = null;
    target.mRoot = null;
    target.mVideoView = null;
    target.mAudioView = null;
  }
}
