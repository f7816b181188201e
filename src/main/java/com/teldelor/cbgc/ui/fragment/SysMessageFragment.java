/*
 * Shows the user's system notices, built on UserMessageFragment's list and refresh handling.
 * Paging here is by page number rather than by message id. loadData always requests page 1 of
 * getSysnotice with 15 entries and resets the page field when a response object arrives.
 * onLoadMore increments page before requesting and decrements it again if the request fails. Every
 * entity returned on either path goes through assignTypes, which tags it 109 or 110 depending on
 * whether it has both text and an image, before it is shown or appended.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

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
 * 系统通知消息页面。
 */
public class SysMessageFragment extends UserMessageFragment {

    /**
     * Server page number for load-more. loadData always fetches page 1, and onLoadMore advances
     * this value before each request.
     */
    private int page = 1;

    @Override
    protected long extractLastId(List<UserMessageEntity> dataSet) {
        // Returns the smallest sys_id, or -1 for an empty list; for ids 8, 3, 5 the result is 3.
        // onLoadMore in this class pages by number and does not read this id.
        if (ValueUtils.isEmptyList(dataSet)) return -1L;
        long last = dataSet.get(0).getSys_id();
        for (UserMessageEntity entity : dataSet) {
            if (last > entity.getSys_id())
                last = entity.getSys_id();
        }
        return last;
    }

    private void assignTypes(List<UserMessageEntity> list) {
        if (ValueUtils.isEmptyList(list)) return;
        for (UserMessageEntity entity : list) {
            // Taken together, the two tests give 109 whenever either sys_content or the news image
            // URL is empty; only entities that have both get 110. For example, text with no image
            // gives 109, an image with no text gives 109, and text plus image gives 110.
            if ((!TextUtils.isEmpty(entity.getSys_content()) && TextUtils.isEmpty(entity.getNewsImageUrl()))
                    || (TextUtils.isEmpty(entity.getSys_content()) || TextUtils.isEmpty(entity.getNewsImageUrl())))
                entity.setType(109); // 缺少文字或图片的消息
            else entity.setType(110); // 图文类型的消息
        }
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NOTIFICATION_PAGE_IN_MY_MESSAGE;
    }

    @Override
    protected void initHelpers() {
        currentPage = 3;
    }

    @Override
    protected void initAdapter() {
        messageAdapter.setWhere(RecordManager.Where.NOTIFICATION_PAGE_IN_MY_MESSAGE);
    }

    @Override
    protected int getPageSize() {
        // The unread notice count from UnreadMessageManager is what this fragment reports as its
        // page size, while loadData here still requests a fixed 15.
        return UnreadMessageManager.getNotifyUnreadCount(getActivity());
    }

    @Override
    protected void loadData() {
        HashMap params = new HashMap<>();
        params.put("page_size", 15);
        params.put("page", 1);
        HttpUtils.getInstance().postRequest(getActivity(), "getSysnotice", params, new JsonResponseHandler2<UserMessageEntity>(getActivity()) {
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
                // page is reset to 1 only when a response object arrived. showMessages runs even
                // with a null list, so the base class handles a missing list.
                if (response != null && response.getObject() != null) {
                    entities = response.getObject().getSys_list();
                    assignTypes(entities);
                    page = 1;
                }
                showMessages(entities);
            }
        });
    }

    @Override
    protected void onLoadMore() {
        // Advances before the request so it asks for the next page. After the first load page is
        // 1, so the first load-more asks for page 2.
        page++;
        HashMap params = new HashMap<>(); // 参数
        params.put("page_size", 15);
        params.put("page", page);
        HttpUtils.getInstance().postRequest(getActivity(), "getSysnotice", params, new JsonResponseHandler2<UserMessageEntity>(getActivity()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<UserMessageEntity> errorResponse) {
                super.onFailure(statusCode, headers, throwable, responseString, errorResponse);
                // Rolls back the increment so the next attempt requests the same page again. If
                // page 2 fails, page returns to 1, and the retry asks for 2 again.
                page--;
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
                if (response != null && response.getObject() != null && response.getObject().getSys_list() != null) {
                    List<UserMessageEntity> entities = response.getObject().getSys_list();
                    assignTypes(entities);
                    // Without the recycler view there is no adapter to append to, so the typed
                    // entries are dropped.
                    if (mSuperRecyclerView == null) return;
                    mSuperRecyclerView.getAdapter().addData(entities);
                    // An empty page adds nothing to the adapter and only triggers the no-more
                    // toast.
                    if (ValueUtils.isEmptyList(entities))
                        ToastUtil.show(getContext().getApplicationContext(), R.string.no_more, true);
                }
            }
        });
    }

    @Override
    protected void onRefreshStarted() {
        // Starting a refresh selects tab index 2 through the inherited selectTab.
        selectTab(2);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_empty_notify);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.user_msg_no_notify;
    }
}
