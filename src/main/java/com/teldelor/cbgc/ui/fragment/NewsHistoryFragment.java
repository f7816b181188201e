/*
 * Shows the user's reading history as a paged list, fed by the getHistoryList request and a
 * locally stored copy. initViews starts a read of the stored copy together with a page-1 request,
 * and the stored list is shown only while isFirstLoad is true. Refresh and onReload reload page 1
 * and overwrite both list and stored copy, while reaching the end calls loadNextPage, which
 * appends currentPage and saves it too. An empty page never advances currentPage.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ValueUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class NewsHistoryFragment extends BaseFragment {
    @BindView(R.id.superRecyclerView)
    SuperRecyclerView superRecyclerView;

    // the cached list is shown only until the first page arrives from the server
    private boolean isFirstLoad = true;
    /**
     * Next page loadNextPage will request; reset to 1 by every page-1 load and raised only by a
     * non-empty reply.
     */
    private int currentPage = 1;

    private NewsListRecyclerAdapter adapter;

    /**
     * Set in initViews; the stored-history result is posted back through it.
     */
    private Handler handler;

    /**
     * Neither load waits for the other; isFirstLoad keeps a late stored result from overwriting
     * the server list.
     */
    private void loadCachedAndFirstPage() {
        loadCachedHistory();
        loadFirstPage();
    }

    private void loadFirstPage() {
        currentPage = 1;

        HashMap<String, Object> params = new HashMap<>();
        // Always the literal 1, matching currentPage just reset above.
        params.put("page", 1);
        params.put("page_size", 20);

        LogUtil.logDebugWithTag("page: ", "" + currentPage);

        sendRequest(getContext(), "getHistoryList", params, new JsonResponseHandler2<NewsListEntity>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();

                // Raised again for every page-1 request and lowered only when a reply with a list
                // is applied to the adapter.
                isFirstLoad = true;

                // Only switched on if the pull gesture has not already done so.
                if (!superRecyclerView.isRefreshing()) {
                    superRecyclerView.setRefreshing(true);
                }
                superRecyclerView.showContentView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // May be null here because unbind clears the field while the request can still be
                // running.
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);

                // On a reply without a list nothing changes except the refresh indicator.
                if (response == null || response.getObject() == null || response.getObject().getList() == null) {
                    return;
                }

                final List newsList = response.getObject().getList();
                if (!ValueUtils.isEmptyList(newsList)) {
                    // Example: a first page with items leaves currentPage at 2 for the next
                    // scroll; an empty one keeps it at 1.
                    currentPage ++;
                }
                if (adapter != null) {
                    isFirstLoad = false;
                    adapter.setData(newsList);
                }
                if (superRecyclerView != null) {
                    if (newsList.size() <= 0) {
                        superRecyclerView.showEmptyView();
                    } else {
                        superRecyclerView.showContentView();
                    }
                }

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the stored history through replaceNewsCategory2, run on
                        // TaskExecutor; later pages are added with saveNewsCategory2.
                        DbManager.getInstance().replaceNewsCategory2(newsList);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onFailure(statusCode, headers, throwable, responseString, response);
                if (superRecyclerView != null) {
                    // Shows the error view even if stored history was displayed before.
                    superRecyclerView.showErrorView();
                }
            }
        });
    }

    /**
     * Asks for currentPage without changing it; the increment happens in onSuccess only for a page
     * with items.
     */
    private void loadNextPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("page_size", 20);

        LogUtil.logDebugWithTag("page: ", "" + currentPage);

        sendRequest(getContext(), "getHistoryList", params, new JsonResponseHandler2<NewsListEntity>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    superRecyclerView.startLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);

                if (response == null || response.getObject() == null || response.getObject().getList() == null) {
                    if (superRecyclerView != null) {
                        superRecyclerView.finishLoadMore();
                    }
                    return;
                }

                final List newsList = response.getObject().getList();
                // No items means no more history: a toast is shown and currentPage is kept, so the
                // next load asks for the same page.
                if (ValueUtils.isEmptyList(newsList)) {
                    ToastUtil.show(getContext(), R.string.no_more, true);
                } else {
                    currentPage ++;
                }

                if (superRecyclerView != null) {
                    superRecyclerView.finishLoadMore();
                }
                if (adapter != null) {
                    // Appends to the list already shown, where page 1 used setData.
                    adapter.addData(newsList);
                }

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().saveNewsCategory2(newsList);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onFailure(statusCode, headers, throwable, responseString, response);
                // A failed next page only closes the loading footer; the list and counter stay as
                // they were.
                if (superRecyclerView != null) {
                    superRecyclerView.finishLoadMore();
                }
            }
        });
    }

    /**
     * Reads the stored history through TaskExecutor, then hands the list to handler so the adapter
     * and views change on the thread that created it.
     */
    private void loadCachedHistory() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List newsList = DbManager.getInstance().getNewsCategory2();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ignored once a server page 1 has been applied.
                        if (adapter != null && isFirstLoad) {
                            adapter.setData(newsList);
                        }
                        if (superRecyclerView != null && isFirstLoad) {
                            if (ValueUtils.isEmptyList(newsList)) {
                                superRecyclerView.showEmptyView();
                            } else {
                                superRecyclerView.showContentView();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_history;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // The no-argument Handler takes the current thread's looper and must exist before
        // loadCachedAndFirstPage posts through it.
        handler = new Handler();

        adapter = new NewsListRecyclerAdapter(superRecyclerView, null).setMarkReadEnabled(false);
        superRecyclerView.setAdapter(adapter);

        superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        loadCachedAndFirstPage();
    }

    @Override
    public void onReload() {
        super.onReload();
        loadFirstPage();
    }
}
