/*
 * Abstract base fragment for one news article's detail screen, leaving the article rendering and
 * its NewsDetailEvent handling to subclasses. onCreate reads the list item from the arguments, and
 * onCreateView builds the loading view, share menu and floating "+1" hint, then registers with
 * EventBus until onDestroyView. loadNewsDetail reads a cached detail on a background executor.
 * With a cached copy it hands that to the subclass and refetches with the cached update time;
 * without one it does a full fetch. It also requests dynamic info, related news and replies at
 * once. Praise toggles are applied to dynamicInfo locally, sent to the server and broadcast as a
 * ThumbEvent.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.DynamicInfo;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.RelatedNewsList;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.event.ThumbEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.CommentActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.view.SocialShareView;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;
import com.teldelor.cbgc.ui.widget.floating.FloatingHintView;
import com.teldelor.cbgc.a.ShareCallback;
import com.teldelor.cbgc.a.VideoControl;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public abstract class NewsDetailFragment extends BaseFragment {
    /**
     * Read from the "DATA" argument in onCreate; most methods below dereference it without a null
     * check, so it must be set before any of them run.
     */
    public NewsListItemEntity listItem;
    protected NewsDetailActivity activity;
    protected ViewGroup container;
    protected AbstractProgressView loadingView;
    protected String[] imageUrls;
    protected Handler handler;
    protected VideoControl shareAdapter;
    /**
     * onResume stores the resume time and onPause adds the elapsed span, e.g. resumed at 1000 and
     * paused at 4000 adds 3000 ms to visibleMillis.
     */
    protected long resumedAt, visibleMillis;

    /**
     * When false, loadNewsDetail skips the cache read and always does a full fetch with a 0
     * timestamp.
     */
    protected boolean useCache = true;
    /**
     * Assigned on the TaskExecutor worker thread inside loadNewsDetail, not on the UI thread.
     */
    public NewsDetail newsDetail;
    FloatingHintView hintView;
    RelatedNewsList relatedNews;
    /**
     * Starts as an empty instance so praise toggling and openComment can read it before the server
     * answers; dynamicInfoCallback replaces the whole object on success.
     */
    DynamicInfo dynamicInfo = new DynamicInfo();

    public NewShareMenuPop shareMenu;
    SocialShareView shareView;

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_DETAIL;
    }

    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Passed into SocialShareManager in onCreateView; the share callbacks only record analytics,
     * while praise also changes state.
     */
    public ShareCallback shareListener = new ShareCallback() {
        @Override
        public void onPraise() {
            if (dynamicInfo != null) {
                // Example: is_praise false with praise_count 10 becomes true with 11 and shows the
                // hint; toggling again returns to false with 10 and shows nothing.
                dynamicInfo.is_praise = !dynamicInfo.is_praise;
                if (dynamicInfo.is_praise) {
                    dynamicInfo.praise_count += 1;
                    hintView.setText(" +1");

                    // The hint text is set regardless, but it is only shown when shareView is
                    // non-null to supply the thumb icon as anchor.
                    if (shareView != null) {
                        hintView.showAt(shareView.getThumbIcon());
                    }
                } else {
                    dynamicInfo.praise_count -= 1;
                }

                // The new state is sent to the server before the ThumbEvent is posted; listeners
                // read the toggled dynamicInfo.
                NewsActionApi.praiseNews(listItem.getNews_id(), dynamicInfo.is_praise);

                EventBus.getDefault().post(new ThumbEvent());

                // The recorded "on" value is the state after the toggle, matching what was just
                // sent to the server.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("newsId", listItem.getNews_id());
                params.put("on", dynamicInfo.is_praise);

                RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.PRAISE, params);
            }
        }

        @Override
        public void onQqShare(boolean isQqzonw) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The platform is stored as an enum ordinal, so reordering RecordManager.Platform
            // changes the recorded numbers.
            params.put("platform", (isQqzonw ? RecordManager.Platform.QQZone : RecordManager.Platform.QQ)
                    .ordinal());
            params.put("id", listItem.getNews_id());
            params.put("type", RecordManager.ShareType.NEWS.ordinal());
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void onWeixinShare() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("platform", RecordManager.Platform.WeiXin.ordinal());
            params.put("id", listItem.getNews_id());
            params.put("type", RecordManager.ShareType.NEWS.ordinal());
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void onMomentsShare() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("platform", RecordManager.Platform.PYQ.ordinal());
            params.put("id", listItem.getNews_id());
            params.put("type", RecordManager.ShareType.NEWS.ordinal());
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void onWeiboShare() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("platform", RecordManager.Platform.WeiBo.ordinal());
            params.put("id", listItem.getNews_id());
            params.put("type", RecordManager.ShareType.NEWS.ordinal());
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void dismissShareMenu() {
            shareMenu.show();
        }

        @Override
        public SocialShareEntity getShareEntity() {
            return buildShareEntity();
        }
    };

    /**
     * Field-initialized handler reused by every fetchDynamic call, both from loadNewsDetail and
     * from the delayed refresh after a ProfileUpdateEvent.
     */
    protected JsonResponseHandler2<DynamicInfo> dynamicInfoCallback = new JsonResponseHandler2<DynamicInfo>
            (getContext()) {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s,
                              HttpResponseEntity<DynamicInfo> entity) {
            super.onFailure(statusCode, headers, throwable, s, entity);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s,
                              HttpResponseEntity<DynamicInfo> entity) {
            // Responses that arrive after the host activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) return;

            // The instanceof test also rejects a null object, so only a real DynamicInfo reaches
            // the assignment.
            if (entity == null || !(entity.getObject() instanceof DynamicInfo)) return;

            DynamicInfo d = entity.getObject();
            if (d != null) {
                dynamicInfo = d;
                onDynamicInfoLoaded();
            }
        }
    };

    /**
     * Hook called right after dynamicInfo has been replaced; the default does nothing.
     */
    protected void onDynamicInfoLoaded() {

    }

    protected JsonResponseHandler2<RelatedNewsList> relatedCallback = new JsonResponseHandler2<RelatedNewsList>
            (getContext()) {
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s,
                              HttpResponseEntity<RelatedNewsList> entity) {
            super.onFailure(statusCode, headers, throwable, s, entity);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s,
                              HttpResponseEntity<RelatedNewsList> entity) {
            // Unlike the dynamic-info callback, this also ignores results once the fragment is
            // detached.
            if (activity == null || activity.isFinishing() || isDetached()) return;

            if (entity != null && entity.getObject() != null) {
                relatedNews = entity.getObject();
                // The hook runs only for a non-empty list, and any exception it throws is caught
                // and dropped here.
                if (relatedNews.size() > 0) {
                    try {
                        onRelatedNewsLoaded();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    protected void onRelatedNewsLoaded() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a NewsDetailActivity or this cast fails; the Handler binds to the
        // looper of the thread running onCreate, so its posted runnables run there.
        activity = (NewsDetailActivity) getActivity();
        handler = new Handler();
        // Precondition: the fragment must be created with arguments holding a serializable
        // NewsListItemEntity under "DATA".
        listItem = (NewsListItemEntity) getArguments().getSerializable("DATA");

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.hasLoaded = true;

        this.container = container;

        // Retry reruns the whole load, including the cache read and all three side requests.
        loadingView = new AbstractProgressView(getActivity(), R.layout.progress_news_detail_layout) {
            @Override
            public void onRetry() {
                loadNewsDetail();
            }
        };

        shareMenu = new NewShareMenuPop(activity);
        shareMenu.setAnchorView(activity.getWindow().getDecorView());

        // Returns null while newsDetail is unset or has no share_url; the listener's
        // getShareEntity builds a fresh entity later.
        SocialShareEntity shareEntity = buildShareEntity();
        shareAdapter = new SocialShareManager(getActivity(), shareEntity, shareListener);
        shareMenu.setShareListener(shareAdapter);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The red hint is shifted upward by negating the trans_y_offset dimension.
        hintView = new FloatingHintView.FloatingHintBuilder(getActivity())
                .setTextColor(Color.RED)
                .setTextSize(getResources().getDimensionPixelSize(R.dimen.trans_font_size))
                .setOffsetY(0 - getResources().getDimensionPixelSize(R.dimen.trans_y_offset))
                .setText("+1")
                .build();
        hintView.init();

        // Registration here is paired with unregistration in onDestroyView, so each created view
        // holds exactly one EventBus registration.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listItem != null) {
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * A profile change refetches the praise and reply counts after a 1000 ms delay through the
     * handler.
     */
    public void onEvent(ProfileUpdateEvent event) {
        if (event != null && listItem != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsRepository.getInstance().fetchDynamic(listItem.getNews_id(), dynamicInfoCallback);
                }
            }, 1000);
        }
    }

    /**
     * Besides EventBus delivery, loadNewsDetail calls this directly with event_code 2 from the
     * worker thread when a cached detail was found.
     */
    public abstract void onEvent(NewsDetailEvent event);

    @Override
    public void onPause() {
        super.onPause();

        visibleMillis += System.currentTimeMillis() - resumedAt;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumedAt = System.currentTimeMillis();
    }

    /**
     * Returns null when no detail is loaded or it lacks a share URL; the image comes from the list
     * item if present, else the first of imageUrls, else an empty string.
     */
    public SocialShareEntity buildShareEntity() {
        if (newsDetail != null) {
            if (newsDetail.share_url == null) {
                return null;
            }

            String imgUrl = "";
            if (listItem != null && !TextUtils.isEmpty(listItem.getImg_url())) {
                imgUrl = listItem.getImg_url();
            } else if (imageUrls != null && imageUrls.length > 0) {
                imgUrl = imageUrls[0];
            }

            String brief = null;
            if (listItem != null) {
                brief = listItem.getBrief();
            }

            SocialShareEntity shareEntity = new SocialShareEntity(newsDetail.share_url,
                    imgUrl, newsDetail.share_title, brief);
            shareEntity.setNewsId(listItem.getNews_id());

            return shareEntity;
        }

        return null;
    }

    /**
     * The cache read and detail fetch run asynchronously, but the dynamic, related and reply
     * requests below are issued immediately without waiting for them.
     */
    public void loadNewsDetail() {
        loadingView.showDefaultLoading();
        // Read the cached news detail in the background and show it at once, then fetch the latest detail.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (useCache) {
                    // The cache is keyed by the news id as a string.
                    newsDetail = NewsRepository.getInstance().readCachedDetail("" + listItem.getNews_id());
                } else {
                    newsDetail = null;
                }

                if (newsDetail == null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-negative subject id selects the subject detail request;
                            // otherwise the plain detail request is used. The trailing 0 means no
                            // cached update time is sent.
                            if (listItem.getSubject_id() >= 0) {
                                NewsRepository.getInstance().fetchSubjectDetail(listItem.getNews_id(),
                                        listItem.getSubject_id(), listItem.getSubject_type(), activity, 0);
                            } else {
                                NewsRepository.getInstance().fetchDetailById("" + listItem.getNews_id
                                        (), activity, 0);
                            }
                        }
                    });
                } else {
                    // The cached detail is handed to the subclass synchronously on this worker
                    // thread, before the UI-thread refetch is scheduled.
                    NewsDetailEvent event = new NewsDetailEvent();
                    event.event_code = 2;
                    onEvent(event);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading view stays up for 300 ms after the cached content is
                            // handed over.
                            final int showCacheDelay = 300;
                            loadingView.getParentView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.hideLoading();
                                }
                            }, showCacheDelay);

                            // The same endpoint choice as the no-cache branch, but the cached
                            // entry's date_update is passed where that branch passes 0.
                            if (listItem.getSubject_id() >= 0) {
                                NewsRepository.getInstance().fetchSubjectDetail(listItem.getNews_id(),
                                        listItem.getSubject_id(), listItem.getSubject_type(), activity,
                                        newsDetail.date_update);
                            } else {
                                NewsRepository.getInstance().fetchDetailById("" + listItem.getNews_id(),
                                        activity, newsDetail.date_update);
                            }
                        }
                    });
                }
            }
        });

        NewsRepository.getInstance().fetchDynamic(listItem.getNews_id(), dynamicInfoCallback);

        NewsRepository.getInstance().fetchRelatedNews(listItem.getNews_id(), relatedCallback);

        // Requests replies for this article with the arguments 0 and 6.
        NewsRepository.getInstance().loadReplies(listItem.getNews_id(), 0, 6);
    }

    public void openComment() {
        // Opens the comment screen only after a detail is loaded and it allows comments; the reply
        // count comes from the latest dynamicInfo.
        if (newsDetail != null && newsDetail.can_comment) {
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("NEWS_ID", newsDetail.news_id);
            intent.putExtra("REPLY_COUNT", dynamicInfo.reply_count);
            startActivity(intent);
        }
    }
}
