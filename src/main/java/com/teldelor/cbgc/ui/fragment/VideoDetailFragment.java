/*
 * Video news detail page: after the shared detail binding it sets the player up with the news
 * video URL, title and id, installs a tracking listener and starts playback by clicking the
 * player's start button.
 */
package com.teldelor.cbgc.ui.fragment;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.widget.media.video.BuriedPointListener;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;

/**
 * 视频新闻详情页
 */
public class VideoDetailFragment extends GenericDetailFragment {
    @BindView(R.id.videoPlayer)
    CoverVideoPlayer mVideoPlayer;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_video_news_detail;
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.VIDEO_FULL;
    }

    @Override
    protected void bindNewsDetail() {
        super.bindNewsDetail();
        mVideoPlayer.setUp(newsDetail.video_url, newsDetail.news_title, newsDetail.news_id, true);
        // Set on the CoverVideoPlayer class on every bind, before playback starts, so the start
        // click below is already tracked.
        CoverVideoPlayer.setBuriedPointStandard(new BuriedPointListener());
        // Simulates a tap so playback starts as soon as the detail is bound.
        mVideoPlayer.startButton.performClick();
    }
}
