/*
 * Shows the AR news list: a cached copy is read from the local database first, then refresh and
 * loadMore fetch pages of 15 items from the getArList endpoint and merge them into the adapter.
 * refresh replaces both the adapter items and the cached rows for one fixed channel, while
 * loadMore appends to both, using lastNewsId as the paging cursor. The shared loadEnabled flag
 * stops a slow cache read from overwriting a list that a refresh has already delivered. Database
 * work runs on TaskExecutor, and view updates run on the main thread.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.a.NewsListDividerDecoration;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArNewsListActivity extends AbstractNewsListActivity {

    /**
     * Built once in initData and used as the database key for every cache read, replace and append
     * in this class.
     */
    private ChannelEntity channel;
    /**
     * Paging cursor taken from the last page received: refresh resets it, and loadMore sends it as
     * news_id and then advances it.
     */
    private long lastNewsId;

    @Override
    protected void initData() {
        super.initData();
        // channel under which the AR list is stored locally
        channel = new ChannelEntity(-50002L, "", -50002);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adjusts the inherited divider spacing: the first row gets no top gap, other rows get the
        // inherited top and bottom offsets, and views of any other adapter type keep whatever
        // outRect already holds.
        NewsListDividerDecoration divider = new NewsListDividerDecoration(this) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getAdapter() instanceof NewsListRecyclerAdapter) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.top = 0;
                        // a first item of kind 23 gets no bottom gap
                        outRect.bottom = ((NewsListRecyclerAdapter) parent.getAdapter()).getItems().get(0).getKind() == 23 ? 0 : dividerBottomOffset;
                    } else {
                        outRect.top = dividerTopOffset;
                        outRect.bottom = dividerBottomOffset;
                    }
                }
            }
        };
        superRecyclerView.setItemDecoration(divider);

        coverToolBarLayout.setImageCenterRes(R.mipmap.ar_title);
        coverToolBarLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void loadCachedNews() {
        // Bound to the main looper, so the adapter is updated on the UI thread even though the
        // database read runs on a TaskExecutor thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<NewsListItemEntity> list = DbManager.getInstance().getNewsForChannel(channel);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null list changes nothing, and loadEnabled is false once refresh has
                        // shown server data, so a cache read that finishes later is dropped.
                        if (list != null && adapter != null && loadEnabled) {
                            adapter.setItems(list);
                            if(superRecyclerView != null) {
                                // For an empty cache the placeholder depends on connectivity: with
                                // no network the error view is shown, otherwise the no-articles
                                // message.
                                if (ValueUtils.isEmptyList(list)) {
                                    if (!NetworkUtil.isNetworkAvailable(CGApplication.getInstance())) {
                                        superRecyclerView.showNetworkError();
                                    } else {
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
        // operation_type 0 with no news_id asks for the first page of 15 items.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", 15);
        params.put("operation_type", 0);
        request(this, "getArList", params, new JsonResponseHandler2<NewsListEntity>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner once the request completes.
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    // Content is shown only when the network is up, so an offline error view stays
                    // visible while the spinner still starts.
                    if (NetworkUtil.isNetworkAvailable(ArNewsListActivity.this)) {
                        superRecyclerView.showContent();
                    }

                    superRecyclerView.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A null body leaves the current list and the cache unchanged.
                if (response == null || response.getObject() == null) {
                    return;
                }
                // The page counts as empty only when both list and banner are empty; with a banner
                // but no list items, the code below still replaces the list.
                if (ValueUtils.isEmptyList(response.getObject().getList()) && ValueUtils.isEmptyList(response.getObject().getBanner())) {
                    if (superRecyclerView != null) {
                        superRecyclerView.showEmpty(getString(R.string.no_article_yet));
                        ToastUtil.showToast(ArNewsListActivity.this, R.string.no_more, true);
                    }
                    return;
                }
                NewsListEntity entity = response.getObject();
                // Resets the cursor so the next loadMore continues from this first page.
                lastNewsId = entity.getLast_news_id();
                if (superRecyclerView != null) {
                    // Stops a pending cache read from replacing these items.
                    loadEnabled = false;

                    final List<NewsListItemEntity> list = entity.getList();
                    // Reads the current adapter items before setItems swaps in the new list, so
                    // both the old and new items are passed.
                    superRecyclerView.notifyRefreshed(list, superRecyclerView.getAdapter().getItems());
                    superRecyclerView.getAdapter().setItems(list);
                    superRecyclerView.showContent();

                    // The adapter keeps list and load-more appends to it, so a copy is cached.
                    final List<NewsListItemEntity> cached = new ArrayList<>(list);
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces rather than appends, so after a refresh the cache holds
                            // only this first page.
                            DbManager.getInstance().replaceNewsForChannel(cached, channel);
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        // lastNewsId from the previous page, with operation_type 1, requests the next 15 items
        // after that cursor.
        params.put("news_id", lastNewsId);
        params.put("page_size", 15);
        params.put("operation_type", 1);
        request(this, "getArList", params, new JsonResponseHandler2<NewsListEntity>(this) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onFailure(statusCode, headers, throwable, responseString, response);
                if (superRecyclerView != null) {
                    superRecyclerView.hideLoadingMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    superRecyclerView.showLoadingMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A null body and an empty list both fall through to the hideLoadingMore call at
                // the end; the empty case also shows the no-more toast.
                if (response == null || response.getObject() == null) {
                    if (superRecyclerView == null) {
                        return;
                    }
                } else {
                    if (ValueUtils.isEmptyList(response.getObject().getList())) {
                        if (superRecyclerView == null) {
                            return;
                        }
                        ToastUtil.showToast(ArNewsListActivity.this, R.string.no_more, true);
                        if (superRecyclerView == null) {
                            return;
                        }
                    } else {
                        final NewsListEntity entity = response.getObject();
                        // Advances the cursor so the next loadMore starts after this page.
                        lastNewsId = entity.getLast_news_id();
                        if (superRecyclerView != null) {
                            superRecyclerView.hideLoadingMore();
                        }
                        if (superRecyclerView != null) {
                            superRecyclerView.getAdapter().addItems(entity.getList());
                        }

                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Appends this page to the cached rows for the channel, unlike
                                // refresh, which replaces them.
                                DbManager.getInstance().saveNewsForChannel(entity.getList(), channel);
                            }
                        });
                        // The return skips the trailing hideLoadingMore, which this branch has
                        // already called.
                        return;
                    }
                }

                // Only reached with a non-null view, because each null case above returns first.
                superRecyclerView.hideLoadingMore();
            }
        });
    }
}
