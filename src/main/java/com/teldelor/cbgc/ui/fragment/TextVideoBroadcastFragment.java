/*
 * Playback follows the fragment's lifecycle. onEvent sets the player up from newsDetail once
 * details arrive, and onVideoUrl replaces the source with a URL pushed over the socket.
 * onLiveEnded stops playback, pause and resume follow the fragment, and onDestroyView releases the
 * player before the view is torn down. Every player call coming from a socket or detail event runs
 * on the UI thread and is skipped when mVideoView is null.
 */
package com.teldelor.cbgc.ui.fragment;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.LiveEndedEntity;
import com.teldelor.cbgc.data.entity.OnlineCountEntity;
import com.teldelor.cbgc.data.entity.VideoNotifyEntity;
import com.teldelor.cbgc.data.entity.WebSocketEntity;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverBasePlayer;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.RtmpVideoView;
import com.teldelor.cbgc.util.CountFormatter;

/**
 * Live variant using a layout with an RtmpVideoView. Watcher counts go to the player instead of
 * the header's watcherNumView, because onOnlineCount does not call super.
 */
public class TextVideoBroadcastFragment extends TextBroadcastFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.frag_text_live_broadcast;
    }

    @BindView(R.id.videoView)
    RtmpVideoView mVideoView;

    /**
     * Only positive counts are shown; a count of 0 leaves the player's last watcher number in
     * place.
     */
    @Override
    protected void onOnlineCount(final WebSocketEntity<OnlineCountEntity> entity){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null && entity.data.count > 0) {
                    mVideoView.setWatcherNum(CountFormatter.formatCount(entity.data.count));
                }
            }
        });
    }

    @Override
    protected void onLiveEnded(WebSocketEntity<LiveEndedEntity> entity) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
            }
        });
    }

    @Override
    protected void onVideoUrl(final WebSocketEntity<VideoNotifyEntity> entity) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    if (entity != null && entity.data != null) {
                        ((CoverBasePlayer)mVideoView).setupVideo(entity.data.url, true, 10002, false, newsDetail.news_title, newsDetail.img_video);
                    }
                }
            }
        });
    }

    /**
     * The player is released before the parent destroys the view, while mVideoView still refers to
     * it.
     */
    @Override
    public void onDestroyView() {
        if (mVideoView != null){
            mVideoView.release();
        }
        super.onDestroyView();
    }

    /**
     * The parent fills the header first; the player is then set up from newsDetail's video_url
     * with the type and error code supplied by the parent class.
     */
    @Override
    public void onEvent(NewsDetailEvent event) {
        super.onEvent(event);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null && newsDetail != null) {
                    ((CoverBasePlayer)mVideoView).setupVideo(newsDetail.video_url, isVideoType(), getPlayerErrorCode(), false, newsDetail.news_title, newsDetail.img_video);

                }
            }
        });
    }

    /**
     * Playback pauses after the parent's onPause and resumes after the parent's onResume, so
     * playback only runs while the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resumePlayback();
        }
    }
}
