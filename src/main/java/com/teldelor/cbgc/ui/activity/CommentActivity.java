/*
 * Shows the comment thread for one news item and lets a logged-in user add comments or replies. It
 * reads the news id and reply count from the launching intent, then loads replies in pages of 15,
 * passing the reply id of the last loaded comment as the cursor. The first load, load-more and
 * retry all reuse one response handler, and that handler fills a single CommentList which the
 * adapter renders. A popup menu collects the text; its target decides whether a post is a new
 * top-level comment or a reply. New posts appear in the list at once and get their server ids when
 * the send callback succeeds. On destroy, the whole list is posted on the event bus.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.CommentList;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.CommentEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.adapter.CommentAdapter;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import com.teldelor.cbgc.ui.widget2.CoverListView;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.listview) CoverListView mListview;
    @BindView(R.id.comment_bar) CommentBottomBar mCommentBar;
    /**
     * 上一条评论Id
     */
    protected long lastReplyId = 0;
    /**
     * 新闻Id
     */
    protected long newsId = -1;

    /**
     * Total reply count. It starts from the intent's REPLY_COUNT and is replaced by the server
     * total after any load that leaves the list non-empty; load-more requests stop once the list
     * holds this many comments.
     */
    protected long replyCount = 0;

    /**
     * The single list handed to the adapter, filled by the load handler and by local posts, and
     * sent out in onDestroy; changes show up only after notifyDataSetChanged.
     */
    CommentList comments;
    CommentAdapter adapter;

    /**
     * The popup target is null for a top-level comment and a Comment when replying to that
     * comment; the send listener reads it to choose the request.
     */
    CommentMenuPop menuPop;
    /**
     * 加载评论的接口
     */
    JsonResponseHandler2<CommentList> commentListHandler;
    /**
     * 进度条
     */
    private AbstractProgressView loadingView;
    /**
     * 评论相关点击事件监听
     */
    CommentBottomBar.CommentListener barListener;
    /**
     * 评论的事件监听
     */
    StringMatcher inputListener;
    /**
     * 加载失败显示的view
     */
    View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_comment;
    }

    @Override
    protected void initViews() {
        setTitle("");

        // A missing NEWS_ID leaves the default -1, which ends the activity before any view or
        // request is set up; REPLY_COUNT is read as an int and widened to long.
        newsId = getIntent().getLongExtra("NEWS_ID",-1);
        replyCount = getIntent().getIntExtra("REPLY_COUNT",0);
        if (newsId == -1){
            finish();
            return;
        }
        // The view with id content is the list's empty view, and tapping it opens the comment
        // input.
        emptyView= findViewById(R.id.content);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                writeComment();
            }
        });
        // Retry hides the empty state and its inner layout, shows loading again and repeats the
        // request from the current lastReplyId.
        loadingView=new AbstractProgressView(this) {
            @Override
            public void onRetry() {
                loadingView.hideEmpty();
                View laytou = emptyView.findViewById(R.id.layout);
                if(laytou != null) {
                    laytou.setVisibility(View.GONE);
                }
                loadingView.showDefaultLoading();
                NewsRepository.getInstance().getReplyList(newsId, lastReplyId, 15, commentListHandler);
            }
        };
        mListview.setEmptyView(emptyView);

        // The one handler used by the first load, load-more and retry, so every page goes through
        // the same cursor and list updates.
        commentListHandler = new JsonResponseHandler2<CommentList>(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<CommentList> errorResponse) {
                loadingView.showEmptyOrNoNetwork();
            }

            @Override
            public void onFinish() {
                // Hides the load-more footer and the loading view after every request; any
                // exception thrown here is swallowed.
                try {
                    mListview.setFooterVisible(false);
                    loadingView.hideLoading();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<CommentList> response) {
                if (response.getObject() instanceof CommentList) {
                    CommentList list = response.getObject();
                    if (list != null && list.list != null && list.list.size() > 0) {
                        // The last comment of a page becomes the cursor for the next request; for
                        // example, a page ending with reply_id 880 makes the next getReplyList
                        // call pass 880.
                        lastReplyId = list.list.get(list.size() - 1).reply_id;
                    }
                    list.norm();
                    comments.addAll(list.list);
                    comments.total = list.total;
                    // If the combined list is still empty, the cursor returns to 0, so the next
                    // request is made like the first one.
                    if (comments.size() > 0) {
                        replyCount = comments.total;
                    } else {
                        lastReplyId = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        };
        comments = new CommentList();
        mListview.setLoadMoreListener(new CoverListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more only while fewer comments are held than replyCount; for example, 15
                // held of 40 sends a request, while 40 of 40 does nothing.
                if (comments.size() < replyCount) {

                    mListview.setFooterVisible(true);
                    NewsRepository.getInstance().getReplyList(newsId, lastReplyId, 15, commentListHandler);

                }
            }
        });

        adapter = new CommentAdapter(this);
        /**
         * 给评论的item添加事件监听
         */
        adapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onItemClick(int position) {
                // A logged-in user tapping their own comment gets a toast and no menu. Any other
                // comment is recorded as event type 2 and becomes the popup's reply target.
                Comment comment = comments.get(position);
                if(LoginManager.getSavedLogin().onSaved() && comment.user_id == LoginManager.getSavedLogin().getLoginResult().user_id) {//自己的评论
                    ToastUtil.showToast(CommentActivity.this, getString(R.string.can_not_reply_self));
                    return;
                }
                // A failure in event recording is ignored, so the popup still opens.
                try {
                    HashMap<String, Object> parames = new HashMap<>();
                    parames.put("type", 2);
                    parames.put("newsId", newsId);
                    parames.put("replyId", comment.reply_id);
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, parames);
                } catch (Exception ignored) {
                }
                if(comment != null) {
                    menuPop.setTarget(comment);
                }
                menuPop.showComment();
            }

            @Override
            public void onDeleteClick(int position) {

            }
        });

        adapter.setComments(comments);
        mListview.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        menuPop = new CommentMenuPop(getSupportFragmentManager());

        // Of the bottom bar actions, only the left control does anything: it opens the comment
        // input.
        barListener=new CommentBottomBar.CommentListener() {

            @Override
            public void onShareClick() {

            }

            @Override
            public void onRightControlClick() {
            }

            @Override
            public void onLeftControlClick() {
                writeComment();
            }

            @Override
            public void onCollectClick() {

            }
        };

        // Returns false only when the login check fails. Every other case returns true, including
        // empty input, which gets a toast, and a reply to oneself.
        inputListener = new StringMatcher() {

            @Override
            public boolean matches(String input) {
                if(!LoginManager.getSavedLogin().login(CommentActivity.this)) {
                    return false;
                }
                if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
                    ToastUtil.showToast(CommentActivity.this, getString(R.string.comment_not_empty));
                } else {
                    // The comment is built from the saved login, with the current time standing in
                    // as its reply_id until the server answers; that same temporary id is given to
                    // the send callback.
                    final Comment newComment = new Comment(true);
                    newComment.content = input;
                    newComment.nickname = LoginManager.getSavedLogin().getLoginResult().nickname;
                    newComment.happen_time = System.currentTimeMillis();
                    newComment.user_id = LoginManager.getSavedLogin().getLoginResult().user_id;

                    newComment.reply_id = System.currentTimeMillis();
                    newComment.avatar = LoginManager.getSavedLogin().getLoginResult().avatar;
                    Object target = menuPop.getTarget();

                    NewsRepository.CommentSendCallback<Comment> callback = new NewsRepository.CommentSendCallback<Comment>(CommentActivity.this, newComment.reply_id, newsId) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<Comment> replyJson) {
                            // On success the server's reply_id replaces the temporary one. A
                            // server first_id of -1 makes the comment the root of its own thread
                            // (first_id = its own reply_id); otherwise it keeps the server's
                            // thread root.
                            if (replyJson != null && replyJson.getObject() != null){
                                Comment newReply = replyJson.getObject();
                                newComment.reply_id = newReply.reply_id;
                                if(newReply.first_id == -1){
                                    newComment.first_id = newComment.reply_id;
                                }else{
                                    newComment.first_id = newReply.first_id;
                                }
                                newComment.local = false;
                            }
                            // The base callback runs only after the local comment carries its
                            // server ids.
                            super.onSuccess(statusCode, headers, rawJsonResponse, replyJson);
                        }
                    };

                    // A reply copies the target's nickname and user id and joins the target's
                    // thread through its first_id. A reply to one's own comment is refused before
                    // any request is sent, and that path also skips adding to the list and
                    // recording the event.
                    if (target instanceof Comment) { // 回复
                        Comment replyed = (Comment)target;
                        newComment.reply_nickname = replyed.nickname;
                        newComment.reply_user_id = replyed.user_id;
                        if(newComment.reply_user_id == newComment.user_id){
                            ToastUtil.showToast(CommentActivity.this, "不能自己评论自己");
                            return true;
                        }
                        newComment.first_id = replyed.first_id;
                        NewsRepository.getInstance().sendNestedReply(newsId, input,
                                replyed.reply_id, newComment.reply_user_id, newComment.first_id,
                                callback);
                    } else {   //评论
                        // A top-level comment is its own thread root, so first_id equals its
                        // temporary reply_id.
                        newComment.first_id = newComment.reply_id;
                        NewsRepository.getInstance().sendComment(newsId, input, callback);
                    }

                    // The new comment is added at the end of the list and shown before the server
                    // confirms it.
                    comments.add(newComment);
                    adapter.notifyDataSetChanged();
                }

                // Records event type 0 after every handled send, including empty input.
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 0);
                    params.put("newsId", newsId);
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, params);
                } catch (Exception ignored) {
                }
                return true;
            }
        };
        menuPop.setSendListener(inputListener);
        // The loading view is shown before the first request, which starts with lastReplyId 0.
        loadingView.showDefaultLoading();
        mCommentBar.setCommentListener(barListener);
        NewsRepository.getInstance().getReplyList(newsId, lastReplyId, 15, commentListHandler);
    }

    /**
     * Records event type 1 even when login then fails. Clearing the target makes the next send a
     * top-level comment rather than a reply.
     */
    private void writeComment(){


        try {
            HashMap<String, Object> parames = new HashMap<>();
            parames.put("type", 1);
            parames.put("newsId", newsId);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, parames);
        } catch (Exception ignored) {
        }

        if (!LoginManager.getSavedLogin().login(CommentActivity.this)) {
            return;// 评论需要登录
        }

        menuPop.setTarget(null);
        menuPop.showComment();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.COMMENT;
    }

    /**
     * Posts event code 101 with the news id and the full comment list, including comments added
     * locally in this session, for any EventBus subscriber.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommentEvent event = new CommentEvent();
        event.news_id=newsId;
        event.event_code=101;
        event.data= comments;
        EventBus.getDefault().post(event);
    }
}
