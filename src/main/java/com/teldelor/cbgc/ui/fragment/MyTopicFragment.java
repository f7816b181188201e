/*
 * Shows, for the logged-in user, the latest news of each subscribed topic. It switches between the
 * list, a not-logged-in panel, a no-subscription panel and a network error. refreshState is the
 * one entry point, used at startup, on pull-to-refresh, on load-more, after login changes and on
 * any TopicEvent. When the user is logged in and online, it calls loadSubscribedTopics, whose
 * success handler hands subscribedTopics to showTopicList. The fragment listens on the default
 * EventBus from onCreate to onDestroy.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.TopicListEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.GoAllTopicEvent;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.adapter.TopicListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicFragment extends BaseFragment {


    @BindView(R.id.topic_list)
    SuperRecyclerView mAllTopicList;
    @BindView(R.id.layout_no_login)
    RelativeLayout mLayoutNoLogin;
    @BindView(R.id.layout_no_subscribe)
    RelativeLayout mLayoutNoSubscribe;
    TopicListRecyclerAdapter topicAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Ends any refresh spinner first. Offline, it shows the list's network error, hides both
     * panels and sends no request. Online, a saved login loads the list, and no login shows only
     * the login panel.
     */
    private void refreshState() {
        mAllTopicList.stopRefresh();
        if (!NetworkUtil.isConnected(getContext())) {
            mAllTopicList.showNetworkError();
            mLayoutNoLogin.setVisibility(View.GONE);
            mLayoutNoSubscribe.setVisibility(View.GONE);
            return;
        }
        if (LoginManager.getSavedLogin().onSaved()) {
            mAllTopicList.setVisibility(View.VISIBLE);
            mLayoutNoLogin.setVisibility(View.GONE);
            mLayoutNoSubscribe.setVisibility(View.GONE);
            loadSubscribedTopics();
        } else {
            mAllTopicList.setVisibility(View.GONE);
            mLayoutNoLogin.setVisibility(View.VISIBLE);
            mLayoutNoSubscribe.setVisibility(View.GONE);
        }
    }


    /**
     * Emptied when each request starts and replaced only by a non-empty sub_list. An empty answer
     * therefore leaves it empty, and showTopicList then shows the no-subscription panel.
     */
    private List<NewsListItemEntity> subscribedTopics = new ArrayList<>();

    /**
     * 请求订阅列表
     */
    private void loadSubscribedTopics() {
        Map<String, Object> paramsMap = new HashMap<>();
        HttpUtils.getInstance().postRequest(getContext(), "getMySubject",
                paramsMap, new JsonResponseHandler2<TopicListEntity>(getContext()) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Image loading in the adapter is resumed when a request starts and paused
                        // when it finishes.
                        if (topicAdapter != null) {
                            topicAdapter.pauseLoader();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        topicAdapter.resumeLoader();
                        subscribedTopics.clear();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String string, HttpResponseEntity<TopicListEntity> entity) {
                        super.onSuccess(statusCode, headers, string, entity);
                        if (entity != null && entity.getObject() != null &&
                                !ValueUtils.isEmptyList(entity.getObject().getSub_list())) {
                            subscribedTopics = entity.getObject().getSub_list();
                        }
                        showTopicList();
                    }

                });
    }

    /**
     * Builds one row per topic from its latest_news, copying the topic's subject_name onto that
     * news entity in place; topics without latest news are skipped. For topics A with news n1, B
     * with none and C with news n3, the adapter gets [n1 named A, n3 named C].
     */
    private void showTopicList() {
        if (ValueUtils.isEmptyList(subscribedTopics)) {
            mAllTopicList.setVisibility(View.GONE);
            mLayoutNoLogin.setVisibility(View.GONE);
            mLayoutNoSubscribe.setVisibility(View.VISIBLE);

        } else {
            mAllTopicList.setVisibility(View.VISIBLE);
            mLayoutNoLogin.setVisibility(View.GONE);
            mLayoutNoSubscribe.setVisibility(View.GONE);
            List<NewsListItemEntity> latestList = new ArrayList<>();
            for (NewsListItemEntity currentItem : subscribedTopics) {
                if (currentItem.getLatest_news() != null) {
                    NewsListItemEntity itemEntity = currentItem.getLatest_news();
                    itemEntity.setSubject_name(currentItem.getSubject_name());
                    latestList.add(itemEntity);
                }
            }
            topicAdapter.setDataList(latestList);
        }

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        topicAdapter = new TopicListRecyclerAdapter(mAllTopicList, null);
        topicAdapter.setType(6);
        mAllTopicList.setAdapter(topicAdapter);
        mAllTopicList.getRecyclerView().setVerticalScrollBarEnabled(false);
        refreshState();
        layoutManager = new LinearLayoutManager(getContext());
        mAllTopicList.getRecyclerView().setLayoutManager(layoutManager);
        // Both pull-to-refresh and load-more reload the whole list through refreshState; there is
        // no paging.
        mAllTopicList.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshState();
            }

            @Override
            public void onLoadMore() {
                refreshState();
            }
        });

    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.TOPIC_PAGE_IN_MY_SUBSCRIPTION;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so the onEvent handlers below run from
        // onCreate to onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginStateChangeEvent event) {
        // Only login event code 0 triggers a reload; other codes are ignored.
        if (event.event_code == 0) {
            refreshState();
        }
    }

    /**
     * Any topic event reloads, whatever it carries.
     */
    public void onEvent(TopicEvent event) {
        refreshState();
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        LoginManager.getSavedLogin().login(getContext());
    }

    @OnClick(R.id.btn_subscribe)
    public void onGoSubscribeClick() {
        // Posts GoAllTopicEvent on the default bus; this fragment has no handler for it.
        EventBus.getDefault().post(new GoAllTopicEvent());
    }
}
