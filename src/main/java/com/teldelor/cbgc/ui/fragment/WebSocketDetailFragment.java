/*
 * Live news detail page driven by a WebSocket. initViews sets up the comment bar and requests
 * detail, dynamic info and replies. The detail is taken from a NewsDetailEvent that matches the
 * listed news id. Unless its flag is 22 or 24, a socket client is created, but it connects only
 * once commentCount exceeds 1, after both a detail event and a comment event. Socket messages feed
 * cards to broadcastFragment and comments to chatFragment. Time spent on the page adds up across
 * resume and pause and is reported in seconds when the view is destroyed.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import okhttp3.Request;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.CardEntity;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.CommentList;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.LiveEndedEntity;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.entity.OnlineCountEntity;
import com.teldelor.cbgc.data.entity.VideoNotifyEntity;
import com.teldelor.cbgc.data.entity.WebSocketEntity;
import com.teldelor.cbgc.event.CommentEvent;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.service.WebSocketClient;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 使用Websocket直播的详情页
 */
public abstract class WebSocketDetailFragment extends NewsDetailFragment implements WebSocketClient.MessageListener {
    CommentBottomBar.CommentListener commentBarListener;
    CommentMenuPop commentMenu;
    StringMatcher commentInputListener;
    /**
     * Created in onEvent(NewsDetailEvent) only for flags other than 22 and 24; closed in
     * onDestroy.
     */
    WebSocketClient socketClient;
    com.google.gson.Gson gson = new com.google.gson.Gson();
    CountDownTimer countDownTimer;
    ChatFragment chatFragment;

    BroadcastFragment broadcastFragment;
    @BindView(R.id.bottom_bar)
    CommentBottomBar mBottomBar;
    Request request;

    /**
     * Gate for socket connection. The detail event and code-6 comment events each add one, and
     * connect is attempted whenever the count passes 1.
     */
    private int commentCount = 0;

    /**
     * 是否直播已结束
     */
    protected boolean liveEnded = false;

    /**
     * the time when to resume current page, in milliseconds.
     */
    protected long resumeTime;

    /**
     * 读者在这个页面所用的时间
     */
    protected long totalUseTime;

    /**
     * Adds the detail's sections to the start of the broadcast list, only if that fragment exists.
     */
    private void dispatchSections() {
        if (broadcastFragment != null) {
            broadcastFragment.prependCards(newsDetail.sections);
        }
    }

    /**
     * Without a list item there is no news id to load, so the page shows a toast and closes.
     */
    @Override
    public void initViews(View view) {
        if (listItem == null) {
            ToastUtil.show(activity, "无效新闻ID！");
            activity.finish();
            return;
        }
        initCommentViews();
        loadNewsDetail();
    }

    /**
     * Routes one socket message by its event_type. Card edits and new comments are posted to
     * handler, and are dropped if handler is null. Ended, video URL and online count go directly
     * to the overridable hooks on the calling thread. Parse or dispatch errors are caught and
     * printed.
     */
    @Override
    public void onMessage(String data) {
        try {
            JSONObject rawEntity = new JSONObject(data);
            // A missing event_type yields an empty string, which falls to the default branch and
            // is ignored.
            String eventType = rawEntity.optString("event_type");
            Runnable task = null;
            switch (eventType) {
                case "APPEND":
                case "DELETE":
                case "REMOVE":
                case "UPDATE":
                case "RESTORE":
                    // All five card events share one payload type. broadcastFragment.handleEntity
                    // tells them apart.
                    final WebSocketEntity<CardEntity> entity = gson.fromJson(data, new com.google.gson.reflect.TypeToken<WebSocketEntity<CardEntity>>() {
                    }.getType());
                    task = new Runnable() {
                        @Override
                        public void run() {
                            if (broadcastFragment != null) {
                                broadcastFragment.handleEntity(entity);
                            }
                        }
                    };
                    break;
                case "NEW_COMMENT":
                    final WebSocketEntity<CommentList> newComment = gson.fromJson(data, new com.google.gson.reflect.TypeToken<WebSocketEntity<CommentList>>() {
                    }.getType());
                    task = new Runnable() {
                        @Override
                        public void run() {
                            if (chatFragment != null) {
                                chatFragment.onSocketMessage(newComment);
                            }
                        }
                    };
                    break;
                case "FINISHED":
                case "VIDEO_ENDED":
                    // The hook runs before liveEnded is set, so it still sees the old value.
                    onLiveEnded(gson.fromJson(data, new com.google.gson.reflect.TypeToken<WebSocketEntity<LiveEndedEntity>>() {
                    }.getType()));
                    liveEnded = true;
                    break;
                case "VIDEO_URL":
                    onVideoUrl(gson.fromJson(data, new com.google.gson.reflect.TypeToken<WebSocketEntity<VideoNotifyEntity>>() {
                    }.getType()));
                    break;
                case "ONLINE_COUNT":
                    onOnlineCount(gson.fromJson(data, new com.google.gson.reflect.TypeToken<WebSocketEntity<OnlineCountEntity>>() {
                    }.getType()));
                    break;
                default:
                    break;
            }
            // task is set only for card and comment events. The other branches have already done
            // their work above.
            if (handler != null && task != null) {
                handler.post(task);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty hooks for subclasses. They are called directly from onMessage, not posted to handler.
     */
    protected void onLiveEnded(WebSocketEntity<LiveEndedEntity> entity) {

    }

    protected void onVideoUrl(WebSocketEntity<VideoNotifyEntity> entity) {

    }

    protected void onOnlineCount(WebSocketEntity<OnlineCountEntity> entity) {

    }

    /**
     * Flags 7 and 9 count as video. 22 and 24 count as live, below.
     */
    protected boolean isVideoType() {
        return newsDetail.flag == 9 || newsDetail.flag == 7;
    }

    protected boolean isLiveType() {
        return newsDetail.flag == 24 || newsDetail.flag == 22;
    }

    /**
     * Maps the flag to a player error code: 7 or 9 gives 10002, 22 or 24 gives 10004, any other
     * flag gives 10005.
     */
    protected int getPlayerErrorCode() {
        switch (newsDetail.flag) {
            case 7:
            case 9:
                return 10002;
            case 22:
            case 24:
                return 10004;
            default:
                return 10005;
        }
    }

    /**
     * 初始化评论相关
     */
    public void initCommentViews() {
        // The bar's right control is hidden, so onRightControlClick is not reached through it.
        mBottomBar.getRightControl().setVisibility(View.GONE);
        commentMenu = new CommentMenuPop(getFragmentManager());
        // Send handler for the comment menu. It returns false only when gotoLogin returns false.
        // Every other path returns true, including empty text and a reply to oneself.
        commentInputListener = new StringMatcher() {
            @Override
            public boolean matches(String comment) {
                // Recording failures are swallowed so tracking never blocks sending.
                try {
                    HashMap<String, Object> extraParams = new HashMap<>();
                    extraParams.put("type", 0);
                    extraParams.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT,
                            extraParams);
                } catch (Exception ex) {

                }

                LoginManager loginManager = LoginManager.getSavedLogin();
                if (!loginManager.gotoLogin(getContext())) {
                    return false;
                }

                // Text that is only whitespace is refused as well.
                if (TextUtils.isEmpty(comment) || TextUtils.isEmpty(comment.trim())) {
                    ToastUtil.show(getContext(), getString(R.string.comment_not_empty));
                    return true;
                }

                // Local copy shown before the server answers. reply_id starts as the current time
                // and is also given to the callback as a temporary key.
                final Comment c = new Comment(true);
                c.content = comment;
                c.nickname = LoginManager.getSavedLogin().getLoginResult().nickname;
                c.happen_time = System.currentTimeMillis();
                c.user_id = LoginManager.getSavedLogin().getLoginResult().user_id;
                c.reply_id = System.currentTimeMillis();
                c.avatar = LoginManager.getSavedLogin().getLoginResult().avatar;

                Object target = commentMenu.getTarget();
                // On a successful response the local copy takes the server's reply_id and leaves
                // the local state. A first_id of -1 marks a top-level comment, whose first_id
                // becomes its own reply_id, e.g. a reply_id of 88 gives a first_id of 88.
                NewsRepository.CommentSendCallback<Comment> callback =
                        new NewsRepository.CommentSendCallback<Comment>(getContext(), c.reply_id, listItem.getNews_id()) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Comment> response) {
                                if (response != null && response.getObject() != null) {
                                    Comment comment = response.getObject();
                                    c.reply_id = comment.reply_id;
                                    if (comment.first_id == -1) {
                                        //first-level comment
                                        c.first_id = c.reply_id;
                                    } else {
                                        c.first_id = comment.first_id;
                                    }
                                    c.local = false;
                                }
                                super.onSuccess(statusCode, headers, responseString, response);
                            }
                        };
                // A Comment target makes this a nested reply in the target's thread. Otherwise it
                // is a top-level comment whose first_id is its temporary reply_id.
                if (target instanceof Comment) {
                    Comment targetComment = (Comment) target;
                    c.reply_nickname = targetComment.nickname;
                    c.reply_user_id = targetComment.user_id;
                    c.first_id = targetComment.first_id;
                    // Replying to a comment by the same user is refused before anything is sent.
                    if (c.reply_user_id == c.user_id) {
                        ToastUtil.show(getContext(), "不能自己评论自己");
                        return true;
                    }
                    c.first_id = targetComment.first_id;
                    NewsRepository.getInstance().sendNestedReply(newsDetail.news_id, comment, targetComment.reply_id, c.reply_user_id, c.first_id,
                            callback);
                } else {
                    c.first_id = c.reply_id;
                    NewsRepository.getInstance().sendComment(newsDetail.news_id, comment,
                            callback);
                }

                // Only once liveEnded is set is the comment added to the chat list here. Otherwise
                // this method adds nothing locally.
                if (liveEnded && chatFragment != null) {
                    chatFragment.addComment(c);
                }
                return true;
            }
        };
        commentMenu.setSendListener(commentInputListener);
        commentBarListener = new CommentBottomBar.CommentListener() {
            @Override
            public void onRightControlClick() {
                openComment();
            }

            @Override
            public void onLeftControlClick() {
                // Same tracking as sending, but with type 1 for opening the comment box.
                try {
                    HashMap<String, Object> extraParams = new HashMap<>();
                    extraParams.put("type", 1);
                    extraParams.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT,
                            extraParams);
                } catch (Exception ex) {

                }
                if (!LoginManager.getSavedLogin().gotoLogin(activity)) {
                    return;
                }

                if (newsDetail == null) {
                    return;
                }
                // Clearing the target makes the next send a top-level comment, not a reply to an
                // earlier one.
                if (newsDetail.can_comment) {
                    commentMenu.setTarget(null);
                    commentMenu.showComment();
                } else {
                    ToastUtil.showRes(getContext(), R.string.cannot_comment);
                }
            }

            @Override
            public void onShareClick() {
                shareMenu.show();
            }

            @Override
            public void onCollectClick() {
                if (newsDetail == null) {
                    return;
                }
                LoginManager loginManager = LoginManager.getSavedLogin();
                // The toggle runs in onReady, after login succeeds.
                if (!loginManager.loginWithCallback(activity, new LoginCallback() {
                    @Override
                    public void onReady() {
                        // The state flips locally, and the new value is sent to the API, shown in
                        // the bar and recorded.
                        dynamicInfo.is_collect = !dynamicInfo.is_collect;
                        NewsActionApi.collectNews(newsDetail, dynamicInfo.is_collect);
                        // Posted to the bar's thread, since onReady may be called from any thread.
                        mBottomBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mBottomBar.setCollect(dynamicInfo.is_collect);
                                mBottomBar.invalidate();
                            }
                        });
                        HashMap<String, Object> recordParams = new HashMap<>();
                        recordParams.put("newsId", newsDetail.news_id);
                        recordParams.put("favor", dynamicInfo.is_collect);
                        RecordManager.recordEventWithParams(getRecordWhere(),
                                RecordManager.Action.CLICK_FAVOURITE, recordParams);
                        // Credits are added only when the item becomes collected, not when it is
                        // removed.
                        if (dynamicInfo.is_collect) {
                            NewsRepository.getInstance().addCredits(listItem.getNews_id(), 6);
                        }
                    }
                })) {
                    return;
                }
            }
        };
        mBottomBar.setCommentListener(commentBarListener);
    }

    /**
     * Syncs the collect icon with the loaded state. A null dynamicInfo leaves it unchanged.
     */
    @Override
    protected void onDynamicInfoLoaded() {
        if (dynamicInfo != null) {
            mBottomBar.setCollect(dynamicInfo.is_collect);
        }
    }

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        // Set after super.onCreate so this page always loads fresh data.
        useCache = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and closes the socket, if they were created, when the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (socketClient != null) {
            socketClient.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<String, Object> recordParams = new HashMap<>();
        //type=3代表在APP内的总用时
        recordParams.put("type", 3);
        // Milliseconds to whole seconds, truncated: 125400 ms gives 125.
        recordParams.put("time", totalUseTime / 1000);
        RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.TIME_USE, recordParams);
    }

    /**
     * Handles only event code 6, and only for this page's news id. Other codes are ignored. Each
     * match appends the comments, scrolls chat to the bottom and advances commentCount toward the
     * socket connect.
     */
    public void onEvent(final CommentEvent event) {
        LogUtil.logError(event.msg);
        switch (event.event_code) {
            case 6:
                if (event.news_id != listItem.getNews_id()) {
                    return;
                }
                CommentList list = event.data;
                commentCount++;
                if (chatFragment != null) {
                    chatFragment.addComments(list);
                    chatFragment.scrollToBottom();
                }
                // If the detail event came first, this second count connects the socket.
                if (commentCount > 1) {
                    try {
                        socketClient.connect();
                    } catch (Exception ex) {
                        LogUtil.logError("链接失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onEvent(NewsDetailEvent event) {
        // The empty view hides at once and the loader 300 ms later, for every event code.
        loadingView.hideEmpty();
        loadingView.getParentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();
            }
        }, 300);
        // Only code 6, with data whose news_id matches the list item, is applied.
        switch (event.event_code) {
            case 6:
                if (event.data == null) {
                    return;
                }
                if (listItem.getNews_id() != event.data.news_id) {
                    return;
                }
                newsDetail = event.data;
                // Flags 22 and 24 get no socket: liveEnded is set and the counter is reset to 0.
                if (isLiveType()) {
                    liveEnded = true;
                    commentCount = 0;
                } else {
                    try {
                        // A bad or missing websocket_url ends here with a toast, and no client is
                        // created.
                        request = new Request.Builder().url(newsDetail.websocket_url).build();
                        socketClient = new WebSocketClient(request);
                        socketClient.setMessageListener(this);
                        commentCount++;
                    } catch (Exception ex) {
                        ToastUtil.show(activity, "Websocket初始化链接错误");
                    }
                }
                // Connects only if a comment event has already raised the counter.
                if (commentCount > 1) {
                    try {
                        socketClient.connect();
                    } catch (Exception ex) {
                        LogUtil.logError("链接失败");
                    }
                }
                // Run on the UI thread, and skipped once the activity is finishing, since it
                // changes the broadcast fragment.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        dispatchSections();
                    }
                });
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the time since the last resume: resuming at 1000 and pausing at 6000 adds 5000 ms.
        totalUseTime += System.currentTimeMillis() - resumeTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the next visible interval measured in onPause.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void loadNewsDetail() {
        // The loader shown here is hidden by onEvent(NewsDetailEvent).
        loadingView.showDefaultLoading();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requests the detail by the id as text, from the UI thread.
                NewsRepository.getInstance().fetchDetailById(listItem.getNews_id() + "", activity, 0);
            }
        });
        // Dynamic info goes to dynamicInfoCallback, and replies are requested with the arguments 0
        // and 500.
        NewsRepository.getInstance().fetchDynamic(listItem.getNews_id(), dynamicInfoCallback);
        NewsRepository.getInstance().loadReplies(listItem.getNews_id(), 0, 500);
    }
}
