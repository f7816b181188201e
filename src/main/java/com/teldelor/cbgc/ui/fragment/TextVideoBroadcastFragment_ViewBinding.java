/*
 * Adds the video player to the text-broadcast binding. The constructor lets the parent bind the
 * pager and header fields before binding mVideoView. unbind clears mVideoView first, then calls
 * super.unbind to clear the inherited fields. A repeated call throws once target is null.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.RtmpVideoView;

public class TextVideoBroadcastFragment_ViewBinding extends TextBroadcastFragment_ViewBinding {
    private TextVideoBroadcastFragment target;

    public TextVideoBroadcastFragment_ViewBinding(TextVideoBroadcastFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", RtmpVideoView.class);
    }

    @Override
    public void unbind() {
        TextVideoBroadcastFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;

        super.unbind();
    }
}
