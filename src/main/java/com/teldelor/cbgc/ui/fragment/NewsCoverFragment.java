/*
 * Shows the cover news list. Cached items come from the local database first, then the first page
 * from the "getCoverList" request, and further pages are added as the user scrolls. refreshNews
 * and loadMore share lastNewsId as the paging cursor. They also share the inherited loading flag,
 * which stops a late database read from overwriting fresh server data. Server pages are written
 * back to the database on the task executor, and clicks, drags and refreshes are reported to
 * RecordManager with any reporting error swallowed.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.Tagged;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.PublicTopicActivity;
import com.teldelor.cbgc.ui.adapter.NewsCoverAdapter;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.List;

public class NewsCoverFragment extends NewsListFragment {
    @BindView(R.id.toolbar)
    CoverToolBarLayout mToolbar;
    /**
     * Read only by initToolbar, where it decides whether the toolbar is shown.
     */
    private boolean showToolbar;
    private NewsCoverAdapter coverAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cover_public_list;
    }

    @Override
    public void initViews(View view) {
        // Order matters: the adapter must exist before initRecyclerView attaches it, and
        // onFirstVisible starts loading only after the listeners are set.
        initAdapter();
        initRecyclerView();
        initToolbar();
        onFirstVisible();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.PAGE_COVER;
    }

    @Override
    protected void initAdapter() {
        // The host activity must implement Tagged or this cast throws. setChannelEntity's return
        // value is cast back to NewsCoverAdapter, so it must hand back an adapter of that type.
        coverAdapter = (NewsCoverAdapter) new NewsCoverAdapter(recyclerView, (Tagged) getActivity()).setChannelEntity(getChannel());
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(coverAdapter);
        // Pull-to-refresh reloads the first page, and reaching the end asks for the page after
        // lastNewsId.
        recyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                refreshNews();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        recyclerView.setOnSuperRecyclerItemClickInterface(new SuperRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are dropped before the data list is indexed.
                if (position < 0) {
                    return;
                }
                // Any failure in the cast, the lookup or the recording is swallowed so a click
                // never crashes the list.
                try {
                    NewsListItemEntity entity = (NewsListItemEntity) recyclerView.getAdapter().getData().get(position);
                    // Own type 30 items are not recorded as clicks
                    if (entity.getOwnType() != 30) {

                        HashMap<String, Object> maps = new HashMap<String, Object>();
                        maps.put("channelName", getChannel().getChannel());
                        maps.put("channelId", getChannel().getChannel_id());
                        maps.put("newsId", entity.getNews_id());
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_EVENT, maps);
                    }
                } catch (Exception e) {
                }
            }
        });

        try {
            recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the change into DRAGGING is recorded, so one drag yields one SCROLL_NEW
                    // event with type 2 however far it scrolls.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            HashMap<String, Object> maps = new HashMap<String, Object>();
                            maps.put("type", 2);
                            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SCROLL_NEW, maps);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private void initToolbar() {
        mToolbar.setMyTitle(getString(R.string.public_topic));
        mToolbar.setBackVisible(false);
        // GONE rather than INVISIBLE, so a hidden toolbar takes up no layout space.
        mToolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        mToolbar.setMenuItemRightImage(R.mipmap.ic_add_cover);
        mToolbar.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PublicTopicActivity.class);
                getActivity().startActivity(intent);

            }
        });
        // A tap on the toolbar body scrolls to the top and refreshes; this is separate from the
        // right menu item, which opens PublicTopicActivity.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTopAndRefresh();
            }
        });
    }

    private void loadCachedNews() {
        // Set before the background read. refreshNews clears it on success and the posted runnable
        // checks it, so if the server answer lands first the older cached list is dropped rather
        // than shown over it.
        loading = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both database queries run on the task executor; only their results are handed to
                // the main looper.
                final List<NewsListItemEntity> list = DbManager.getInstance().getNewsForChannel(getChannel());
                final List<NewsListItemEntity> banners = DbManager.getInstance().getNewsCategory6();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null list or a missing adapter skips the update entirely and leaves
                        // the screen as it was.
                        if (list != null && coverAdapter != null && loading) {
                            coverAdapter.setData(list, banners);
                            if (recyclerView != null) {
                                // An empty cache shows a network error when offline and the
                                // no-article message otherwise.
                                if (ValueUtils.isEmptyList(list)) {
                                    if (!NetworkUtil.isNetworkAvailable(CGApplication.getInstance())) {
                                        recyclerView.showNetworkError();
                                    } else {
                                        recyclerView.showEmptyMessage(getContext().getString(R.string.no_article_yet));
                                    }
                                } else {
                                    recyclerView.showContent();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        loadCachedNews();
        // The cache is always shown. The network refresh runs only until one refresh for this
        // channel has succeeded, because onSuccess sets this flag.
        if (!getChannel().isRefreshFromServer()) {
            refreshNews();
        }
    }

    @Override
    protected void refreshNews() {
        try {
            HashMap<String, Object> maps = new HashMap<String, Object>();
            // type 0 marks a refresh and type 1 in loadMore marks a page load; both send from = 2.
            maps.put("type", 0);
            maps.put("from", 2);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.REFRESH_NEWS, maps);
        } catch (Exception e) {
        }

        // No news_id is sent, so this asks for the first page with page_size 20.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", 20);
        sendRequest(getContext(), "getCoverList", params, new JsonResponseHandler2<NewsListEntity>(getContext()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (recyclerView != null) {
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (recyclerView != null) {
                    // Content is shown before the spinner only when the network is up, so an
                    // offline error view stays visible while the request runs.
                    if (NetworkUtil.isNetworkAvailable(getContext())) {
                        recyclerView.showContent();
                    }
                    recyclerView.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, final HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                // A response with no object or list is ignored here, while onFinish still stops
                // the spinner.
                if (response != null && response.getObject() != null && response.getObject().getList() != null) {
                    final NewsListEntity entityData = response.getObject();
                    // lastNewsId becomes the cursor that loadMore sends as news_id.
                    lastNewsId = entityData.getLast_news_id();
                    if (recyclerView != null) {
                        // Clearing loading stops any cache read still in flight from replacing
                        // this server data.
                        getChannel().setRefreshFromServer(true);
                        loading = false;
                        // recyclerView.checkNewItems receives the old adapter data, so it must run
                        // before coverAdapter.setData replaces it.
                        recyclerView.checkNewItems(entityData.getList(), coverAdapter.getData());
                        coverAdapter.setData(entityData.getList(), entityData.getBanner());
                    }
                    // The database copy and the banners are replaced, not appended, and this runs
                    // even when recyclerView is gone.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().replaceNewsForChannel(entityData.getList(), getChannel());
                            DbManager.getInstance().replaceNewsCategory6(entityData.getBanner());
                        }
                    });
                }
            }

        });
    }

    @Override
    protected void loadMore() {
        try {
            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.put("type", 1);
            maps.put("from", 2);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.REFRESH_NEWS, maps);
        } catch (Exception e) {
        }

        HashMap<String, Object> params = new HashMap<>();
        // news_id carries the cursor from the last successful refresh or page, so each request
        // continues where the previous one ended.
        params.put("news_id", lastNewsId);
        params.put("page_size", 20);
        sendRequest(getContext(), "getCoverList", params, new JsonResponseHandler2<NewsListEntity>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                if (recyclerView != null) {
                    recyclerView.showLoadingMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, final HttpResponseEntity<NewsListEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                if (response != null && response.getObject() != null && response.getObject().getList() != null) {
                    final NewsListEntity entityData = response.getObject();
                    lastNewsId = entityData.getLast_news_id();
                    if (recyclerView != null) {
                        recyclerView.hideLoadingMore();
                    }
                    if (recyclerView != null) {
                        // New items are appended to the adapter and, below, saved with
                        // saveNewsForChannel, whereas refreshNews replaces both the adapter data
                        // and the stored list.
                        recyclerView.getAdapter().addData(entityData.getList());
                    }
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().saveNewsForChannel(entityData.getList(), getChannel());
                        }
                    });
                    // An empty page is taken as the end of the list and shown as a toast;
                    // lastNewsId was still updated from that response.
                    if (ValueUtils.isEmptyList(entityData.getList())) {
                        ToastUtil.showToast(getContext(), R.string.no_more, true);
                    }
                } else {
                    // The load-more footer is hidden on every outcome: a valid page, an unusable
                    // response and a failure.
                    if (recyclerView != null) {
                        recyclerView.hideLoadingMore();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, HttpResponseEntity<NewsListEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
                if (recyclerView != null) {
                    recyclerView.hideLoadingMore();
                }
            }
        });
    }
}
