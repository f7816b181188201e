/*
 * Lists the articles of one subject taken from the intent's news item. Rows cached in the database
 * for the subject's channel are shown first. Refresh then fetches page 1 of getColumn with 20 rows
 * per page, and load-more fetches the pages after it. A successful refresh copies the subject's
 * details into the held item, retitles the toolbar, replaces the adapter's data and replaces the
 * cache; load-more appends rows and saves them to the cache. Database reads and writes run on
 * TaskExecutor.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.NewsSubjectListEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.List;

public class DataListActivity extends AbstractNewsListActivity {
    /**
     * Next page to request: refresh resets it to 1, and each non-empty result adds 1, e.g. a full
     * first page of 20 rows leaves 2 for the next request.
     */
    private int page;


    /**
     * The item passed as bundle_news_item. It supplies the subject id, type and kind for every
     * request, and refresh updates it in place with the server's subject details.
     */
    private NewsListItemEntity listItem;
    private AbstractProgressView loadingView;
    /**
     * Key for this subject's cached rows in DbManager, built from the subject id, name and type.
     */
    private ChannelEntity channel;

    @Override
    protected void initData() {
        super.initData();
        listItem = (NewsListItemEntity) getIntent().getSerializableExtra("bundle_news_item");
        channel = new ChannelEntity(listItem.getSubject_id(), listItem.getSubject_name(), listItem.getSubject_type());

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Retry refreshes only when a network is available; otherwise the empty view stays.
        loadingView = new AbstractProgressView(this,R.layout.progress_news_detail_layout) {
            @Override
            public void onRetry() {
                if(NetworkUtil.isNetworkAvailable(DataListActivity.this)) {
                    refresh();
                    loadingView.hideEmpty();
                }
            }
        };
        // Shows the intent's subject name until a refresh replaces it with the server's.
        coverToolBarLayout.getTextViewTitle().setText(listItem.getSubject_name());

    }

    @Override
    protected void loadCachedNews() {

        // The database read runs off the main thread; the result is posted through handler before
        // views are touched.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<NewsListItemEntity> rows = DbManager.getInstance().getNewsForChannel(channel);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // loadEnabled becomes true when a refresh starts and false once its data
                        // is shown. Cached rows that arrive after fresh data has been shown are
                        // therefore dropped instead of overwriting it.
                        if (adapter != null && !ValueUtils.isEmptyList(rows) && loadEnabled && superRecyclerView != null) {
                            if(rows.get(0).getKind() == 104){
                                superRecyclerView.hideLoadMore();
                            }
                            adapter.replaceData(rows);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void refresh() {

        // Every refresh starts again from page 1, whatever load-more has reached.
        this.page = 1;

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("subject_id", listItem.getSubject_id());
        map.put("page", this.page);
        map.put("page_size", 20);
        map.put("channel_type", listItem.getSubject_type());
        map.put("sk_id", listItem.getSubject_kind());

        // onStart lets cached rows apply again, shows the refresh indicator and resets load-more.
        request(this, "getColumn", map, new JsonResponseHandler2<NewsSubjectListEntity>(this) {
            @Override
            public void onStart() {
                super.onStart();
                loadEnabled = true;
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(true);
                    superRecyclerView.resetLoadMore();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (superRecyclerView != null) {
                    superRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<NewsSubjectListEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                if (response != null && response.getObject() != null) {
                    String subject_name = response.getObject().getSubject_name();
                    String subject_desc = response.getObject().getSubject_desc();
                    String big_img = response.getObject().getBig_img();
                    String head_img = response.getObject().getHead_img();

                    String share_title = response.getObject().getShare_title();
                    boolean is_subscribed = response.getObject().is_subscribed();

                    // A null subject name becomes an empty string, so neither the item nor the
                    // title gets null; the other fields are copied as they are.
                    if (subject_name == null) {
                        subject_name = "";
                    }

                    listItem.setSubject_name(subject_name);
                    listItem.setSubject_desc(subject_desc);
                    listItem.setShare_title(share_title);
                    listItem.setBig_img(big_img);
                    listItem.setShare_url(response.getObject().getShare_url());
                    listItem.setIs_subscribed(is_subscribed);
                    listItem.setHead_img(head_img);
                    listItem.setSubject_speaker(response.getObject().getSubject_speaker());
                    listItem.setSubject_speaker_desc(response.getObject().getSubject_speaker_desc());

                    coverToolBarLayout.getTextViewTitle().setText(subject_name);

                    final List<NewsListItemEntity> rows = response.getObject().getList();

                    // An empty page shows the no-articles text and turns load-more off. The
                    // adapter gets the rows either way.
                    if (superRecyclerView != null) {
                        loadEnabled = false;
                        if (ValueUtils.isEmptyList(rows)) {
                            superRecyclerView.showEmptyText(getString(R.string.no_article_yet));
                            superRecyclerView.setLoadMore(false);

                        } else {
                            superRecyclerView.setLoadMore(true);

                        }
                        adapter.setData(rows, true);
                    }
                    // An empty first page leaves page at 1.
                    if (!ValueUtils.isEmptyList(rows)) {
                        page += 1;

                    }
                    // The channel's cached rows are replaced with this page on a background
                    // thread.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().replaceNewsForChannel(rows, channel);
                        }
                    });
                } else if (response != null) {
                    // If the response has no object, the server's message is shown. A null
                    // response is ignored.
                    ToastUtil.showToast(DataListActivity.this, response.getMessage());
                }
            }

        });


    }




    @Override
    protected void loadMore() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("subject_id", listItem.getSubject_id());
        // Requests the current page without resetting it; after a refresh that returned rows, this
        // is page 2.
        map.put("page", this.page);
        map.put("page_size", 20);
        map.put("channel_type", listItem.getSubject_type());
        map.put("sk_id", listItem.getSubject_kind());

        request(this, "getColumn", map, new JsonResponseHandler2<NewsSubjectListEntity>(this) {

            @Override
            public void onStart() {
                super.onStart();
                if (superRecyclerView != null) {
                    superRecyclerView.showLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<NewsSubjectListEntity> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                // A null list only hides the indicator. An empty list still goes through
                // appendData, then shows the no-more toast and leaves page unchanged, so the next
                // load-more asks for the same page.
                if (response != null && response.getObject() != null && response.getObject().getList() != null) {
                    final List<NewsListItemEntity> rows = response.getObject().getList();
                    if (superRecyclerView != null) {
                        superRecyclerView.hideLoadMore();
                    }
                    adapter.appendData(rows);
                    if (!ValueUtils.isEmptyList(rows)) {
                        page += 1;

                    } else {
                        ToastUtil.showToastRes(DataListActivity.this, R.string.no_more, true);
                    }
                    // Load-more rows are passed to saveNewsForChannel, whereas refresh calls
                    // replaceNewsForChannel.
                    TaskExecutor.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {

                            DbManager.getInstance().saveNewsForChannel(rows, channel);
                        }
                    });
                } else {
                    if (superRecyclerView != null) {
                        superRecyclerView.hideLoadMore();
                    }
                }
            }

            // On failure the indicator is hidden and page is unchanged, so a later load-more asks
            // for the same page again.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewsSubjectListEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
                if (superRecyclerView != null) {
                    superRecyclerView.hideLoadMore();
                }
            }

        });





    }
}
