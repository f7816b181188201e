/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more, filled from the
 * remote "getMyMessage" request. initViews creates the progress view and adapter, routes refresh
 * and load-more to loadMessages, and starts the first load. loadMessages sends the current page
 * number. When a page comes back with items, the handler replaces or appends the adapter data and
 * advances page. Refresh resets page and the handler increments it, so the two share that counter.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.MsgListEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.adapter.MyMsgAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.ItemClickSupport;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.List;

public class MyMsgActivity extends BaseActivity {
    AbstractProgressView loader;
    @BindView(R.id.msg_list)
    SuperRecyclerView msg_list;
    /**
     * 1-based number of the next page to request. It advances only when a page arrives with at
     * least one item, so an empty or null response leaves it unchanged and the next load-more asks
     * for the same page again.
     */
    private int page = 1;
    private MyMsgAdapter adapter;

    private void loadMessages() {
        HashMap values = new HashMap<>();
        values.put("page", page);
        values.put("page_size", 10);
        // The response arrives asynchronously in the handler below, which reads and updates page
        // when it runs.
        getRequestManager().request(this, "getMyMessage", values, new JsonResponseHandler2<MsgListEntity>(this) {
            @Override
            public void onSuccess(int i, Header[] headers, String s, HttpResponseEntity<MsgListEntity> httpResponseEntity) {
                // Returning here skips both the adapter update and the page increment.
                if (httpResponseEntity == null || httpResponseEntity.getObject() == null) {
                    return;
                }
                MsgListEntity entity = httpResponseEntity.getObject();
                List<MsgListEntity.MyMsgEntity> list = entity.list;
                if (ValueUtils.isEmptyList(list)) {
                    return;
                }
                // Page 1 replaces the data, which covers the first load and a refresh. Later pages
                // are appended. For example, after the first success page is 2, so the next
                // load-more appends page 2 and leaves page at 3.
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    adapter.appendData(list);
                    adapter.notifyDataChanged();
                }
                page++;
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, HttpResponseEntity<MsgListEntity> entity) {

            }

            // Clears both the blank placeholder shown in initViews and the pull-to-refresh
            // spinner.
            @Override
            public void onFinish() {
                super.onFinish();
                loader.hideBlank();
                msg_list.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loader = new AbstractProgressView(this) {
            @Override
            public void onRetry() {

            }
        };
        adapter = new MyMsgAdapter(msg_list);
        msg_list.setAdapter(adapter);
        msg_list.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                // The reset must come before the request so that its response takes the replace
                // branch instead of appending.
                page = 1;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        ItemClickSupport.get(msg_list.getRecyclerView()).setOnItemClickListener(new ItemClickSupport.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                MsgListEntity.MyMsgEntity entity = (MsgListEntity.MyMsgEntity) msg_list.getAdapter().getData().get(position);
            }
        });
        // The placeholder stays visible until the first request's onFinish hides it.
        loader.showBlank();
        loadMessages();
    }
}
