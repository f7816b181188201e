/*
 * Shows the list of praise messages sent to the user inside the message screen, built on
 * UserMessageFragment's list and refresh handling. loadData fetches the first page from the
 * getPraiseToMe endpoint and hands it to showMessages. onLoadMore asks for older entries with
 * praise_id set to lastMessageId and appends them to the adapter. Both paths stamp every returned
 * entity with type 108, and after each non-empty load-more page lastMessageId moves to that page's
 * smallest praiseme_id so the next request continues from there.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.UserMessageEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.UnreadMessageManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 消息 -> 点赞信息页面
 */
public class PraiseMessageFragment extends UserMessageFragment {

    @Override
    protected long extractLastId(List<UserMessageEntity> dataSet) {
        // Returns the smallest praiseme_id in the list, or -1 when ValueUtils.isEmptyList reports
        // it empty. Seeding with the first entry's id means only real ids are compared; for ids
        // 42, 17, 30 the result is 17.
        if (ValueUtils.isEmptyList(dataSet)) return -1L;
        long last = dataSet.get(0).getPraiseme_id();
        for (UserMessageEntity entity : dataSet) {
            if (last > entity.getPraiseme_id())
                last = entity.getPraiseme_id();
        }
        return last;
    }

    /**
     * Sets the same type on every entity in place, and returns without touching anything when
     * ValueUtils.isEmptyList reports the list empty.
     */
    private void applyType(List<UserMessageEntity> list, int type) {
        if (ValueUtils.isEmptyList(list)) return;
        for (UserMessageEntity entity : list) {
            entity.setType(type);
        }
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.PRAISE_PAGE_IN_MY_MESSAGE;
    }

    @Override
    protected void initHelpers() {
        currentPage = 2;
    }

    @Override
    protected void initAdapter() {
        messageAdapter.setWhere(RecordManager.Where.PRAISE_PAGE_IN_MY_MESSAGE);
    }

    /**
     * The page size reported to the base class is the stored unread praise count from
     * UnreadMessageManager, not a fixed number.
     */
    @Override
    protected int getPageSize() {
        return UnreadMessageManager.getPraiseUnreadCount(getActivity());
    }

    @Override
    protected void loadData() {
        HashMap params = new HashMap<>();
        // The first page's size comes from the inherited getSafePageSize, unlike the fixed 15 used
        // by onLoadMore.
        params.put("page_size", getSafePageSize());
        HttpUtils.getInstance().postRequest(getActivity(), "getPraiseToMe", params, new JsonResponseHandler2<UserMessageEntity>(getActivity()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<UserMessageEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
                if (mSuperRecyclerView != null)
                    mSuperRecyclerView.showErrorView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mSuperRecyclerView != null)
                    mSuperRecyclerView.setRefreshing(false);
                loadingDialog.hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mSuperRecyclerView != null)
                    mSuperRecyclerView.setRefreshing(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<UserMessageEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                List<UserMessageEntity> entities = null;
                // When the response or its object is missing, entities stays null and showMessages
                // is still called, so the base class decides how an absent list is shown.
                if (response != null && response.getObject() != null) {
                    entities = response.getObject().getPraise_list();
                    applyType(entities, 108);
                }
                showMessages(entities);
            }
        });
    }

    @Override
    protected void onLoadMore() {
        HashMap params = new HashMap<>(); // 参数
        // Load-more is cursor based: 15 entries at a time, continuing from lastMessageId.
        params.put("page_size", 15);
        params.put("praise_id", lastMessageId);
        HttpUtils.getInstance().postRequest(getActivity(), "getPraiseToMe", params, new JsonResponseHandler2<UserMessageEntity>(getActivity()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<UserMessageEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
                if (mSuperRecyclerView != null)
                    mSuperRecyclerView.showErrorView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mSuperRecyclerView != null) mSuperRecyclerView.hideLoadMoreProgress();
                loadingDialog.hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mSuperRecyclerView != null)
                    mSuperRecyclerView.showLoadMoreProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<UserMessageEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A response without a praise list leaves both the adapter and lastMessageId
                // untouched.
                if (response != null && response.getObject() != null && response.getObject().getPraise_list() != null) {
                    List<UserMessageEntity> entities = response.getObject().getPraise_list();
                    applyType(entities, 108);
                    mSuperRecyclerView.getAdapter().addData(entities);
                    // An empty page shows the no-more toast and keeps lastMessageId, so another
                    // scroll asks from the same cursor. Otherwise the cursor moves to this page's
                    // smallest id; for example, ids 25, 21, 23 set it to 21.
                    if (ValueUtils.isEmptyList(entities))
                        ToastUtil.show(getContext().getApplicationContext(), R.string.no_more, true);
                    else lastMessageId = extractLastId(entities);
                }
            }
        });
    }

    @Override
    protected void onRefreshStarted() {
        // Starting a refresh selects tab index 1 through the inherited selectTab.
        selectTab(1);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_empty_thumb);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.user_msg_no_thumb;
    }
}
