/*
 * Shows every topic returned by the "getTotalSubject" request and lets a tap subscribe to or
 * unsubscribe from a topic. initViews builds the adapter and layout manager, starts the first
 * load, and makes both refresh and load-more fetch the whole list again. A successful reply
 * replaces topicList, and showTopics tags each entry and hands a new list to the adapter. The
 * fragment is registered on EventBus between onCreate and onDestroy. Login events with code 0
 * reload the list, and TopicEvent updates for subject type 5 change the subscribed flag on
 * matching rows.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.CallbackListener;
import com.teldelor.cbgc.a.NewsItemListener;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.TopicListEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.ChannelSubscriptionManager;
import com.teldelor.cbgc.ui.adapter.TopicListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部话题
 */
public class AllTopicFragment extends BaseFragment implements CallbackListener, NewsItemListener {

  @BindView(R.id.topic_list)
  SuperRecyclerView mAllTopicList;

  TopicListRecyclerAdapter topicAdapter;

  LinearLayoutManager layoutManager;

  /**
   * 所有话题列表
   */
  private List<NewsListItemEntity> topicList = new ArrayList<>();

  /**
   * Every row whose subject id matches gets the new flag and its own change notification, so
   * duplicate ids are all updated. It is synchronized on the fragment, like showTopics.
   */
  private synchronized void updateSubscription(NewsListItemEntity item, boolean increment) {
    for (int i = 0; i < topicList.size(); i++) {
      NewsListItemEntity listItemEntity = topicList.get(i);
      if (item.getSubject_id() == listItemEntity.getSubject_id()) {
        listItemEntity.setIs_subscribed(increment);
        topicAdapter.notifyItemChanged(i);
      }
    }
  }

  /**
   * 加载话题列表
   */
  private void loadTopics() {
    // Without a network, the error state is shown and no request is sent, so the current list
    // stays as it is.
    if (!NetworkUtil.isNetworkAvailable(getContext())) {
      mAllTopicList.showNetworkError();
      return;
    }

    mAllTopicList.showLoading();

    // The request has no parameters; the map is sent empty.
    HashMap requestMap = new HashMap<>();
    HttpUtils.getInstance().postRequest(getContext(), "getTotalSubject", requestMap,
        new JsonResponseHandler2<TopicListEntity>(getContext()) {
          @Override
          public void onFinish() {
            super.onFinish();
            // The adapter's loader is paused once the request has finished and resumed when the
            // next one starts in onStart.
            if (topicAdapter != null) {
              topicAdapter.pauseLoader();
            }
          }

          @Override
          public void onStart() {
            super.onStart();
            topicAdapter.resumeLoader();
          }

          @Override public void onSuccess(int statusCode, Header[] headers, String responseString,
              HttpResponseEntity<TopicListEntity> response) {
            super.onSuccess(statusCode, headers, responseString, response);
            // topicList is replaced only when the whole response chain is non-null; otherwise the
            // previous list stays and is shown again.
            if (response != null && response.getObject() != null && response.getObject()
                .getSub_list() != null) {
              topicList = response.getObject().getSub_list();
            }

            showTopics();
          }
        });
  }

  private void initLayoutManager() {
    layoutManager = new LinearLayoutManager(getContext());
    mAllTopicList.getRecyclerView().setLayoutManager(layoutManager);
  }

  /**
   * 显示所有话题
   */
  private synchronized void showTopics() {
    // When ValueUtils reports the list as empty, the adapter is left unchanged.
    if (ValueUtils.isEmptyList(topicList)) {
      return;
    }
    List<NewsListItemEntity> entities = new ArrayList<>();
    for (NewsListItemEntity itemEntity : topicList) {
      // The kind is set on the shared entity objects themselves, so the items in topicList change
      // too; only the list handed to the adapter is new.
      itemEntity.setKind(-9003);
      entities.add(itemEntity);
    }
    topicAdapter.setData(entities);
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_topic_list;
  }

  @Override public void initViews(View parent) {
    super.initViews(parent);
    // The fragment is passed twice, as the callback listener and as the item click listener.
    topicAdapter = new TopicListRecyclerAdapter(mAllTopicList, this, this);
    topicAdapter.setType(7);
    mAllTopicList.setAdapter(topicAdapter);
    mAllTopicList.getRecyclerView().setVerticalScrollBarEnabled(false);
    initLayoutManager();
    mAllTopicList.getRecyclerView().setLayoutManager(layoutManager);
    // The first load starts before the refresh listener is attached; that listener only handles
    // later user gestures.
    loadTopics();
    // There is no paging, so load-more fetches the full list again, just like refresh.
    mAllTopicList.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
      @Override public void onRefresh() {
        loadTopics();
      }

      @Override public void onLoadMore() {
        loadTopics();
      }
    });
  }

  /**
   * A tap toggles the topic: subscribed items are unsubscribed and the others subscribed, using
   * the item's subject id, name and type, and the handler receives the item itself.
   */
  @Override public void onNewsItemClicked(NewsListItemEntity listItemEntity) {
    if (listItemEntity.is_subscribed()) {
      ChannelSubscriptionManager.getInstance()
          .unsubscribe(getContext(), listItemEntity.getSubject_id(),
              listItemEntity.getSubject_name(), listItemEntity.getSubject_type(), new ChannelSubscriptionManager.UnsubscribeHandler(getContext(), listItemEntity) {
            @Override public void onFinish() {
              super.onFinish();
            }

            @Override public void onStart() {
              super.onStart();
            }
          });
    } else {
      ChannelSubscriptionManager.getInstance()
          .subscribe(getContext(), listItemEntity.getSubject_id(),
              listItemEntity.getSubject_name(), listItemEntity.getSubject_type(), new ChannelSubscriptionManager.SubscribeHandler(getContext(), listItemEntity) {
            @Override public void onFinish() {
              super.onFinish();
            }

            @Override public void onStart() {
              super.onStart();
            }
          });
    }
  }

  @Override public RecordManager.Where getRecordWhere() {
    return RecordManager.Where.COVER_PAGE_IN_MY_SUBSCRIPTION;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregister in onDestroy, so events keep arriving while the
    // view is gone but stop once the fragment is destroyed.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void onEvent(LoginStateChangeEvent loginStateChangeEvent) {
    // Only event code 0 reloads the list; other login state codes are ignored.
    if (loginStateChangeEvent.event_code == 0) {
      loadTopics();
    }
  }

  public void onEvent(TopicEvent topicEvent) {
    LogUtil.logErrorWithTag("skywalker", "MyTopicFragment onEvent TopicEvent");
    // Only subject type 5 is handled. Event type 1002 sets the subscribed flag, and any other type
    // clears it.
    if (topicEvent.getData().getSubject_type() == 5) {
      updateSubscription(topicEvent.getData(), topicEvent.getEvent_type() == 1002);
    }
  }
}
