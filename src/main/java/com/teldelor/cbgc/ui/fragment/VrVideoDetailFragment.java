package com.teldelor.cbgc.ui.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.statistics.NewsStatisticsManager;
import com.teldelor.cbgc.ui.view.SocialShareView;
import com.teldelor.cbgc.ui.widget.coverwebview.CoverWebView;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverBasePlayer;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverVrPlayerView;
import com.teldelor.cbgc.util.TimeUtils;

/**
 * VR video detail page. The player shows video_url when present, otherwise img_url in non-video
 * mode.
 */
public class VrVideoDetailFragment extends GenericDetailFragment {

    @Bind(R.id.vr_view)
    CoverVrPlayerView mVrView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_vr_video_news_detail;
    }

    @Override
    protected void setupHeaderView() {
        // The adapter is cleared before addHeaderView, because older ListView versions throw if a
        // header is added while an adapter is set. It is set again at the end.
        mListView.setAdapter(null);
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        View headerView = LayoutInflater.from(context).inflate(R.layout.vw_news_video_detail_webview, null);

        webView = (CoverWebView) ButterKnife.findById(headerView, R.id.webview);
        subscribeStub = (ViewStub) ButterKnife.findById(headerView, R.id.subscribe_module);

        titleView = (TextView) ButterKnife.findById(headerView, R.id.news_title);

        sourceView = (TextView) ButterKnife.findById(headerView, R.id.source);
        timeView = (TextView) ButterKnife.findById(headerView, R.id.time);
        containerLayout = (LinearLayout) ButterKnife.findById(headerView, R.id.container);
        mainContent = (RelativeLayout) ButterKnife.findById(headerView, R.id.main_content);
        divider = ButterKnife.findById(headerView, R.id.divider);
        subChannelView = (TextView) ButterKnife.findById(headerView, R.id.sub_channel);

        titleView.setText(newsItem.getNews_title());
        sourceView.setText(newsItem.getSource());
        shareView = (SocialShareView) ButterKnife.findById(headerView, R.id.social_view);
        shareView.setActionListener(shareActionListener);

        headerView.setLayoutParams(headerParams);
        bindHeaderInfo();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        mainContent.setBackgroundResource(0);
        // A false flag makes the header non-selectable.
        mListView.addHeaderView(headerView, null, false);

        initHeaderModules();
        initListModules();
        mListView.setAdapter(listAdapter);
    }


    @Override
    protected void bindNewsData() {
        if (newsDetail != null && mListView != null) {

            // Clearing the container and the adapter lets repeated binds start from an empty state
            // instead of stacking views.
            containerLayout.removeAllViews();
            mListView.setAdapter(null);

            resetDetailViews();

            // The label == 6 test supplies the same second argument to setUp in both branches.
            if (TextUtils.isEmpty(newsDetail.video_url)) {
                mVrView.setVideoMode(getActivity(), false);
                ((CoverBasePlayer) mVrView).setUp(newsDetail.img_url, newsItem.getLabel() == 6, 10001, false,
                        newsDetail.news_title, newsDetail.img_video);
            } else {
                mVrView.setVideoMode(getActivity(), true);
                ((CoverBasePlayer) mVrView).setUp(newsDetail.video_url, newsItem.getLabel() == 6, 10000, false,
                        newsDetail.news_title);
            }

            bindRelatedModules();

            timeView.setText(TimeUtils.format(newsDetail.happen_time, "yyyy-MM-dd HH:mm"));
            if (!TextUtils.isEmpty(newsDetail.news_title)) {
                titleView.setText(newsDetail.news_title);
            }

            if (!TextUtils.isEmpty(newsDetail.source)) {
                sourceView.setText(newsDetail.source);
            }

            if (!TextUtils.isEmpty(newsDetail.content)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                mainContent.setBackgroundResource(0);
                mBottomBar.setCommentNumber(newsStats.reply_count);

                TypedValue typedValueHtmlStyle = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.html_style, typedValueHtmlStyle, true);
                // The theme's html_style string must open the markup that the literal
                // "</div></body>" closes.
                StringBuffer contentHtml = new StringBuffer(typedValueHtmlStyle.coerceToString()).append(newsDetail.content).append("</div></body>");

                webView.loadDataWithBaseURL("", contentHtml.toString(), "text/html", "utf-8", null);

                if (!TextUtils.isEmpty(newsDetail.imgs_url)) {
                    // The ';'-separated order sets the position passed to onClick. The bounds
                    // check below skips positions past the array.
                    imageUrls = newsDetail.imgs_url.split(";");
                    webView.setImageUrls(imageUrls);
                }
                webView.setListener(new CoverWebView.ImageItemListener() {
                    @Override
                    public void onClick(int position) {
                        if (imageUrls != null && position < imageUrls.length) {
                            openImage(position);
                        }
                    }
                });
            }

            mBottomBar.setCommentNumber(newsStats.reply_count);
            mBottomBar.setCollect(newsStats.is_collect);
            // Re-set after the rebuild, because the adapter was cleared above.
            mListView.setAdapter(listAdapter);

            // 记录详情浏览数
            NewsStatisticsManager.getInstance().record(newsDetail.news_id, 0L, 6);

        }

    }

    @Override
    public RecordManager.Where getWhere() {
        return RecordManager.Where.VIDEO_FULL;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVrView != null) {
            // Re-laid out on each configuration change, for example on rotation.
            mVrView.adjustLayout(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        if (mVrView != null) {
            // The field is nulled after destroy, so onPause and onResume become no-ops afterwards.
            mVrView.destroyPlayer();
            mVrView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVrView != null) {
            mVrView.pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVrView != null) {
            mVrView.resumePlayer();
        }
    }
}
