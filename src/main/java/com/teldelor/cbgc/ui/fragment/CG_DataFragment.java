/*
 * Shows the resource list as a two-column grid in which link entries span the full width and sub
 * entries fill it two per row. Cached entries for a fixed channel are read on a background thread
 * and shown first. loadData then fetches the first page through the getDatabase request and
 * replaces both the grid and the cache. loadMore pages onward by sending the last_subject_id from
 * the previous response, and it appends only sub entries. The span lookup and the item decoration
 * read listData on every layout, so it must describe the same rows the adapter holds, and
 * firstLoad keeps a late cache result from overwriting server data.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.EmptyEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.DataFragmentAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CG_DataFragment extends BaseFragment {

    @BindView(R.id.my_toolbar)
    CoverToolBarLayout mToolBarLayout;
    @BindView(R.id.recyclerView)
    SuperRecyclerView mRecyclerView;

    private DataFragmentAdapter adapter;
    private AbstractProgressView stateLayout;
    /**
     * Current link and sub lists. They are set by loadCache or by a non-empty loadData response
     * and grown by loadMore. The span lookup and the item decoration read them on each layout.
     */
    private NewsListItemEntity listData;
    /**
     * Paging cursor sent as subject_id. 0 asks for the first page, and every response with an
     * object overwrites it with that object's last_subject_id.
     */
    private long lastSubjectId = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_data;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        mToolBarLayout.setBackVisible(false);
        // Tapping the toolbar title reloads the first page, the same as pull-to-refresh.
        mToolBarLayout.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        stateLayout = new AbstractProgressView(getContext()) {
            @Override
            public void onRetry() {
                loadData();
            }
        };
        // The adapter and layout manager must exist before loadCache and loadData, because their
        // callbacks feed the adapter. Both loads run at the same time, and the cache result is
        // applied only if the server has not already delivered data.
        initRecyclerView();
        loadCache();
        loadData();
    }

    private void initRecyclerView() {
        adapter = new DataFragmentAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Exceptions from the base layout pass are printed and swallowed, so the sticky
                // headers are still updated after every layout.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adapter != null) {
                    adapter.updateStickyHeaders();
                }
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // link items and the item after the sub list take the full row, sub items share it in pairs
                int linkCount;
                int subCount;
                linkCount = ValueUtils.isEmptyList(listData.getLink_list()) ? 0 : listData.getLink_list().size();
                subCount = ValueUtils.isEmptyList(listData.getSub_list()) ? 0 : listData.getSub_list().size();
                // Example with 2 links and 4 sub items: positions 0-1 return 2, positions 2-5
                // return 1, and position 6, the row after the sub list, returns 2.
                if (position >= linkCount && position != linkCount + subCount) {
                    return 1;
                }

                return 2;
            }
        });
        mRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
        // Offsets are computed per child on each layout. Link rows get no side padding, while grid
        // cells get a dp7 top gap and side padding that depends on their column.
        mRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (!ValueUtils.isEmptyList(listData.getLink_list()) && position < listData.getLink_list().size()) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else {
                    // The index is made relative to the first sub item, so even or odd picks the
                    // column. Relative 0 is a left cell (left dp7, right 0) and relative 1 a right
                    // cell (left dp3, right dp7), which gives dp7 outer edges and a dp3 inner gap.
                    position = position - (ValueUtils.isEmptyList(listData.getLink_list()) ? 0 : listData.getLink_list().size());
                    outRect.top = (int) getContext().getResources().getDimension(R.dimen.dp7);
                    outRect.left = (int) getContext().getResources().getDimension(R.dimen.dp3);
                    outRect.bottom = 0;
                    if (position % 2 == 0) {
                        outRect.left = (int) getContext().getResources().getDimension(R.dimen.dp7);
                    }
                    outRect.right = 0;
                    if (position % 2 == 1) {
                        outRect.right = (int) getContext().getResources().getDimension(R.dimen.dp7);
                    }
                }

            }
        });
        mRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                // A page is requested only when the very last item is visible. Otherwise the
                // load-more state is ended at once without a request.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastVisibleItem == totalItemCount - 1) {
                    //加载更多
                    loadMore();
                } else if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }


    /**
     * Reloads from the first page. The cursor is reset to 0 before the request, so a later
     * loadMore continues from this response's last_subject_id rather than from the old paging
     * position.
     */
    private void loadData() {
        lastSubjectId = 0;
        HashMap<String, Object> map = new HashMap<>();
        map.put("subject_id", lastSubjectId);
        HttpUtils.getInstance().postRequest(getContext(), "getDatabase", map,
                new JsonResponseHandler2<NewsListItemEntity>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The views may be unbound by the time callbacks run, hence the null
                        // checks around mRecyclerView here and below.
                        if (mRecyclerView != null) {
                            mRecyclerView.setRefreshing(true);
                            mRecyclerView.showContent();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<NewsListItemEntity> response) {
                        super.onSuccess(statusCode, headers, rawJsonResponse, response);
                        LogUtil.logErrorWithTag("skywalker", "loadDataFromServer onSuccess rawJsonResponse:" + rawJsonResponse);
                        if (response != null) {
                            if (response.getObject() != null) {
                                // A non-empty result replaces the whole listData, dropping any
                                // pages appended by loadMore.
                                NewsListItemEntity result = response.getObject();
                                // The cursor is taken even when both lists turn out to be empty.
                                lastSubjectId = result.getLast_subject_id();
                                // When both lists are empty, only the empty text is shown, and
                                // listData, the adapter contents and the cache stay as they were.
                                if (ValueUtils.isEmptyList(result.getSub_list())
                                        && ValueUtils.isEmptyList(result.getLink_list())) {
                                    if (mRecyclerView != null) {
                                        mRecyclerView.showEmptyText(getContext().getString(R.string.no_article_yet));
                                    }
                                } else {
                                    // Clearing firstLoad stops a cache read still in flight from
                                    // replacing this server data when it posts back to the main
                                    // thread.
                                    firstLoad = false;
                                    listData = result;
                                    adapter.loadEntries(listData);
                                    // The channel cache is rewritten off the main thread from a
                                    // copy, taken here, of the lists the adapter received.
                                    final List<NewsListItemEntity> items = collectItems();
                                    TaskExecutor.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            DbManager.getInstance().replaceNewsForChannel(items, getChannel());
                                        }
                                    });
                                }

                            }
                        }
                        // The refresh indicator is stopped on every successful response, including
                        // ones with a null or empty object.
                        if (mRecyclerView != null) {
                            mRecyclerView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawErrorResponse, HttpResponseEntity<NewsListItemEntity> errorResponse) {
                        super.onFailure(statusCode, headers, throwable, rawErrorResponse, errorResponse);
                        if (mRecyclerView != null) {
                            // On failure the grid keeps whatever it already showed; only the error
                            // text and the refresh state change.
                            mRecyclerView.showErrorText(getResources().getString(R.string.no_article_yet));
                            mRecyclerView.setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * Flattens listData into one list, links first and then sub items. Each entity is tagged with
     * the ownType that loadCache later uses to split them apart again: -1005 for links and -1006
     * for sub items. The tags are set on the same entity objects that listData holds.
     */
    private List<NewsListItemEntity> collectItems() {
        List<NewsListItemEntity> realResults = new ArrayList<>();
        List<NewsListItemEntity> link_list = listData.getLink_list();
        if (!ValueUtils.isEmptyList(link_list)) {
            for (NewsListItemEntity entity : link_list) {
                entity.setOwnType(-1005);
            }
            realResults.addAll(link_list);
        }

        List<NewsListItemEntity> sub_list = listData.getSub_list();
        if (!ValueUtils.isEmptyList(sub_list)) {
            for (NewsListItemEntity entity : sub_list) {
                entity.setOwnType(-1006);
            }
            realResults.addAll(sub_list);
        }
        return realResults;
    }


    /**
     * Requests the next page using the current cursor. Only the sub list of the response is used;
     * its link list is ignored.
     */
    private void loadMore() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("subject_id", lastSubjectId);
        HttpUtils.getInstance().postRequest(getContext(), "getDatabase", map, new JsonResponseHandler2<NewsListItemEntity>(getContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawErrorResponse, HttpResponseEntity<NewsListItemEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, rawErrorResponse, errorResponse);
                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mRecyclerView != null) {
                    mRecyclerView.showLoadingMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<NewsListItemEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                LogUtil.logErrorWithTag("skywalker", "loadMoreFromServer onSuccess rawJsonResponse:" + rawJsonResponse);
                if (response != null && response.getObject() != null) {
                    NewsListItemEntity data = response.getObject();
                    // The cursor advances even when the page has no sub items.
                    lastSubjectId = data.getLast_subject_id();
                    if (!ValueUtils.isEmptyList(data.getSub_list())) {
                        // Appends to listData's sub list so the span lookup and the item
                        // decoration count the new rows. A missing list is created first. The
                        // adapter is given only the new page.
                        if (listData.getSub_list() == null) {
                            listData.setSub_list(new ArrayList<NewsListItemEntity>());
                        }
                        listData.getSub_list().addAll(data.getSub_list());
                        if (mRecyclerView != null) {
                            mRecyclerView.loadMoreComplete();
                        }
                        adapter.showSubList(data);
                    } else {
                        // A page with no sub items is reported with a toast and leaves listData
                        // and the adapter unchanged.
                        ToastUtil.showToast(getContext(), R.string.no_more, true);
                    }
                }
                // The load-more state is closed on every success, including when the page was
                // empty or its object was null.
                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * True from loadCache until a non-empty loadData response arrives; the cached result is
     * applied only while it is still true.
     */
    private boolean firstLoad = true;

    /**
     * Reads the channel's stored entries on a TaskExecutor thread. The result is handed back
     * through a Handler on the main Looper, because the posted runnable updates listData and the
     * adapter.
     */
    protected void loadCache() {
        firstLoad = true;
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<NewsListItemEntity> dataList = DbManager.getInstance().getNewsForChannel(getChannel());
                // The cached lists are built into a separate entity, assigned to listData on the
                // main thread only while firstLoad is still true.
                final NewsListItemEntity cached = new NewsListItemEntity();
                List<NewsListItemEntity> linkList = new ArrayList<>();
                List<NewsListItemEntity> docList = new ArrayList<>();
                // With no cached rows nothing is posted, so the grid stays as it was until
                // loadData answers.
                if (ValueUtils.isEmptyList(dataList)) {
                    return;
                }
                // Entries are split by the ownType tags that collectItems wrote. Null entries and
                // any other ownType are dropped, and the stored order is kept within each list.
                for (NewsListItemEntity entity : dataList) {
                    if (entity == null) {
                        continue;
                    }
                    if (entity.getOwnType() == -1005) {
                        linkList.add(entity);
                    }
                    if (entity.getOwnType() == -1006) {
                        docList.add(entity);
                    }
                }
                cached.setLink_list(linkList);
                cached.setSub_list(docList);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null adapter means the views were never set up. A false firstLoad
                        // means server data has already replaced the list.
                        if (dataList != null && adapter != null && firstLoad) {
                            listData = cached;
                            adapter.loadEntries(listData);
                            if (mRecyclerView != null) {
                                if (ValueUtils.isEmptyList(dataList)) {
                                    if (!NetworkUtil.isNetworkConnected(CGApplication.getInstance())) {
                                        mRecyclerView.showNoNetwork();
                                    } else {
                                        mRecyclerView.showEmptyText(getContext().getString(R.string.no_article_yet));
                                    }
                                } else {
                                    mRecyclerView.showContent();
                                }
                            }
                        }
                    }
                });
            }

        });


    }

    /**
     * Fixed channel used as the key both for reading the cache and for rewriting it; a new
     * instance is built on each call.
     */
    public ChannelEntity getChannel() {
        return new ChannelEntity(-5100L, "资料库", -5100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister call in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Empty handler that gives the fragment an onEvent method, which greenrobot EventBus requires
     * of any registered subscriber.
     */
    public void onEvent(EmptyEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
