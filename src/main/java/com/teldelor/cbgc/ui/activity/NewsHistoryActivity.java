/*
 * Shows the user's reading history as a paged list, filled first from a local cache and then from
 * the server's "getHistoryList" in pages of 20. onCreate runs loadList, which starts a background
 * cache read, posted back through handler, and then refresh for page 1. replaceData is true while
 * a refresh is pending and is cleared when it succeeds, so only a cache read that lands before the
 * server reply fills the adapter. page is the next page to fetch: refresh resets it, each
 * non-empty page advances it, and loadMore appends the page it names. Every server page is also
 * stored in the database off the main thread, replacing the cache on refresh and adding to it on
 * load-more.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.List;


public class NewsHistoryActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout myToolBarLayout;
    @BindView(R.id.superRecyclerView)
    SuperRecyclerView superRecyclerView;

    private NewsListRecyclerAdapter adapter;
    /**
     * Gate for the cache callback: true until a refresh succeeds, and set true again when one
     * starts.
     */
    private boolean replaceData = true;
    /**
     * Next page to fetch; for example, after a 20-item refresh it is 2, and an empty load-more
     * leaves it where it was.
     */
    private int page = 1;
    /**
     * Made in initData; the cache read posts its result to this handler's looper.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_history;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Mark-read is switched off for this list.
        adapter = new NewsListRecyclerAdapter(superRecyclerView, this).setMarkReadEnabled(false);
        superRecyclerView.setAdapter(adapter);

        superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                NewsHistoryActivity.this.refresh();
            }

            @Override
            public void onLoadMore() {
                // Fetches the page named by page and appends it.
                loadMore();
            }
        });

        myToolBarLayout.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while a refresh runs, so repeated taps don't queue extra page-1
                // requests.
                if (superRecyclerView != null && !superRecyclerView.isRefreshing()) {
                    superRecyclerView.scrollToPosition(0);
                    refresh();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadList();
    }

    private void loadList() {
        // The cache read and the page-1 request both start here; whichever lands first,
        // replaceData keeps server data on top.
        loadLocalCache();
        refresh();
    }

    private void refresh() {
        // Reset before the request so a later load-more starts from page 1 unless this reply
        // advances it.
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        // Sends a literal 1, matching the reset above.
        params.put("page", 1);
        params.put("page_size", 20);
        LogUtil.logDebugWithTag("page: ", page + "");

        request(this, "getHistoryList", params, new JsonResponseHandler2<NewsListEntity>(this) {

            @Override
            public void onStart() {
                super.onStart();
                // Lets the cache fill the list until this request succeeds.
                replaceData = true;
                if (!superRecyclerView.isRefreshing()) {
                    superRecyclerView.setRefreshing(true);
                }
                superRecyclerView.showContent();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on both outcomes, so the refresh spinner always ends.
                if (superRecyclerView != null)
                    superRecyclerView.setRefreshing(false);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, String s, HttpResponseEntity<NewsListEntity> object) {
                super.onFailure(statusCode, headers, throwable, s, object);
                // Failure switches to the error state.
                if (superRecyclerView != null)
                    superRecyclerView.showError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s,
                                  HttpResponseEntity<NewsListEntity> object) {
                super.onSuccess(statusCode, headers, s, object);
                // When the reply has no list, only onFinish acts.
                if (object != null && object.getObject() != null && object.getObject().getList() != null) {
                    final List<NewsListItemEntity> list = object.getObject().getList();
                    // An empty first page leaves page at 1.
                    if (!ValueUtils.isEmptyList(list)) {
                        page += 1;
                    }
                    if (adapter != null) {
                        // Cleared before setData so a cache read that finishes later is dropped.
                        replaceData = false;
                        adapter.setData(list);
                    }
                    if (superRecyclerView != null)
                        if (list.size() <= 0) {
                            superRecyclerView.showEmpty();
                        } else {
                            superRecyclerView.showContent();
                        }

                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces the replaceNewsCategory2 cache with this page, on the
                            // executor.
                            DbManager.getInstance().replaceNewsCategory2(list);
                        }
                    });
                }
            }
        });

    }

    private void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", 20);
        LogUtil.logDebugWithTag("page: ", page + "");

        request(this, "getHistoryList", params, new JsonResponseHandler2<NewsListEntity>(NewsHistoryActivity.this) {

            @Override
            public void onStart() {
                super.onStart();

                if (superRecyclerView != null) {
                    // Shows the load-more footer until the reply ends it.
                    superRecyclerView.showLoadMore();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, String s, HttpResponseEntity<NewsListEntity> object) {
                super.onFailure(statusCode, headers, throwable, s, object);
                // page is untouched, so the next load-more retries the same page.
                if (superRecyclerView != null)
                    superRecyclerView.finishLoadMore();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s,
                                  HttpResponseEntity<NewsListEntity> object) {
                super.onSuccess(statusCode, headers, s, object);
                if (object != null && object.getObject() != null && object.getObject().getList() != null) {
                    final List<NewsListItemEntity> list = object.getObject().getList();
                    if (!ValueUtils.isEmptyList(list)) {
                        page += 1;
                    } else {
                        // An empty page is the end of history: page does not advance, and a
                        // no-more toast shows.
                        ToastUtil.showToast(NewsHistoryActivity.this, R.string.no_more, true);
                    }
                    if (superRecyclerView != null)
                        superRecyclerView.finishLoadMore();

                    if (adapter != null) {
                        // Appends to the rows already shown.
                        adapter.addData(list);
                    }
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Adds this page to the cache rather than replacing it.
                            DbManager.getInstance().saveNewsCategory2(list);
                        }
                    });
                } else {
                    // A reply with no list still ends the load-more state.
                    if (superRecyclerView != null)
                        superRecyclerView.finishLoadMore();
                }
            }

        });
    }

    private void loadLocalCache() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Database read runs on the executor thread.
                final List<NewsListItemEntity> list = DbManager.getInstance().getNewsCategory2();
                // Posts back to the handler's thread before touching the adapter and views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once a refresh has succeeded.
                        if (adapter != null && replaceData) {
                            adapter.setData(list);
                        }
                        if (superRecyclerView != null && replaceData)
                            if (ValueUtils.isEmptyList(list)) {
                                superRecyclerView.showEmpty();
                            } else {
                                superRecyclerView.showContent();
                            }
                    }
                });
            }
        });
    }
}
