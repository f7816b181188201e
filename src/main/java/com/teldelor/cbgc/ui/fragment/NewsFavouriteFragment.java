/*
 * Shows the user's favourites as a paged list. When the view is set up, a read of the stored
 * favourites and a request for page 1 of getMyCollection start together; the stored list is
 * applied only while isFirstLoad is still true, so it cannot replace server data already shown.
 * Pull-to-refresh and onReload fetch page 1 again and replace both the list and the stored copy;
 * reaching the end fetches currentPage and appends it. currentPage advances only when a page comes
 * back with items.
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
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ValueUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class NewsFavouriteFragment extends BaseFragment {
    @BindView(R.id.superRecyclerView)
    SuperRecyclerView superRecyclerView;

    // the cached list is shown only until the first page arrives from the server
    private boolean isFirstLoad = true;
    /**
     * Page the next loadNextPage asks for: 2 after a non-empty first page, and unchanged after an
     * empty or failed one, so a retry asks for the same page again.
     */
    private int currentPage = 1;

    private NewsListRecyclerAdapter adapter;

    /**
     * Created in initViews on the thread running it; carries the stored-list result back from
     * TaskExecutor.
     */
    private Handler handler;

    /**
     * The stored read goes through TaskExecutor and posts back later, so it may land before or
     * after the server reply; isFirstLoad decides whether it is still shown.
     */
    private void loadCachedAndFirstPage() {
        loadCachedFavourites();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // A refresh always starts over from page 1, whatever had been paged in.
        currentPage = 1;

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("page_size", 20);
        sendRequest(getContext(), "getMyCollection", params, new JsonResponseHandler2<NewsListEntity>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();

                // Set again on each page-1 request, so it stays true until a reply with a list is
                // applied.
                isFirstLoad = true;

                if (!superRecyclerView.isRefreshing()) {
                    superRecyclerView.setRefreshing(true);
                }
                superRecyclerView.showContentView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The view binding's unbind sets this field to null, and the callback can run
                // after that.
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);

                // A reply without a list leaves the shown list and view state as they were.
                if (response == null || response.getObject() == null || response.getObject().getList() == null) {
                    return;
                }

                final List newsList = response.getObject().getList();
                if (!ValueUtils.isEmptyList(newsList)) {
                    // Example: 20 items on page 1 move currentPage to 2; an empty page 1 leaves it
                    // at 1.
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

                // The stored favourites are replaced with this page through replaceNewsCategory3,
                // handed to TaskExecutor rather than run in the callback; later pages go through
                // saveNewsCategory3.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().replaceNewsCategory3(newsList);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onFailure(statusCode, headers, throwable, responseString, response);
                if (superRecyclerView != null) {
                    // A failed page 1 shows the error view even if stored items were on screen.
                    superRecyclerView.showErrorView();
                }
            }
        });
    }

    /**
     * Requests currentPage as it stands; the counter is moved only in onSuccess, once the page has
     * items.
     */
    private void loadNextPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("page_size", 20);

        LogUtil.logDebugWithTag("xxx", "page = " + currentPage);
        sendRequest(getContext(), "getMyCollection", params, new JsonResponseHandler2<NewsListEntity>(getContext()) {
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
                // An empty page is treated as the end: a toast is shown and currentPage stays put,
                // so the next scroll asks for the same page.
                if (ValueUtils.isEmptyList(newsList)) {
                    ToastUtil.show(getContext(), R.string.no_more, true);
                } else {
                    currentPage ++;
                }

                if (superRecyclerView != null) {
                    superRecyclerView.finishLoadMore();
                }
                if (adapter != null) {
                    adapter.addData(newsList);
                }

                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DbManager.getInstance().saveNewsCategory3(newsList);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsListEntity> response) {
                super.onFailure(statusCode, headers, throwable, responseString, response);
                // On failure only the loading footer is closed; list and currentPage are
                // unchanged.
                if (superRecyclerView != null) {
                    superRecyclerView.finishLoadMore();
                }
            }
        });
    }

    /**
     * Reads the stored favourites through TaskExecutor and applies them through handler, so
     * adapter and views are touched on the thread that created handler.
     */
    private void loadCachedFavourites() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List newsList = DbManager.getInstance().getNewsCategory3();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once a server page 1 has been applied, so stored data never
                        // covers it.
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
        return R.layout.fragment_news_favourite;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // Handler() binds to the calling thread's looper. It must exist before
        // loadCachedAndFirstPage, whose cache read posts through it.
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
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_FAVOURITE;
    }

    /**
     * Called by FavouriteHistoryActivity 300 ms after this tab is selected or reselected; only
     * page 1 is fetched again.
     */
    @Override
    public void onReload() {
        super.onReload();
        loadFirstPage();
    }
}
