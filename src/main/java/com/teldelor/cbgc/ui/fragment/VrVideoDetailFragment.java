/*
 * Shows a news item with a VR player above a list whose header holds the title, source, time,
 * article web view and share bar, and whose rows are comments. initListHeader builds that header
 * from the list item. bindNewsDetail later fills it from newsDetail, switches the player between
 * image and video mode and loads the article HTML. Lifecycle hooks pause, resume, relayout and
 * release the player.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.view.SocialShareView;
import com.teldelor.cbgc.ui.widget.coverwebview.CoverWebView;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverBasePlayer;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.CoverVrPlayerView;
import com.teldelor.cbgc.util.DateUtils;

public class VrVideoDetailFragment extends GenericDetailFragment {

    @BindView(R.id.vr_view)
    CoverVrPlayerView mVrView;
    /**
     * These two views are found in the header inflated by initListHeader rather than bound, so
     * they are null until that method runs.
     */
    TextView timeView, subChannelView;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_vr_video_news_detail;
    }

    @Override
    protected void initListHeader() {
        // The adapter is detached while the header and footer are added, and commentAdapter is set
        // again at the end.
        mListView.setAdapter(null);
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        // The header is inflated with no parent, so its layout params are set by hand: full width
        // and content height.
        View headerView = webviewHeader = LayoutInflater.from(activity).inflate(R.layout.vw_news_video_detail_webview, null);

        webView = (CoverWebView) ButterKnife.findById(headerView, R.id.webview);
        subscribeTopicStub = (ViewStub) ButterKnife.findById(headerView, R.id.subscribe_module);

        titleView = (TextView) ButterKnife.findById(headerView, R.id.news_title);

        sourceView = (TextView) ButterKnife.findById(headerView, R.id.source);
        timeView = (TextView) ButterKnife.findById(headerView, R.id.time);
        container3 = (LinearLayout) ButterKnife.findById(headerView, R.id.container);
        mainContent = (LinearLayout) ButterKnife.findById(headerView, R.id.main_content);
        divider = ButterKnife.findById(headerView, R.id.divider);
        subChannelView = (TextView) ButterKnife.findById(headerView, R.id.sub_channel);

        // Title and source start from listItem so the header has text before the detail loads;
        // bindNewsDetail replaces them only with non-empty values.
        titleView.setText(listItem.getNews_title());
        sourceView.setText(listItem.getSource());
        shareView = (SocialShareView) ButterKnife.findById(headerView, R.id.social_view);
        shareView.setActionListener(shareAdapter);

        headerView.setLayoutParams(headerParams);
        applyTextSize();

        // The cast needs mainContent's parent to be a RelativeLayout. Clearing the top and side
        // margins and the background lets the content span the header.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        mainContent.setBackgroundResource(0);
        // The header carries no data and is not selectable.
        mListView.addHeaderView(headerView, null, false);

        addFooterView();
        initCommentHeader();
        mListView.setAdapter(commentAdapter);
    }


    @Override
    protected void bindNewsDetail() {
        if (newsDetail != null && mListView != null) {

            // Old views in container3 are removed and the adapter detached, so a repeated call
            // does not stack views from an earlier bind.
            container3.removeAllViews();
            mListView.setAdapter(null);

            onDynamicInfoLoaded();

            // An empty video_url puts the player in image mode with img_url, code 10001 and the
            // img_video argument. Otherwise video mode plays video_url with code 10000. In both
            // cases the second argument is true only when the list item's label equals 6.
            if (TextUtils.isEmpty(newsDetail.video_url)) {
                mVrView.setVideoMode(getActivity(), false);
                ((CoverBasePlayer) mVrView).setupVideo(newsDetail.img_url, listItem.getLabel() == 6, 10001, false,
                        newsDetail.news_title, newsDetail.img_video);
            } else {
                mVrView.setVideoMode(getActivity(), true);
                ((CoverBasePlayer) mVrView).setupVideo(newsDetail.video_url, listItem.getLabel() == 6, 10000, false,
                        newsDetail.news_title);
            }

            // Related news is bound only when relatedNews is set and its list has at least one
            // entry.
            if (relatedNews != null && relatedNews.list.size() > 0) onRelatedNewsLoaded();

            // The pattern gives a four-digit year, month and day, then 24-hour time to the minute.
            timeView.setText(DateUtils.formatTimestamp(newsDetail.happen_time, "yyyy-MM-dd HH:mm"));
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
                mBottomBar.setCommentNumber(dynamicInfo.reply_count);

                // The theme's html_style attribute supplies the opening markup as text. The
                // content follows it and is closed with "</div></body>", so the style string must
                // open those elements.
                TypedValue typedValueHtmlStyle = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.html_style, typedValueHtmlStyle, true);
                StringBuffer contentHtml = new StringBuffer(typedValueHtmlStyle.coerceToString()).append(newsDetail.content).append("</div></body>");

                // The HTML is loaded with an empty base URL, UTF-8 encoding and no history URL.
                webView.loadDataWithBaseURL("", contentHtml.toString(), "text/html", "utf-8", null);

                if (!TextUtils.isEmpty(newsDetail.imgs_url)) {
                    // imgs_url is split on semicolons, so "a.jpg;b.jpg" gives two entries, and the
                    // web view is told to load them.
                    imageUrls = newsDetail.imgs_url.split(";");
                    webView.loadImages(imageUrls);
                }
                webView.setListener(new CoverWebView.ImageItemListener() {
                    @Override
                    public void onClick(int position) {
                        // A tap opens the gallery only for a position inside imageUrls. If
                        // imgs_url was empty, imageUrls keeps its earlier value, and a null array
                        // makes every tap do nothing.
                        if (imageUrls != null && position < imageUrls.length) {
                            openImageGallery(position);
                        }
                    }
                });
            }

            // The comment count and collect state come from dynamicInfo whether or not there is
            // article content; then the comment adapter is attached again.
            mBottomBar.setCommentNumber(dynamicInfo.reply_count);
            mBottomBar.setCollect(dynamicInfo.is_collect);
            mListView.setAdapter(commentAdapter);


        }

    }

    @Override
    public RecordManager.Where getRecordWhere() {
        // Reports this screen to RecordManager as VIDEO_FULL.
        return RecordManager.Where.VIDEO_FULL;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVrView != null) {
            // After a rotation or other configuration change, the player is asked to lay out again
            // so it takes the new size.
            mVrView.requestLayout();
        }
    }

    @Override
    public void onDestroyView() {
        if (mVrView != null) {
            mVrView.release();
            // Nulling the field after release makes the later pause and resume checks skip the
            // released player.
            mVrView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVrView != null) {
            mVrView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVrView != null) {
            mVrView.resumePlayback();
        }
    }
}
