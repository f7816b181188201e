/*
 * Shows one channel's news list with pull-to-refresh and paging, and lets the user subscribe to or
 * unsubscribe from that channel. initData reads the channel from the launching intent, and
 * initViews wires the adapter, the refresh and load-more listener and item clicks. onCreate
 * requests the first page after the base setup. List requests go to a path built from the
 * channel's action_url, while subscription changes go to addChannel or delChannel. On status 0, a
 * subscription change flips the flag on the shared channelEntity, updates the button and hands the
 * entity to ChannelEventUtils.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.ItemClickSupport;
import com.teldelor.cbgc.ui.widget2.SubscribeTextView;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ChannelEventUtils;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelMainActivity extends BaseActivity {

	private NewsListRecyclerAdapter newsListAdapter;
	private ChannelEntity channelEntity;
	@BindView(R.id.my_toolbar)
	CoverToolBarLayout myToolBarLayout;
	@BindView(R.id.textView_subscribe)
	SubscribeTextView subscribeTextView;
	@BindView(R.id.superRecyclerView)
	SuperRecyclerView superRecyclerView;

	private LoadingController loadingView;

	// Request path of the channel's news list
	private String getListPath() {
		// Wraps action_url in slashes, so refresh and loadMore always hit the same endpoint and
		// differ only in the page argument.
		return "/" + channelEntity.getAction_url() + "/";
	}

	/**
	 * Always asks for page 1 with 20 items and replaces the adapter contents on success.
	 */
	private void refresh() {
		Map<String, Object> args = new HashMap<>();
		args.put("channel_id", channelEntity.getChannel_id());
		args.put("page", 1);
		args.put("page_size", 20);
		args.put("orderby", 1);
		request(this, getListPath(), args, new JsonResponseHandler2<NewsListEntity>(this) {

			@Override
			public void onStart() {
				super.onStart();
				// Skips turning the spinner on when a pull gesture has already started it.
				if (!superRecyclerView.isRefreshing())
					superRecyclerView.setRefreshing(true);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The binding's unbind nulls this field, so a response arriving after teardown
				// must not touch the view.
				if (superRecyclerView != null)
					superRecyclerView.setRefreshing(false);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString,
								  HttpResponseEntity<NewsListEntity> response) {
				super.onSuccess(statusCode, headers, responseString, response);
				// A missing or empty list returns early without clearing, so the items already
				// shown stay in place.
				if (superRecyclerView == null || response == null || response.getObject() == null
						|| ValueUtils.isEmptyList(response.getObject().getList())) {
					return;
				}
				NewsListEntity entity = response.getObject();
				superRecyclerView.getAdapter().setItems(entity.getList());
			}

		});
	}

	private void loadMore() {
		LogUtil.logDebugWithTag("MORE", "load more");
		Map<String, Object> args = new HashMap<>();
		args.put("channel_id", channelEntity.getChannel_id());
		// Derives the last loaded page from the item count. For example, 40 items give ceil(2.0)=2
		// and request page 3, while 45 items give ceil(2.25)=3 and request page 4. This only works
		// while page_size stays 20 in both requests.
		int currentPage = (int) Math.ceil((double) newsListAdapter.getDataCount() * 1.0 / 20);
		args.put("page", currentPage + 1);
		args.put("page_size", 20);
		args.put("orderby", 1);
		request(this, getListPath(), args, new JsonResponseHandler2<NewsListEntity>(this) {

			@Override
			public void onStart() {
				super.onStart();
				superRecyclerView.showLoadMore();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
				super.onSuccess(statusCode, headers, responseString, response);
				// onFinish is not overridden here, so each success branch and onFailure must hide
				// the load-more footer themselves.
				if (superRecyclerView == null) {
					return;
				}
				if (response == null) {
					superRecyclerView.hideLoadMore();
					return;
				}
				NewsListEntity entity = response.getObject();
				if (entity == null || entity.getList() == null) {
					superRecyclerView.hideLoadMore();
					return;
				}
				// A non-null but empty list still reaches addItems, which appends nothing.
				superRecyclerView.hideLoadMore();
				superRecyclerView.getAdapter().addItems(entity.getList());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> entity) {
				super.onFailure(statusCode, headers, throwable, responseString, entity);
				if (superRecyclerView != null)
					superRecyclerView.hideLoadMore();
			}
		});

	}

	@OnClick(R.id.textView_subscribe)
	public void subscribeOrUnsubscribe() {
		// The current flag on channelEntity decides the request, so a successful call makes the
		// next click send the opposite one.
		if (!channelEntity.getIs_subscribed()) {
			subscribeChannel();
		} else {
			unsubscribeChannel();
		}
	}

	/**
	 * Sends the channel name, type and id to addChannel, with the loading overlay shown from
	 * onStart to onFinish.
	 */
	private void subscribeChannel() {
		Map<String, Object> args = new HashMap<>();
		args.put("channel", channelEntity.getChannel());
		args.put("type", channelEntity.getType());
		args.put("channel_id", channelEntity.getChannel_id());
		request(this, "addChannel", args, new JsonResponseHandler2(this) {

			@Override
			public void onStart() {
				super.onStart();
				loadingView.showDefaultLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.hideLoading();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity response) {
				super.onSuccess(statusCode, headers, responseString, response);
				// Only status 0 counts as success; any other status leaves the flag, the button
				// and ChannelEventUtils unchanged.
				if (response != null && response.getStatus() == 0) {
					ToastUtil.show(ChannelMainActivity.this, getString(R.string.toast_subscribe_success));
					channelEntity.setIs_subscribed(true);
					subscribeTextView.setIsSubscribe(true);
					ChannelEventUtils.addChannel(channelEntity);
				}
			}

		});
	}

	/**
	 * Mirrors subscribeChannel but posts to delChannel and clears the flag on status 0.
	 */
	private void unsubscribeChannel() {
		Map<String, Object> args = new HashMap<>();
		args.put("channel", channelEntity.getChannel());
		args.put("type", channelEntity.getType());
		args.put("channel_id", channelEntity.getChannel_id());
		request(this, "delChannel", args, new JsonResponseHandler2(this) {

			@Override
			public void onStart() {
				super.onStart();
				loadingView.showDefaultLoading();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadingView.hideLoading();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity response) {
				super.onSuccess(statusCode, headers, responseString, response);
				if (response != null && response.getStatus() == 0) {
					ToastUtil.show(ChannelMainActivity.this, getString(R.string.toast_unsubscribe_success));
					channelEntity.setIs_subscribed(false);
					subscribeTextView.setIsSubscribe(false);
					ChannelEventUtils.removeChannel(channelEntity);
				}
			}
		});
	}

	/**
	 * Passes the clicked item to the detail screen under the "data" extra.
	 */
	public void openNewsDetail(NewsListItemEntity entity) {
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("data", entity);
		startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_channel_main;
	}

	@Override
	protected void initData() {
		super.initData();
		// The channel arrives as a serializable extra under "arg_channel_entity". When it is
		// absent, only a toast is shown.
		channelEntity = (ChannelEntity) getIntent().getSerializableExtra("arg_channel_entity");
		if (channelEntity == null) {
			Toast.makeText(this, "channelEntity is null", Toast.LENGTH_SHORT).show();
		}
		// The overlay used by the subscribe requests has no retry action, because onRetry does
		// nothing.
		loadingView = new AbstractProgressView(this) {
			@Override
			public void onRetry() {
			}
		};
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The title and the initial subscribe state come from the entity read in initData.
		myToolBarLayout.setMyTitle(channelEntity.getChannel());
		subscribeTextView.setIsSubscribe(channelEntity.getIs_subscribed());
		// The adapter is kept in a field because loadMore reads its data count and the click
		// handler refreshes single rows through it.
		newsListAdapter = new NewsListRecyclerAdapter(superRecyclerView, this);
		superRecyclerView.setAdapter(newsListAdapter);
		superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {

			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
		ItemClickSupport.get(superRecyclerView.getRecyclerView()).setOnItemClickListener(new ItemClickSupport.ItemClickListener() {

			@Override
			public void onItemClick(RecyclerView recyclerView, int position, View v) {
				NewsListItemEntity entity = (NewsListItemEntity) superRecyclerView.getAdapter().getItems().get(position);
				// Marks the item read in memory and redraws that row at once. The database write
				// runs on TaskExecutor, with the id copied into a final local for the runnable.
				entity.setIsRead(1);
				newsListAdapter.refreshItem(position);
				final long newsId = entity.getNews_id();
				TaskExecutor.getInstance().execute(new Runnable() {

					@Override
					public void run() {
						DbManager.getInstance().markNewsRead(newsId);
					}
				});
				// The detail screen opens without waiting for the database write to finish.
				openNewsDetail(entity);
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Issues the first page load once the activity is created.
		refresh();
	}

}
