/*
 * Shows a refreshable list of news items for one push id, fetched with the getPushList request,
 * and keeps each item's subscription flag in step with TopicEvent broadcasts. initViews builds the
 * adapter, links pull-to-refresh to requestPushList and does the first load. The response handler
 * shows the refresh spinner for the length of the request and passes the returned list to the
 * adapter. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so handleTopicEvent runs on the main thread while the fragment exists. That handler
 * also passes each matched top-level item to the local database through TaskExecutor.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NewsSetFragment extends BaseFragment
{
    private NewsListRecyclerAdapter adapter;
    /**
     * Holds -1 until newInstance or the "push_id" argument supplies a value. onCreate reads the
     * argument with the current value as its default, so a recreated fragment gets the id back
     * from its arguments.
     */
    private long pushId = -1;
    @BindView(R.id.superRecyclerView)
    SuperRecyclerView superRecyclerView;

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout mMyToolBarLayout;


    /**
     * Create through this factory, since it is the only place the push id is supplied.
     */
    public static NewsSetFragment newInstance(long pushId) {
        // The id goes into the arguments bundle, which survives recreation, and also straight into
        // the field, so it is already set before onCreate runs.
        NewsSetFragment fragment = new NewsSetFragment();
        Bundle args = new Bundle();
        args.putLong("push_id", pushId);
        fragment.setArguments(args);
        fragment.setPushId(pushId);
        return fragment;
    }

    private void setPushId(long pushId) {
        this.pushId = pushId;
    }

    @Override
    public void initViews(View view) {
        // The hosting activity is cast to Tagged, so a host that does not implement that interface
        // makes this line throw ClassCastException.
        adapter = new NewsListRecyclerAdapter(superRecyclerView, (Tagged) getActivity());
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                requestPushList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mMyToolBarLayout.setMyTitle(getFragmentName());
        loadData();
    }

    protected void loadData() {
        requestPushList();
    }

    protected void requestPushList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("push_id", pushId);
        // superRecyclerView is nulled when the bindings are cleared, so each callback checks it
        // before touching the list or the spinner.
        sendRequest(getContext(), "getPushList", params, new JsonResponseHandler2<NewsListEntity>(this.getContext()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A missing response, payload or list leaves the list on screen unchanged. An
                // empty but non-null list does replace it.
                if (response == null || response.getObject() == null || response.getObject().getList() == null)
                    return;
                NewsListEntity newsListEntity = response.getObject();
                if (superRecyclerView != null) {
                    superRecyclerView.getAdapter().setDataList(newsListEntity.getList());
                }
            }
        });
    }

    @Override
    public String getFragmentName() {
        return getActivity().getString(R.string.cover_set_news_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_set;
    }



    @Override
    public void refreshTheme() {
        super.refreshTheme();
        // The background reads theme attribute g5 and the spinner background picks a day or night
        // colour resource on every call, so a mode switch takes effect on the views already shown.
        superRecyclerView.setBackgroundColor(ThemeUtils2.getThemeData(getContext(), R.attr.g5));
        if (superRecyclerView.getAdapter() != null)
            superRecyclerView.getAdapter().notifyDataChanged();
        if (ThemeUtils.isNightMode(getContext())) {
            superRecyclerView.getSwipeRefreshLayout().setProgressBackgroundColorSchemeResource(R.color.swipe_night);
        } else {
            superRecyclerView.getSwipeRefreshLayout().setProgressBackgroundColorSchemeResource(R.color.swipe_day);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pushId = getArguments().getLong("push_id", pushId);
        }
        // Paired with the unregister in onDestroy. Without it, onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus delivers to this name on the main thread, which is where the adapter updates in
     * handleTopicEvent take place.
     */
    public void onEventMainThread(TopicEvent event) {
        handleTopicEvent(event, adapter);
    }


    protected void handleTopicEvent(TopicEvent event, NewsListRecyclerAdapter adapter) {
        // Does nothing before initViews has created the adapter, or when the event carries no
        // data.
        if (event.getData() == null || adapter == null)
            return;
        for (final NewsListItemEntity item : adapter.getDataList()) {
            if (item == null)
                continue;
            // Every top-level item with the event's subject id is updated, not only the first one.
            // Any event type other than 1002 clears the flag.
            if (item.getSubject_id() == event.getData().getSubject_id()) {
                // event type 1002 marks a subscription
                if (event.getEvent_type() == 1002) {
                    item.setIs_subscribed(true);
                } else {
                    item.setIs_subscribed(false);
                }
                adapter.notifyDataChanged();
                // The database update is handed to TaskExecutor instead of running inline. The
                // item is captured as final so the Runnable can use it.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().updateOrderSubjects(item);
                    }
                });
            }
            if (item == null || ValueUtils.isEmptyList(item.getBanner_list()))
                continue;
            // Each item's banner entries are matched in the same way. Banners only get the flag
            // and a redraw, with no database update.
            for (NewsListItemEntity banner : item.getBanner_list()) {
                if (banner.getSubject_id() == event.getData().getSubject_id()) {
                    if (event.getEvent_type() == 1002) {
                        banner.setIs_subscribed(true);
                    } else {
                        banner.setIs_subscribed(false);
                    }
                    adapter.notifyDataChanged();
                }
            }
        }
    }
}
