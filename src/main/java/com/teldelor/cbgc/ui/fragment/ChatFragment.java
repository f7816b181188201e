/*
 * A chat pane inside a detail screen. It shows a list of comments in a recycler view with a
 * back-to-bottom button. Comments arrive in three ways: one at a time through addComment, as a
 * batch through addComments, or from socket messages through onSocketMessage. Each path appends to
 * the shared CommentList and refreshes the adapter. Clicks on the button and the first scroll
 * after each user drag are reported to RecordManager. Scrolling to the bottom always targets the
 * last comment's position.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.CommentList;
import com.teldelor.cbgc.data.entity.WebSocketEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.adapter.ChatAdapter;
import com.teldelor.cbgc.ui.adapter.StateChangeListener;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

import java.util.Collections;
import java.util.HashMap;

public class ChatFragment extends DetailHostFragment<WebSocketEntity<CommentList>> {

    /**
     * Created in initViews. Until then it is null, which scrollToBottom tolerates but the add
     * methods do not.
     */
    CommentList comments;

    ChatAdapter adapter;

    /**
     * Set when a drag starts and cleared by the next onScrolled. The result is one scroll record
     * per drag, not one per scroll frame.
     */
    boolean userScrolling = false;

    @BindView(R.id.listview)
    SuperRecyclerView mRecyclerView;

    @BindView(R.id.back_to_bottom)
    ImageView mBackToBottom;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_chat;
    }

    @Override
    public void initViews(View view) {
        // init chat list
        comments = new CommentList();

        adapter = new ChatAdapter(mRecyclerView);
        // The adapter reports when the back-to-bottom button should show, and this listener
        // toggles its visibility.
        adapter.setListener(new StateChangeListener() {
            @Override
            public void onStateChanged(boolean visible) {
                mBackToBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        mBackToBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToBottom();
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 9);
                RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.CLICK_EVENT, params);
            }
        });

        // The adapter is handed comments.list, and every later change calls notifyDataSetChanged
        // on that adapter.
        adapter.setList(comments.list);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first onScrolled after a drag is recorded. Scrolling caused by code or
                // by a fling after that first callback is not.
                if (userScrolling) {
                    userScrolling = false;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 5);
                    // When dy is 0, no direction key is added.
                    if (dy > 0) {
                        params.put("direction", 1);
                    } else if (dy < 0) {
                        params.put("direction", 0);
                    }
                    RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.SCROLL_NEW, params);
                }
            }
        });
    }

    // 直接将一条评论添加到评论列表
    public void addComment(Comment comment) {
        comments.list.add(comment);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void addComments(CommentList list) {
        // The caller's list is reversed in place before appending, so the caller sees it reversed
        // afterwards. Unlike addComment, this does not scroll.
        Collections.reverse(list.list);
        comments.addAll(list.list);
        adapter.notifyDataSetChanged();
    }

    public void onSocketMessage(WebSocketEntity<CommentList> message) {
        // Socket events of any other type are ignored.
        if ("NEW_COMMENT".equals(message.event_type)) {
            comments.addAll(message.data.list);
            adapter.notifyDataSetChanged();
            // The view jumps to the newest comment only when adapter.isAtEdge() reports true.
            if (adapter.isAtEdge()) {
                scrollToBottom();
            }
        }
    }

    public void scrollToBottom() {
        // Example: with 5 comments the target is position 4. With 0 comments, or a null list, it
        // is position 0.
        int lastItemPos = comments == null ? 0 : comments.size();
        lastItemPos = lastItemPos == 0 ? 0 : lastItemPos - 1;
        mRecyclerView.scrollToPosition(lastItemPos);
    }
}
