/*
 * Lists replies to the user's comments on the message screen, filling the hooks of
 * UserMessageFragment. loadData requests the first page with the base class's getSafePageSize(),
 * for which this class supplies the unread-comment count. It stamps every entry with type 107 and
 * hands the result, null included, to showMessages. onLoadMore asks for 15 more after
 * lastMessageId and appends them, and extractLastId keeps that cursor at the smallest reply id
 * received.
 */
package com.teldelor.cbgc.ui.fragment;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.UserMessageEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.UnreadMessageManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

public class UserReplyFragment extends UserMessageFragment {

    /**
     * Sets the same type on every entry in place; a null or empty list is left as it is.
     */
    private void setReplyType(List<UserMessageEntity> userMessageEntityList, int type) {

        if (ValueUtils.isEmptyList(userMessageEntityList)) {
            return;
        }

        for (UserMessageEntity userMessageEntity : userMessageEntityList) {
            userMessageEntity.setType(type);
        }
    }

    /**
     * Returns the smallest replyme_id, or -1 for a null or empty list. For example, ids 42, 37 and
     * 40 give 37.
     */
    @Override
    protected long extractLastId(List<UserMessageEntity> messageEntities) {
        if (ValueUtils.isEmptyList(messageEntities)) {
            return -1;
        }
        long lastId = messageEntities.get(0).getReplyme_id();
        for (UserMessageEntity userReplyEntity : messageEntities) {
            if (lastId > userReplyEntity.getReplyme_id()) {
                lastId = userReplyEntity.getReplyme_id();
            }
        }
        return lastId;
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.COMMENT_PAGE_IN_MY_MESSAGE;
    }

    @Override
    protected void initHelpers() {
        // Sets currentPage, a field of the base class, to 1.
        currentPage = 1;
    }

    @Override
    protected void initAdapter() {
        messageAdapter.setWhere(RecordManager.Where.COMMENT_PAGE_IN_MY_MESSAGE);
    }

    @Override
    protected int getPageSize() {
        // The first request's size comes from the unread comment count.
        return UnreadMessageManager.getUnreadCommentCount(getActivity());
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page_size", getSafePageSize());

        HttpUtils.getInstance().postRequest(getActivity(),
                "getReplyToMe", map, new JsonResponseHandler2<UserMessageEntity>(getActivity()) {
                    @Override
                    public void onFailure(int code, Header[] headers,
                                          Throwable throwable, String response,
                                          HttpResponseEntity<UserMessageEntity> responseEntity) {
                        super.onFailure(code, headers, throwable, response, responseEntity);
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.showErrorView();
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers,
                                          String originalResponse, HttpResponseEntity<UserMessageEntity> object) {
                        super.onSuccess(code, headers, originalResponse, object);

                        List<UserMessageEntity> userReplyEntities = null;

                        // A null body or payload passes null to showMessages, which then decides
                        // what to display.
                        if (object != null && object.getObject() != null) {
                            userReplyEntities = object.getObject().getReply_list();

                            setReplyType(userReplyEntities, 107);

                        }

                        showMessages(userReplyEntities);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.setRefreshing(false);
                        }

                        loadingDialog.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.setRefreshing(true);
                        }
                    }
                }

        );
    }

    @Override
    protected void onLoadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", 15);
        // Uses the cursor held in lastMessageId as reply_id, with a fixed page size of 15.
        params.put("reply_id", lastMessageId);

        HttpUtils.getInstance().postRequest(getActivity(),
                "getReplyToMe", params,
                new JsonResponseHandler2<UserMessageEntity>(getActivity()) {
                    @Override
                    public void onFailure(int code, Header[] headers,
                                          Throwable throwable, String response,
                                          HttpResponseEntity<UserMessageEntity> responseEntity) {
                        super.onFailure(code, headers, throwable, response, responseEntity);
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.showErrorView();
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers,
                                          String originalResponse, HttpResponseEntity<UserMessageEntity> object) {
                        super.onSuccess(code, headers, originalResponse, object);
                        // A missing list returns early; onFinish still hides the footer progress
                        // and the loading dialog.
                        if (object == null || object.getObject() == null || object
                                .getObject().getReply_list() == null) {
                            return;
                        }

                        List<UserMessageEntity> userReplyEntities = object.getObject().getReply_list();

                        setReplyType(userReplyEntities, 107);

                        if (mSuperRecyclerView == null) {
                            return;
                        }

                        // Data is appended before the empty check. An empty page adds nothing,
                        // shows a toast and keeps lastMessageId, so the next load-more repeats the
                        // same cursor.
                        mSuperRecyclerView.getAdapter().addData(userReplyEntities);

                        if (ValueUtils.isEmptyList(userReplyEntities)) {
                            ToastUtil.showToast(getContext().getApplicationContext(), R.string.no_more, true);
                        } else {
                            // The cursor moves to the smallest id in this page, not across all
                            // loaded pages.
                            lastMessageId = extractLastId(userReplyEntities);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.showLoadMoreProgress();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.hideLoadMoreProgress();
                        }

                        // Runs after both success and failure, so the loading dialog is hidden in
                        // every case.
                        loadingDialog.hideLoading();
                    }
                }

        );
    }

    @Override
    protected void onRefreshStarted() {
        // Each refresh switches the tab strip to its first tab through the base class's selectTab.
        selectTab(0);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.user_empty_comment);
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.user_msg_no_comment;
    }
}
