/*
 * Shows the user's favourite news as a paged list that fills first from a local cache and then
 * from the server. onCreate calls loadList, which starts a background cache read posted back
 * through handler, then refresh, a page-1 "getMyCollection" request for 20 items. replaceData
 * decides which result wins: it is true while a refresh is pending, so the cache may fill the
 * adapter, and a successful refresh sets it false so a late cache read cannot overwrite server
 * data. page holds the next page to request; refresh resets it, loadMore requests it and appends
 * the result, and each non-empty page advances it. Server pages are written to the database off
 * the main thread, replacing the cache on refresh and adding to it on load-more.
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
import com.teldelor.cbgc.record.RecordManager;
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


public class NewsFavouriteActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout myToolBarLayout;
    @BindView(R.id.superRecyclerView)
    SuperRecyclerView superRecyclerView;

    private NewsListRecyclerAdapter adapter;
    /**
     * True until a refresh succeeds; the cache callback only touches the list while it is true.
     */
    private boolean replaceData = true;
    /**
     * Next page to request. For example, a refresh returning 20 items leaves 2, a load-more of
     * page 2 with items leaves 3, and an empty page leaves it unchanged.
     */
    private int page = 1;
    /**
     * Created in initData on that thread's looper; loadLocalCache posts its result through it.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_favourite;
    }

    @Override
    protected void initData() {
        super.initData();
        handler = new Handler();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Read marking is turned off for this list.
        adapter = new NewsListRecyclerAdapter(superRecyclerView, this).setMarkReadEnabled(false);
        superRecyclerView.setAdapter(adapter);

        superRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                NewsFavouriteActivity.this.refresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches the next page via loadMore. Pull-to-refresh
                // restarts at page 1.
                NewsFavouriteActivity.this.loadMore();
            }
        });

        myToolBarLayout.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the tap while a refresh is running, so title taps don't start a second
                // page-1 request.
                if (superRecyclerView != null && !superRecyclerView.isRefreshing()) {
                    superRecyclerView.scrollToPosition(0);
                    refresh();
                }
            }
        });

    }

    /**
     * Screen identifier reported to RecordManager.
     */
    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_FAVOURITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadList();
    }

    private void loadList() {
        // The cache read starts first but finishes on its own thread, so it may land before or
        // after the server reply; replaceData settles the order.
        loadLocalCache();
        refresh();
    }

    private void refresh(){
        // Restart paging; the count only advances again once page 1 comes back non-empty.
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", 20);

        request(this, "getMyCollection", params, new JsonResponseHandler2<NewsListEntity>(NewsFavouriteActivity.this) {

            @Override
            public void onStart() {
                super.onStart();
                // Lets the cache fill the list again until this request succeeds.
                replaceData = true;
                if (!superRecyclerView.isRefreshing()) {
                    superRecyclerView.setRefreshing(true);
                }
                // Clears any earlier empty or error state while loading.
                superRecyclerView.showContent();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the spinner always stops.
                if (superRecyclerView != null)
                    superRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, String s, HttpResponseEntity<NewsListEntity> object) {
                super.onFailure(statusCode, headers, throwable, s, object);
                // Failure shows the error state, and page stays at 1.
                if (superRecyclerView != null)
                    superRecyclerView.showError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s,
                                  HttpResponseEntity<NewsListEntity> object) {
                super.onSuccess(statusCode, headers, s, object);
                // A reply without a list changes nothing except the spinner, which onFinish stops.
                if (object != null && object.getObject() != null && object.getObject().getList() != null) {
                    final List<NewsListItemEntity> list = object.getObject().getList();
                    // An empty first page keeps page at 1, so load-more asks for page 1 again.
                    if (!ValueUtils.isEmptyList(list))
                        page += 1;

                    if (adapter != null) {
                        // Cleared before setData so a cache read still in flight is ignored.
                        replaceData = false;
                        adapter.setData(list);
                    }
                    if (superRecyclerView != null)
                        if (list.size() <= 0) {
                            superRecyclerView.showEmpty();
                        } else {
                            superRecyclerView.showContent();
                        }
                    // The server page replaces the replaceNewsCategory3 cache on the executor, off
                    // the main thread.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().replaceNewsCategory3(list);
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
        // Debug log of the page about to be requested.
        LogUtil.logDebugWithTag("xxx", "page = " + page);

        request(this, "getMyCollection", params, new JsonResponseHandler2<NewsListEntity>(NewsFavouriteActivity.this) {

            @Override
            public void onStart() {
                super.onStart();

                // Shows the load-more footer until finishLoadMore.
                if (superRecyclerView != null)
                    superRecyclerView.showLoadMore();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, String s, HttpResponseEntity<NewsListEntity> object) {
                super.onFailure(statusCode, headers, throwable, s, object);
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
                        // An empty page means the end, so page stays put and a no-more toast
                        // shows.
                        ToastUtil.showToast(NewsFavouriteActivity.this, R.string.no_more, true);
                    }

                    if (superRecyclerView != null)
                        superRecyclerView.finishLoadMore();

                    if (adapter != null) {
                        // Appends, unlike refresh's setData.
                        adapter.addData(list);
                    }
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Adds this page to the cache instead of replacing it.
                            DbManager.getInstance().saveNewsCategory3(list);
                        }
                    });
                } else {
                    // A reply without a list still ends the load-more state.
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
                // Database read on the executor thread.
                final List<NewsListItemEntity> list = DbManager.getInstance().getNewsCategory3();
                // Hands back to the handler's thread before touching views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Applied only while no refresh has succeeded.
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
