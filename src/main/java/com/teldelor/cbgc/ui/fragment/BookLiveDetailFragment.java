/*
 * Shows the detail page of a live item that can be booked: a video view, a brief text and a
 * subscribe view. initViews wires the booking and share actions and then starts loading. onEvent
 * runs on the UI thread, accepts a loaded detail only when it matches listItem's news id, then
 * sets up the video, the brief and the hours left before start, or else shows an empty state.
 * onDynamicInfoLoaded copies the booked state into both the view and listItem.
 */
package com.teldelor.cbgc.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.ui.view.LiveSubscribeView;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverBasePlayer;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.RtmpVideoView;

public class BookLiveDetailFragment extends NewsDetailFragment {

    @BindView(R.id.live_brief)
    TextView mBriefTextView;

    @BindView(R.id.video_view)
    RtmpVideoView mVideoView;

    @BindView(R.id.live_subscribed_view)
    LiveSubscribeView mLiveSubscribeView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_book_live_detail;
    }

    @Override
    public void initViews(View view) {

        // Listeners are set before loadNewsDetail, so booking and sharing respond while the detail is
        // still loading.
        mLiveSubscribeView.setEventListener(new LiveSubscribeView.LiveActionListener() {
            @Override
            public void onSubscribeClick() {
                mLiveSubscribeView.bookLive(listItem, loadingView);
            }

            @Override
            public void onShareClick() {
                // shareMenu may not exist yet, and then a share click does nothing.
                if(shareMenu != null) shareMenu.show();
            }
        });
        loadNewsDetail();

    }

    @Override
    protected void onDynamicInfoLoaded() {
        // Keeps the list entity's booked flag equal to the loaded dynamic info.
        mLiveSubscribeView.setSubscribed(dynamicInfo.is_booked);
        listItem.setIs_booked(dynamicInfo.is_booked);
    }

    @Override
    public void onEvent(final NewsDetailEvent event) {
        // The handler touches views, so the work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is hidden for every event, including the ones ignored below.
                loadingView.hideLoading();

                // event code 6 carries the loaded detail; ignore details of other news
                if(event.event_code == 6){
                    // For code 6, a null payload or a different news_id returns early and keeps
                    // the earlier newsDetail. Events with other codes fall through and reuse
                    // whatever newsDetail already holds.
                    if(event.data != null && listItem.getNews_id() == event.data.news_id) {
                        newsDetail = event.data;
                    }else {
                        return;
                    }
                }

                if(newsDetail != null) {
                    loadingView.hideEmpty();
                    ((CoverBasePlayer)mVideoView).setupVideo(null, false, 10005, false, newsDetail.news_title, newsDetail.img_video);
                    mBriefTextView.setText(newsDetail.brief);
                    // Integer division truncates to whole hours, and open_date is taken as epoch
                    // milliseconds. For example, 9,000,000 ms ahead gives 2. A past open_date
                    // gives zero or a negative number.
                    mLiveSubscribeView.setContent(getString(R.string.text_hours_to_start, (newsDetail.open_date - System.currentTimeMillis()) / 3600000));
                }else {
                    // When there is no detail, the event's message is shown if it has one;
                    // otherwise the generic empty or no-network state is shown.
                    if(!TextUtils.isEmpty(event.msg)) {
                        loadingView.showEmptyWithHint(event.msg);
                    }else {
                        loadingView.showEmptyOrNoNetwork();
                    }

                }
            }
        });
    }
}
