/*
 * Paged list of subjects whose kind comes from the intent, defaulting to 3. Both loads post to
 * "getAllSubject" with a subject_id cursor and the kind. refresh sends 0 and replaces the rows,
 * while loadMore sends the last cursor and appends. Each non-empty page sets lastSubjectId from
 * the server's last_subject_id, which the next loadMore sends. Pull-to-refresh and scrolling to
 * the end drive the two methods.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AllSubjectEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.adapter.SubjectRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;

public class AllSubjectListActivity extends BaseActivity {

    @BindView(R.id.list) SuperRecyclerView mSuperRecyclerView;
    @BindView(R.id.toolbar) CoverToolBarLayout mToolbarLayout;
    NewsListRecyclerAdapter adapter;
    /**
     * Paging cursor, where 0 asks for the first page. It only advances on a non-empty page, so
     * after an empty page the next loadMore repeats the same cursor.
     */
    private long lastSubjectId = 0;
    /**
     * Kind sent with each request. initData overwrites it from the subject_type extra, and a value
     * of 4 also switches the title to the topic list.
     */
    private int subjectType = 3;

    private void refresh() {
        // Resetting the cursor before building the params makes every refresh start from the first
        // page. For example, after a page ending at last_subject_id 57, loadMore sends 57, but a
        // refresh sends 0 again.
        lastSubjectId = 0;
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject_id", lastSubjectId);
        params.put("kind", subjectType);
        request(this, "getAllSubject", params,
                new JsonResponseHandler2<AllSubjectEntity>(this) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onStart() {
                        // A previous empty view is hidden only when the network is up, so an
                        // offline empty state stays in place while the request runs.
                        super.onStart();
                        if (mSuperRecyclerView != null) {
                            if (NetworkUtil.isNetworkAvailable(AllSubjectListActivity.this)) {
                                mSuperRecyclerView.hideEmptyView();
                            }
                            mSuperRecyclerView.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers, final String response,
                                          final HttpResponseEntity<AllSubjectEntity> result) {
                        super.onSuccess(statusCode, headers, response, result);
                        if (result == null || result.getObject() == null) {
                            return;
                        }
                        AllSubjectEntity data = result.getObject();
                        // An empty first page shows the no_article_yet empty view and a no_more
                        // toast, and leaves the adapter's rows untouched.
                        if (!ValueUtils.isEmptyList(data.getSub_list())) {
                            lastSubjectId = data.getLast_subject_id();
                            if (mSuperRecyclerView != null) {
                                adapter.setDataList(data.getSub_list());
                            }
                        } else {
                            mSuperRecyclerView.showEmptyView(
                                    getString(R.string.no_article_yet));
                            ToastUtil.showToast(AllSubjectListActivity.this,
                                    R.string.no_more, true);
                        }
                    }
                });
    }

    /**
     * Fetches the page after lastSubjectId and appends it. The load-more footer is started in
     * onStart and stopped on failure or after a successful page.
     */
    private void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject_id", lastSubjectId);
        params.put("kind", subjectType);
        request(this, "getAllSubject", params,
                new JsonResponseHandler2<AllSubjectEntity>(this) {

                    @Override
                    public void onFailure(final int statusCode, final Header[] headers, final Throwable error,
                                          final String response, final HttpResponseEntity<AllSubjectEntity> result) {
                        super.onFailure(statusCode, headers, error, response, result);
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.finishLoadMore();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mSuperRecyclerView != null) {
                            if (NetworkUtil.isNetworkAvailable(AllSubjectListActivity.this)) {
                                mSuperRecyclerView.hideEmptyView();
                            }
                            mSuperRecyclerView.startLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(final int statusCode, final Header[] headers, final String response,
                                          final HttpResponseEntity<AllSubjectEntity> result) {
                        super.onSuccess(statusCode, headers, response, result);
                        if (result == null || result.getObject() == null) {
                            return;
                        }

                        AllSubjectEntity data = result.getObject();
                        // A non-empty page advances the cursor and appends. An empty one only
                        // shows the no_more toast, leaving rows and cursor as they were.
                        if (!ValueUtils.isEmptyList(data.getSub_list())) {
                            lastSubjectId = data.getLast_subject_id();
                            if (mSuperRecyclerView != null) {
                                adapter.addDataList(data.getSub_list());
                            }
                        } else {
                            ToastUtil.showToast(AllSubjectListActivity.this,
                                    R.string.no_more, true);
                        }
                        // Ends the footer state begun in onStart, for both empty and non-empty
                        // pages.
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.finishLoadMore();
                        }
                    }
                });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_all_subject_list;
    }

    @Override protected void initData() {
        // Keeps 3 when the extra is absent. initViews uses the value for the title and the first
        // request.
        subjectType = getIntent().getIntExtra("subject_type", 3);
    }

    @Override protected void initViews() {
        // The field is typed as NewsListRecyclerAdapter but holds a SubjectRecyclerAdapter; only
        // setDataList and addDataList are called on it.
        adapter = new SubjectRecyclerAdapter(mSuperRecyclerView, null);
        mSuperRecyclerView.setAdapter(adapter);
        mSuperRecyclerView.setOnSuperRecyclerInterface(
                new SuperRecyclerView.OnSuperRecyclerListener() {
                    @Override public void onRefresh() {
                        refresh();
                    }

                    @Override public void onLoadMore() {
                        loadMore();
                    }
                });
        // Kind 4 gets the topic-list title; every other kind, including the default 3, gets the
        // all-subjects title.
        mToolbarLayout.setMyTitle(
                subjectType == 4 ? getString(R.string.text_topic_list)
                        : getString(R.string.text_all_subject));
        refresh();
    }
}
