/*
 * Shows one channel's news in a pull-to-refresh list. Each time the page becomes visible to the
 * user, a delayed call reads the cached news from the database on a background executor and posts
 * it to the main thread. If the channel object is not yet marked as refreshed from the server, it
 * also requests the first page. Load-more requests the page after lastNewsId and appends it, and
 * every server result is written back to the database off the main thread. The `loading` flag
 * links the cache read and the server refresh, and a preference-gated location dialog may appear
 * when this is the active tab.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.AreaEntity;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.GetLocationEvent;
import com.teldelor.cbgc.event.SwitchToTab0;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.HotKeywordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.LocateDialog;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.PreferenceHelper;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Use the static <code>NewsListFragment.newInstance</code> method to get a new instance
 */
public class NewsListFragment extends ChannelBaseFragment {

    /**
     * Set only by newInstance. It gates updates to userVisible and resumed, and every path that
     * opens the location dialog.
     */
    private boolean isActiveTab;
    protected SuperRecyclerView recyclerView;
    protected NewsListRecyclerAdapter adapter;
    /**
     * Bound to the main looper, so background database reads can hand their results to the UI, and
     * the first-visible load can be delayed.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cursor sent as news_id by loadMore. It is updated from each non-empty refresh or load-more
     * response.
     */
    protected long lastNewsId;
    protected long lastAdId;
    private ChannelEntity channelEntity;
    /**
     * True while a cache read may still fill the list. A successful server refresh sets it to
     * false, so a cache callback that arrives later leaves the fresher data alone.
     */
    protected boolean loading = true;
    /**
     * Updated only when isActiveTab is set. It is read by the visibility condition in
     * showLocationDialog.
     */
    private boolean userVisible = false;
    private boolean resumed = false;
    /**
     * Milliseconds accumulated between each resume and the following pause. For example, a resume
     * at 1000 and a pause at 4500 add 3500.
     */
    protected long usedTime;
    protected long resumeTime;
    private LocateDialog locateDialog;
    /**
     * Stays true until the first background run of showLocationDialog finishes, and it selects
     * which visibility condition applies there.
     */
    private boolean firstLoad = true;
    /**
     * Supplied only through newInstance. It is used to build the dialog and to check the
     * container's current tab.
     */
    private Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * is used to show the dialog from the background task.
     */
    private Handler handler = new Handler();
    /**
     * 1 when the last onScrolled callback moved down (dy > 0), otherwise 0. Scroll-idle events
     * report it.
     */
    int scrollDirection;

    /**
     * Only this factory supplies a context. Without a context, the dialog's tab check in
     * showLocationDialog never passes.
     */
    public static NewsListFragment newInstance(ChannelEntity channel, boolean isActive, Context context) {
        NewsListFragment newsListFragment = new NewsListFragment();
        newsListFragment.setChannel(channel);
        newsListFragment.setActive(isActive);
        newsListFragment.setContext(context);
        return newsListFragment;
    }

    /**
     * Leaves isActiveTab false and context null, so none of the location-dialog paths fire for
     * this instance.
     */
    public static NewsListFragment newInstanceForChannel(ChannelEntity channelEntity) {
        NewsListFragment blankFragment = new NewsListFragment();
        blankFragment.setChannel(channelEntity);
        return blankFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_list;
    }

    /**
     * Works on a copy, so the caller's list is never modified; a null or empty list becomes a new
     * empty list. When newBannerInstance returns a holder, it is put at index 0. For example, 20
     * news items plus banners give 21 entries with the banner first; a null holder returns the
     * copy unchanged.
     */
    protected List<NewsListItemEntity> mergeBanner(List<NewsListItemEntity> newsListItemEntityList,
                                                   List<NewsListItemEntity> banners) {
        List<NewsListItemEntity> tempNewsList = ValueUtils.isEmptyList(newsListItemEntityList) ?
                new ArrayList<NewsListItemEntity>() : new ArrayList<>(newsListItemEntityList);
        NewsListItemEntity bannerHolder = NewsListItemEntity.newBannerInstance(banners);
        if (bannerHolder != null) {
            tempNewsList.add(0, bannerHolder);
        }
        return tempNewsList;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Restores the channel from the key written by onSaveInstanceState, but only when no channel
     * was set before.
     */
    @Override
    public void initFromBundle(Bundle savedInstanceState) {
        super.initFromBundle(savedInstanceState);

        if (savedInstanceState != null) {
            if (getChannel() == null &&
                    savedInstanceState.getSerializable("bundle_channel_entity") != null) {
                setChannel((ChannelEntity) savedInstanceState.getSerializable("bundle_channel_entity"));
            }

        }
    }

    /**
     * initAdapter needs recyclerView already found, because the adapter is built with it.
     * Pull-to-refresh maps to refreshNews and the load-more trigger maps to loadMore.
     */
    @Override
    public void initViews(View root) {
        recyclerView = (SuperRecyclerView) root.findViewById(R.id.superRecyclerView);
        initAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshNews();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerView.initialize();
        // When scrolling stops, channels 1, 22 and 24 record a SCROLL_NEW event with type 0, 1 or
        // 3 respectively. Each event carries the direction of the last scroll; other channels
        // record nothing.
        recyclerView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (getChannel().getChannel_id() == 1) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 0);
                        map.put("channelId", channelEntity.getChannel_id());
                        map.put("channelType", channelEntity.getType());
                        map.put("direction", scrollDirection);
                        RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action
                                .SCROLL_NEW, map);
                    }
                    if (getChannel().getChannel_id() == 22) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("channelId", channelEntity.getChannel_id());
                        map.put("channelType", channelEntity.getType());
                        map.put("direction", scrollDirection);
                        RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action
                                .SCROLL_NEW, map);
                    }
                    if (getChannel().getChannel_id() == 24) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 3);
                        map.put("channelId", channelEntity.getChannel_id());
                        map.put("channelType", channelEntity.getType());
                        map.put("direction", scrollDirection);
                        RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action
                                .SCROLL_NEW, map);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the last callback counts, so an upward scroll and a purely horizontal one
                // both leave 0.
                scrollDirection = (dy > 0) ? 1 : 0;
            }
        });
    }

    /**
     * Walks every list item's order_subject_list and matches subjects by subject id against the
     * event. Each match updates the flag, notifies the adapter and queues a database write of the
     * parent item, so two matching subjects cause two notifies and two writes.
     */
    protected void updateSubscription(TopicEvent event,
                                      NewsListRecyclerAdapter adapter) {

        if (event == null || event.getData() == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        final List<NewsListItemEntity> data = adapter.getData();

        for (NewsListItemEntity newsListItemEntity : data) {

            if (ValueUtils.isEmptyList(newsListItemEntity.getOrder_subject_list())) {
                continue;
            }

            for (final NewsListItemEntity subject : newsListItemEntity.getOrder_subject_list()) {
                if (subject != null && subject.getSubject_id() == event.getData().getSubject_id()) {
                    // Any event type other than 1002 marks the subject as not subscribed.
                    subject.setIs_subscribed(event.getEvent_type() == 1002);
                    adapter.notifyDataSetChanged();
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().updateOrderSubjects(newsListItemEntity);
                        }
                    });
                }
            }

        }
    }

    public void setActive(boolean isActive) {
        this.isActiveTab = isActive;
    }

    /**
     * The host activity must implement Tagged, or this cast throws ClassCastException.
     */
    protected void initAdapter() {
        adapter = new NewsListRecyclerAdapter(recyclerView, (Tagged) getActivity())
                .setChannelEntity(channelEntity);
    }

    public void setChannel(ChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

    /**
     * Runs on every visible hint, so the cache is re-read each time. The network refresh is
     * skipped once a successful refresh has set the flag on the channel object.
     */
    protected void onFirstVisible() {
        loadCachedNews();
        if (getChannel() != null && !getChannel().isRefreshFromServer()) {
            refreshNews();
        }
    }

    /**
     * Does nothing without a channel. Otherwise it re-arms `loading` before the background read,
     * so this read may apply its result unless a refresh finishes first.
     */
    private void loadCachedNews() {
        if (getChannel() == null) {
            return;
        }
        loading = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<NewsListItemEntity> newsList = DbManager.getInstance().getNewsForChannel(getChannel());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Applies the cache only if `loading` is still true. A refresh that
                        // succeeded in the meantime has cleared it, and its data must not be
                        // replaced with older rows.
                        if (adapter != null && newsList != null && loading) {
                            adapter.setData(newsList);
                            if (recyclerView != null) {
                                // An empty cache shows the error view when offline and the empty
                                // view when online.
                                if (ValueUtils.isEmptyList(newsList)) {
                                    if (!NetworkUtil.isNetworkAvailable(CGApplication.getInstance())) {
                                        recyclerView.showErrorView();
                                    } else {
                                        recyclerView.showEmptyView(getContext().getString(R.string.no_article_yet));
                                    }
                                } else {
                                    recyclerView.showContentView();
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the first page with operation_type 0 and page size 20, sending no cursor, and also
     * asks HotKeywordManager to fetch hot words. onStart starts the spinner and onFinish stops it,
     * whatever the outcome.
     */
    protected void refreshNews() {
        HotKeywordManager.fetchHotWords(getContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel_id", getChannel().getChannel_id());
        params.put("channel_type", getChannel().getType());
        params.put("page_size", 20);
        params.put("operation_type", 0);
        sendRequest(getContext(), "getList", params,
                new JsonResponseHandler2<NewsListEntity>(getContext()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (recyclerView != null) {
                            recyclerView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (recyclerView == null) {
                            return;
                        }
                        // The content view is forced only when online. Offline, any error or empty
                        // view already shown stays visible under the spinner.
                        if (NetworkUtil.isNetworkAvailable(getContext())) {
                            recyclerView.showContentView();
                        }
                        recyclerView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String originalResponse,
                                          HttpResponseEntity<NewsListEntity> object) {
                        super.onSuccess(code, headers, originalResponse, object);
                        // A null body or null payload leaves the list untouched; onFinish still
                        // stops the spinner.
                        if (object == null || object.getObject() == null) {
                            return;
                        }

                        // The channel is marked refreshed before the empty check, so even an empty
                        // answer stops onFirstVisible from refreshing again.
                        getChannel().setRefreshFromServer(true);

                        // Counts as empty only when both news and banners are missing. Banners
                        // alone still produce a one-item list.
                        if (ValueUtils.isEmptyList(object.getObject().getList()) &&
                                ValueUtils.isEmptyList(object.getObject().getBanner())) {
                            if (recyclerView != null) {
                                recyclerView.showEmptyView(getContext().getString(R.string.no_article_yet));
                                ToastUtil.showToast(getContext(), R.string.no_more, true);
                            }
                            return;
                        }
                        final NewsListEntity newsListEntity = object.getObject();
                        lastNewsId = newsListEntity.getLast_news_id();
                        lastAdId = newsListEntity.getLast_ad_id();

                        if (recyclerView != null) {
                            // Clearing `loading` here keeps a cache read that is still pending
                            // from overwriting this server data.
                            loading = false;
                            final List<NewsListItemEntity> newsList = mergeBanner(newsListEntity.getList(),
                                    newsListEntity.getBanner());
                            // checkNewItems runs before setData, so it still receives the list
                            // currently shown.
                            recyclerView.checkNewItems(newsList, recyclerView.getAdapter().getData());
                            recyclerView.getAdapter().setData(newsList);
                            recyclerView.showContentView();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("type", 0);
                            map.put("channelId", getChannel().getChannel_id());
                            map.put("channelType", getChannel().getType());
                            map.put("newsList", newsList);
                            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.REFRESH_NEWS, map);
                            // Replaces the channel's stored rows with the merged list, banner
                            // holder included, off the main thread.
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    DbManager.getInstance().replaceNewsForChannel(newsList, getChannel());
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public String getFragmentName() {
        // Throws NullPointerException if no channel has been set.
        return getChannel().getChannel();
    }

    @Override
    public ChannelEntity getChannel() {
        return channelEntity;
    }

    /**
     * Sends operation_type 1 with lastNewsId as news_id. For example, after a response with
     * last_news_id 500, the next load-more sends news_id 500.
     */
    protected void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel_id", getChannel().getChannel_id());
        params.put("channel_type", getChannel().getType());
        params.put("news_id", lastNewsId);
        params.put("page_size", 20);
        params.put("operation_type", 1);
        sendRequest(getContext(), "getList", params,
                new JsonResponseHandler2<NewsListEntity>(getContext()) {
                    // A failed load-more only hides the footer progress, so the list and cursor
                    // stay as they were.
                    @Override
                    public void onFailure(int code, Header[] headers, Throwable throwable,
                                          String response, HttpResponseEntity<NewsListEntity> responseEntity) {
                        super.onFailure(code, headers, throwable, response, responseEntity);
                        if (recyclerView != null) {
                            recyclerView.hideLoadMoreProgress();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (recyclerView != null) {
                            recyclerView.showLoadMoreProgress();
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String originalResponse,
                                          HttpResponseEntity<NewsListEntity> object) {
                        super.onSuccess(code, headers, originalResponse, object);
                        if (object != null && object.getObject() != null) {
                            // An empty page shows a toast and falls through to hide the progress
                            // at the end. With no view, it returns early.
                            if (ValueUtils.isEmptyList(object.getObject().getList())) {
                                if (recyclerView != null) {
                                    ToastUtil.showToast(getContext(), R.string.no_more, true);
                                } else {
                                    return;
                                }
                            } else {
                                // A non-empty page moves both cursors, appends the items, records
                                // the event and adds them to the database, rather than replacing
                                // the stored rows.
                                final NewsListEntity newsListEntity = object.getObject();
                                lastNewsId = newsListEntity.getLast_news_id();
                                lastAdId = newsListEntity.getLast_ad_id();
                                if (recyclerView != null) {
                                    recyclerView.hideLoadMoreProgress();
                                }
                                if (recyclerView != null) {
                                    recyclerView.getAdapter().addData(newsListEntity.getList());
                                }

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("type", 1);
                                map.put("channelId", getChannel().getChannel_id());
                                map.put("channelType", getChannel().getType());
                                map.put("newsList", newsListEntity.getList());
                                RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.REFRESH_NEWS, map);
                                TaskExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DbManager.getInstance().saveNewsForChannel
                                                (newsListEntity.getList(), getChannel());
                                    }
                                });

                                // Returns here because the progress was already hidden above.
                                return;
                            }
                        }
                        // Reached for a null response or an empty page.
                        if (recyclerView != null) {
                            recyclerView.hideLoadMoreProgress();
                        }
                    }
                });
    }

    public void scrollToTopAndRefresh() {
        // Ignored while a refresh is running, so repeated taps don't send parallel first-page
        // requests.
        if (recyclerView == null || recyclerView.isRefreshing()) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshNews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so the onEventMainThread handlers keep
        // receiving events while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only channel 1 reports time used, in whole seconds. Integer division turns 3500 ms into
        // 3.
        if (getChannel().getChannel_id() == 1) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 2);
            map.put("time", (usedTime / 1000));
            RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.TIME_USE, map);
        }
    }

    /**
     * A location event opens the dialog flow on the active tab even before the first check has
     * run.
     */
    public void onEventMainThread(GetLocationEvent getLocationEvent) {
        if (isActiveTab) {
            showLocationDialog();
        }

    }

    /**
     * Switching to the first tab opens the dialog flow only after the first check has already run.
     */
    public void onEventMainThread(SwitchToTab0 switchToTab0) {
        if (isActiveTab && !firstLoad) {
            showLocationDialog();
        }
    }

    public void onEventMainThread(TopicEvent topicEvent) {
        updateSubscription(topicEvent, adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the milliseconds since the last onResume to usedTime.
        usedTime += System.currentTimeMillis() - resumeTime;
        if (isActiveTab) {
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        if (isActiveTab) {
            resumed = true;
        }
        if (isActiveTab && !firstLoad) {
            showLocationDialog();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("bundle_channel_entity", getChannel());
    }

    /**
     * Every visible hint posts onFirstVisible 450 ms later, not only the first one. userVisible is
     * recorded only on the active tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isActiveTab) {
            userVisible = isVisibleToUser;
        }
        if (isVisibleToUser) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFirstVisible();
                }
            }, 450);
        }
        if (isActiveTab && isVisibleToUser && !firstLoad) {
            showLocationDialog();
        }


    }

    /**
     * Proceeds only when the show-dialog preference is true and the check preference is false. The
     * rest runs on the executor, and only the UI step is posted to `handler`.
     */
    private void showLocationDialog() {
        if (PreferenceHelper.getBoolean(getContext(), getString(R.string.preference_show_location_dialog), false)
                && !PreferenceHelper.getBoolean(getContext(), getString(R.string
                .preference_show_location_dialog_check), false)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // the very first time, wait a while before offering the dialog
                        if (PreferenceHelper.getBoolean(getContext(),
                                getString(R.string.preference_show_location_dialog_first_delay), true)) {
                            PreferenceHelper.putBoolean(getContext(), getString(R.string
                                    .preference_show_location_dialog_first_delay), false);
                            Thread.sleep(5000);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // isActive holds only when the context passed to newInstance is a
                    // CG_ContainerActivity whose getCurrentTab() returns 0. Fragments made by
                    // newInstanceForChannel have no context, so they never show the dialog.
                    boolean isActive;
                    if (context instanceof CG_ContainerActivity &&
                            (((CG_ContainerActivity) context).getCurrentTab() == 0)) {
                        isActive = true;
                    } else {
                        isActive = false;
                    }
                    // On the first run, the dialog needs the page visible and the container on tab
                    // 0. Later runs also need `resumed`. For example, with firstLoad true,
                    // userVisible true and tab 0, it proceeds whatever `resumed` is.
                    if ((firstLoad && userVisible && isActive) || (!firstLoad && userVisible && resumed && isActive)) {
                        String locateJson = PreferenceHelper.getString(getContext(), getString(R.string
                                .preference_locate_region));
                        final boolean isFirstTime = PreferenceHelper.getBoolean(getContext(), getString(R.string
                                .preference_show_location_dialog_first_time), true);
                        // Gson returns null for a null JSON string, so a missing region preference
                        // ends at the area check below.
                        final AreaEntity area = new Gson().fromJson(locateJson, AreaEntity.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (area != null && !TextUtils.isEmpty(area.getLocation_name())) {
                                    // The dialog is created once and reused. Its channel and
                                    // first-time flag come from the call that created it, while
                                    // setArea refreshes the area on each show.
                                    if (locateDialog == null) {
                                        locateDialog = new LocateDialog(context,
                                                area.getChannel(),
                                                !isFirstTime);
                                    }
                                    locateDialog.setArea(area);
                                    locateDialog.show();
                                    if (isFirstTime) {
                                        PreferenceHelper.putBoolean(getContext(), getString(R.string
                                                .preference_show_location_dialog_first_time), false);
                                    }

                                }
                            }
                        });
                        // Cleared on the background thread right after posting, so this flow runs
                        // at most once until the preference is set true again.
                        PreferenceHelper.putBoolean(getContext(), getString(R.string
                                .preference_show_location_dialog), false);
                    }
                    // Cleared after every run, whether or not a dialog was shown, which moves
                    // later calls to the stricter condition.
                    firstLoad = false;
                }
            });

        }
    }
}
