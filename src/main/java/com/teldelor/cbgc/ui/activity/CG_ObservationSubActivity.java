/*
 * Shows the news list of one channel, taken from the intent extra "bundle_channel_entity".
 * loadCachedNews puts the channel's stored news on screen from a TaskExecutor task. refresh
 * replaces it with page 1 from "getLabelList", and loadMore appends pages from "getOtherSubject".
 * Each network result is written back through DbManager, with a replace after a refresh and a save
 * after a load-more. lastNewsId carries the paging cursor from one response to the next load-more,
 * and loadEnabled stops a late cache read from overwriting fresh network data.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Handler;
import android.os.Looper;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观察的子类
 */
public class CG_ObservationSubActivity extends AbstractNewsListActivity {

    /**
     * Paging cursor sent as "news_id" by loadMore; it stays 0 until a refresh or load-more
     * response sets it from getLast_news_id.
     */
    private long lastNewsId;

    /**
     * Channel this screen lists. Its id is the "label_id" of both requests and the key for every
     * cache read and write, and its channel text becomes the toolbar title.
     */
    private ChannelEntity channel;

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() == null) {
            finish();
        }
        channel = (ChannelEntity) getIntent().getSerializableExtra("bundle_channel_entity");
        if (channel == null) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        coverToolBarLayout.setMyTitle(channel.channel);
    }

    @Override
    protected void loadCachedNews() {
        // Set before the read starts, and refresh clears it on success. A cache read that finishes
        // after the network list has been shown is then dropped by the posted check below.
        loadEnabled = true;
        // The DbManager read runs as a TaskExecutor task, and its result is posted through a
        // main-looper Handler because the adapter and views may only be changed on the main
        // thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List list = DbManager.getInstance().getNewsForChannel(channel);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null list from the cache leaves the screen as it is. An empty list
                        // still replaces the items and then picks a no-network or empty view.
                        if (list != null && adapter != null && loadEnabled) {
                            adapter.setItems(list);
                            if (superRecyclerView != null) {
                                if (ValueUtils.isEmptyList(list)) {
                                    if (!NetworkUtil.isNetworkAvailable(CGApplication.getInstance())) {
                                        //如果无网络则跳转至显示无网络
                                        superRecyclerView.showNoNetwork();
                                    } else {
                                        //显示暂无文章
                                        superRecyclerView.showEmpty(getString(R.string.no_article_yet));
                                    }
                                } else {
                                    superRecyclerView.showContent();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void refresh() {
        // Always asks for page 1 with 15 items, so a refresh restarts paging from the top.
        Map<String, Object> params = new HashMap<>();
        params.put("label_id", channel.getChannel_id());
        params.put("page", 1);
        params.put("page_size", 15);
        request(this, "getLabelList", params, new JsonResponseHandler2<NewsListEntity>(this) {
            @Override
            public void onFinish() {
                // Turns off the spinner that onStart turned on.
                super.onFinish();
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    // showContent is skipped without a network, so a no-network view set by
                    // loadCachedNews stays visible while the spinner runs.
                    if (NetworkUtil.isNetworkAvailable(CG_ObservationSubActivity.this)) {
                        superRecyclerView.showContent();
                    }
                    superRecyclerView.setRefreshing(true);
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> entity) {
                super.onSuccess(statusCode, headers, responseString, entity);
                // A null entity or object changes nothing on screen. A non-empty list replaces the
                // items, and an empty one shows the empty view with a toast.
                if (entity != null && entity.getObject() != null) {
                    if (!ValueUtils.isEmptyList(entity.getObject().getList())) {
                        final NewsListEntity listEntity = entity.getObject();
                        if (superRecyclerView != null) {
                            // Clearing the flag keeps a pending loadCachedNews result from
                            // replacing this fresh list.
                            loadEnabled = false;
                            lastNewsId = listEntity.getLast_news_id();
                            final List<NewsListItemEntity> list = listEntity.getList();
                            superRecyclerView.getAdapter().setItems(list);
                            superRecyclerView.showContent();
                            //在这里重新缓存数据
                            // The adapter keeps list and load-more appends to it, so a copy is cached.
                            final List<NewsListItemEntity> cached = new ArrayList<>(list);
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Replacing rather than adding makes the cache hold just this
                                    // first page for the channel, so the next loadCachedNews
                                    // starts from it.
                                    DbManager.getInstance().replaceNewsForChannel(cached, channel);
                                }
                            });
                        }
                    } else {
                        superRecyclerView.showEmpty(getString(R.string.no_article_yet));
                        //但是需要提示一下
                        ToastUtil.showToast(CG_ObservationSubActivity.this,R.string.no_more,true);
                    }
                }
            }
        });
    }

    @Override
    protected void loadMore() {
        Map<String, Object> params = new HashMap<>();
        params.put("label_id", channel.getChannel_id());
        params.put("page_size", 15);
        // No page number is sent: the request asks for the next 15 items after lastNewsId, which
        // is the last id returned by the previous refresh or load-more.
        params.put("news_id", lastNewsId);
        request(this, "getOtherSubject", params, new JsonResponseHandler2<NewsListEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    superRecyclerView.showLoadingMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> entity) {
                super.onSuccess(statusCode, headers, responseString, entity);
                if (entity != null && entity.getObject() != null && entity.getObject().getList() != null) {
                    final NewsListEntity newsList = entity.getObject();
                    // The cursor is updated before the list is checked for emptiness, so it
                    // follows the response even when that page is empty.
                    lastNewsId = newsList.getLast_news_id();
                    if (superRecyclerView != null) {
                        superRecyclerView.hideLoadingMore();
                    }
                    if (superRecyclerView != null) {
                        superRecyclerView.getAdapter().addItems(newsList.getList());
                    }
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Uses saveNewsForChannel for the appended page, not the replace call
                            // that refresh uses.
                            DbManager.getInstance().saveNewsForChannel(newsList.getList(), channel);
                        }
                    });
                    // An empty page still goes through the append and save above; only this toast
                    // tells the user there is no more.
                    if (ValueUtils.isEmptyList(newsList.getList())) {
                        //但是需要提示一下
                        ToastUtil.showToast(CG_ObservationSubActivity.this,R.string.no_more,true);
                    }
                }else{
                    // A response without a list only hides the footer, and lastNewsId and the
                    // items stay as they were.
                    if (superRecyclerView != null) {
                        superRecyclerView.hideLoadingMore();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> entity) {
                super.onFailure(statusCode, headers, throwable, responseString, entity);
                // On failure the footer is hidden and lastNewsId is unchanged, so the next
                // load-more asks for the same page again.
                if (superRecyclerView != null) {
                    superRecyclerView.hideLoadingMore();
                }
            }
        });
    }
}
