/*
 * Plays a live broadcast in a video player above a chat fragment. Socket callbacks inherited from
 * the parent update the watcher count, stop playback when the live ends, and start a stream when
 * its URL arrives. A NewsDetailEvent loads the video from the news detail. Lifecycle hooks pause,
 * resume and release the player. Every callback that touches views posts its work through
 * runOnUiThread.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.LiveEndedEntity;
import com.teldelor.cbgc.data.entity.OnlineCountEntity;
import com.teldelor.cbgc.data.entity.VideoNotifyEntity;
import com.teldelor.cbgc.data.entity.WebSocketEntity;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.ui.view.LiveSubscribeView;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverBasePlayer;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.RtmpVideoView;
import com.teldelor.cbgc.util.CountFormatter;

public class VideoBroadcastFragment extends WebSocketDetailFragment {
    @BindView(R.id.videoView)
    RtmpVideoView mVideoView;
    @BindView(R.id.live_subscribed_view)
    LiveSubscribeView mSubscribeView;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_video_broadcast;
    }

    @Override
    public void initViews(View aRootView) {
        // A new ChatFragment goes into the container on each initViews call before the parent sets
        // up its views; the transaction commit is queued, not run at once.
        chatFragment = new ChatFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.container, chatFragment).commit();
        super.initViews(aRootView);
    }

    @Override
    protected void onOnlineCount(final WebSocketEntity<OnlineCountEntity> aEntity) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A count of zero or less leaves the shown number as it was; a positive count is
                // formatted by CountFormatter before display.
                if (mVideoView != null && aEntity.data.count > 0) {
                    mVideoView.setWatcherNum(CountFormatter.formatCount(aEntity.data.count));
                }
            }
        });
    }

    @Override
    protected void onLiveEnded(final WebSocketEntity<LiveEndedEntity> aEntity) {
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
    protected void onVideoUrl(final WebSocketEntity<VideoNotifyEntity> aEntity) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The subscribe view is hidden as soon as a URL notification arrives, even if the
                // entity or its data is null and nothing is played.
                mSubscribeView.setVisibility(View.GONE);
                if (mVideoView != null && aEntity != null && aEntity.data != null) {
                    ((CoverBasePlayer) mVideoView).setupVideo(aEntity.data.url, true, 10002, false,
                            newsDetail.news_title, newsDetail.img_video);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The player is released before the parent's teardown runs.
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onEvent(NewsDetailEvent event) {
        // The parent handles the event first; the player is then set up from newsDetail only if
        // both the view and the detail exist.
        super.onEvent(event);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the detail's video_url, with the type and error code taken from isVideoType
                // and getPlayerErrorCode.
                if (mVideoView != null && newsDetail != null) {
                    ((CoverBasePlayer) mVideoView).setupVideo(newsDetail.video_url, isVideoType(), getPlayerErrorCode(), false,
                            newsDetail.news_title, newsDetail.img_video);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Playback pauses after the parent's onPause and resumes after its onResume; the null
            // checks cover a fragment without a bound view.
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
