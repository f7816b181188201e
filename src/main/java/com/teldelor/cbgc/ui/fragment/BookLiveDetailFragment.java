package com.teldelor.cbgc.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.ui.view.LiveSubscribeView;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverBasePlayer;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.RtmpVideoView;
import com.teldelor.cbgc.util.TimeUtils;

/**
 * Detail screen for a bookable live: brief text, video cover and the subscribe/share view.
 */
public class BookLiveDetailFragment extends BaseDetailFragment {

    @Bind(R.id.live_brief)
    TextView mBriefTextView;

    @Bind(R.id.video_view)
    RtmpVideoView mVideoView;

    @Bind(R.id.live_subscribed_view)
    LiveSubscribeView mLiveSubscribeView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_live_detail;
    }

    @Override
    public void initView(View view) {

        // Listeners are set before loadData, so booking and sharing respond while the detail is
        // still loading.
        mLiveSubscribeView.setEventListener(new LiveSubscribeView.LiveActionListener() {
            @Override
            public void onSubscribeClick() {
                mLiveSubscribeView.bookLive(entity, loadingHelper);
            }

            @Override
            public void onShareClick() {
                if(shareCallback != null) shareCallback.share();
            }
        });
        loadData();

    }

    @Override
    protected void updateSubscribed() {
        // Keeps the list entity's booked flag equal to the loaded detail.
        mLiveSubscribeView.setSubscribed(newsDetail.is_booked);
        entity.setIs_booked(newsDetail.is_booked);
    }

    @Override
    public void onEvent(final NewsDetailEvent event) {
        // The event may arrive off the main thread, so all view updates are posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingHelper.dismissLoading();

                // event code 6 carries the loaded detail; ignore details of other news
                if(event.event_code == 6){
                    // Code-6 data is cast to NewsDetail. A detail for another news id returns here
                    // after loading was already dismissed, leaving the view as it was.
                    if(event.data != null && entity.getNews_id() == ((NewsDetail) event.data).news_id) {
                        liveDetail = (NewsDetail) event.data;
                    }else {
                        return;
                    }
                }

                // Events with other codes reuse any detail loaded earlier. Only without one is an
                // error shown, and the event's own message is preferred.
                if(liveDetail != null) {
                    loadingHelper.showContent();
                    ((CoverBasePlayer)mVideoView).setUp(null, false, 10005, false, liveDetail.news_title, liveDetail.img_video);
                    mBriefTextView.setText(liveDetail.brief);
                    mLiveSubscribeView.setContent(getString(R.string.text_hours_to_start, TimeUtils.getHoursToStart(liveDetail.open_date)));
                }else {
                    if(!TextUtils.isEmpty(event.msg)) {
                        loadingHelper.showErrorMessage(event.msg);
                    }else {
                        loadingHelper.showLoadError();
                    }

                }
            }
        });
    }
}
