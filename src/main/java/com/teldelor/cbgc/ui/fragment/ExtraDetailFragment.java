/*
 * Shows one news item as a scrolling list. The article page loads into a WebView that sits, with
 * the share row and a container for dividers and related news, in the ListView's first header; a
 * latest-comments title forms the second header; up to six comments fill the adapter rows; and a
 * spacer footer ends the list. initViews builds the popups and listeners, then initWebView lays
 * out the list before loadNewsDetail starts loading. Event handlers then fill the state inherited
 * from the parent class (newsDetail, dynamicInfo, relatedNews) and this class's commentList, and
 * push it into the web view, the comment adapter and the bottom bar. Writing, replying and
 * collecting each go through a login check first.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.CommentList;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.event.CommentEvent;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.event.TextSizeChangeEvent;
import com.teldelor.cbgc.event.ThumbEvent;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.adapter.CommentAdapter;
import com.teldelor.cbgc.ui.adapter.CommentListAdapter;
import com.teldelor.cbgc.ui.adapter.RelatedChanelAdapter;
import com.teldelor.cbgc.ui.adapter.RelatedNewsAdapter;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import com.teldelor.cbgc.ui.widget2.DetailMoreMenuPop;
import com.teldelor.cbgc.ui.widget2.LinearLayoutListView;
import com.teldelor.cbgc.ui.widget2.TitleTextView;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.TextSizePrefs;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ExtraDetailFragment extends NewsDetailFragment {
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.comment_bar)
    CommentBottomBar mBottomBar;
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.detail_back)
    View mBack;

    /**
     * Created in initWebView from the inflated header layout and set to null in onDestroyView,
     * which is why the text-size handler checks it for null.
     */
    SafeWebView webView;
    RelativeLayout mainContent;
    /**
     * Container inside the web-view header that holds the comment divider and, once loaded, the
     * related-news list; loadNewsContent empties it.
     */
    LinearLayout container2;
    View socialDivider;
    View commentDivider;
    TitleTextView latestCommentTitle;
    LinearLayoutListView relatedListView;
    protected RelatedChanelAdapter relatedChanelAdapter;
    CommentMenuPop commentMenuPop;
    DetailMoreMenuPop moreMenuPop;
    StringMatcher commentSubmitListener;
    CommentListAdapter commentAdapter;
    /**
     * Latest comments shown by commentAdapter, kept at no more than six entries by trimLength;
     * null until a comment event or a first local send creates it.
     */
    CommentList commentList;
    CommentBottomBar.CommentListener bottomBarListener;

    private RelatedNewsAdapter<NewsListItemEntity> relatedNewsAdapter;

    /**
     * Set on each scroll to the visible item count, or to 2 once the list has scrolled past its
     * first row; -1 means no scroll callback has run yet.
     */
    protected int listScrollPosition = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_news_detail;
    }

    @Override
    public void initViews(View view) {
        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // The more menu anchors to the window's decor view and starts with its theme switch
        // matching the current night-mode setting.
        moreMenuPop = new DetailMoreMenuPop(activity);
        moreMenuPop.setAnchorView(activity.getWindow().getDecorView());
        moreMenuPop.setThemeSwitchChecked(ThemeUtils.isNightMode(activity));

        commentMenuPop = new CommentMenuPop(getFragmentManager());
        // Send handler for the comment popup: it returns false only when gotoLogin gives false,
        // and true in every other case, including empty text or a refused self-reply.
        commentSubmitListener = new StringMatcher() {
            @Override
            public boolean matches(String str) {
                // Any exception from building or recording the analytics event is swallowed, so
                // the send goes on regardless.
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 0);
                    map.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, map);
                } catch (Exception e) {
                }
                if (!LoginManager.getSavedLogin().gotoLogin(getContext())) {
                    return false;
                }

                // Text made only of whitespace counts as empty; the list jumps to position 1, the
                // latest-comment title header, and no request is sent.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
                    ToastUtil.showToast(getContext(), getString(R.string.comment_not_empty));
                    mListView.setSelection(1);
                    return true;
                }

                // The comment is shown before the server answers, so it starts with the current
                // time in milliseconds as a temporary reply_id, which the send callback also
                // receives.
                final Comment newComment = new Comment(true);
                newComment.content = str;
                newComment.nickname = LoginManager.getSavedLogin().getLoginResult().nickname;
                newComment.happen_time = System.currentTimeMillis();
                newComment.user_id = LoginManager.getSavedLogin().getLoginResult().user_id;
                newComment.reply_id = System.currentTimeMillis();
                newComment.avatar = LoginManager.getSavedLogin().getLoginResult().avatar;
                Object receiver = commentMenuPop.getTarget();
                // When the response carries a comment, the server's reply_id replaces the
                // temporary one and first_id is taken from it, except that -1 makes the comment
                // its own thread head: reply_id 42 with first_id -1 gives first_id 42. local is
                // then cleared; super.onSuccess runs either way.
                NewsRepository.CommentSendCallback<Comment> sendcallback = new NewsRepository.CommentSendCallback<Comment>(getContext(), newComment.reply_id, listItem.getNews_id()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Comment> entity) {
                        if (entity != null && entity.getObject() != null) {
                            Comment sendCommentReturn = entity.getObject();
                            newComment.reply_id = sendCommentReturn.reply_id;
                            if (sendCommentReturn.first_id == -1) {
                                newComment.first_id = newComment.reply_id;
                            } else {
                                newComment.first_id = sendCommentReturn.first_id;
                            }
                            newComment.local = false;
                        }
                        super.onSuccess(statusCode, headers, responseString, entity);
                    }
                };
                // A Comment as popup target means a reply: it inherits the parent's first_id and
                // names its author, and a reply to one's own comment is refused before any
                // request. Any other target sends a top-level comment whose first_id equals its
                // temporary reply_id.
                if (receiver instanceof Comment) {
                    Comment parent = (Comment) receiver;
                    newComment.reply_nickname = parent.nickname;
                    newComment.reply_user_id = parent.user_id;
                    newComment.first_id = parent.first_id;
                    if (newComment.reply_user_id == newComment.user_id) {
                        ToastUtil.showToast(getContext(), "不能自己评论自己");
                        return true;
                    }
                    newComment.first_id = parent.first_id;
                    NewsRepository.getInstance()
                            .sendNestedReply(newsDetail.news_id, str, parent.reply_id, newComment.reply_user_id, newComment.first_id, sendcallback);
                } else {
                    newComment.first_id = newComment.reply_id;
                    NewsRepository.getInstance()
                            .sendComment(newsDetail.news_id, str, sendcallback);
                }
                // The new comment is pushed into the list, which is trimmed back to six;
                // reply_count grows by one locally so the bottom bar changes without a reload.
                if (commentList == null) {
                    commentList = new CommentList();
                    commentAdapter.setComments(commentList);
                }
                commentList.push(newComment);
                commentList.trimLength(6);
                commentAdapter.notifyDataSetChanged();
                dynamicInfo.reply_count++;
                onDynamicInfoLoaded();
                mListView.setSelection(1);
                return true;
            }
        };
        commentMenuPop.setSendListener(commentSubmitListener);
        commentAdapter = new CommentListAdapter(activity);
        // Tapping a comment records the tap, refuses a reply to the logged-in user's own comment,
        // and otherwise opens the popup with that comment as reply target.
        commentAdapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onItemClick(int position) {
                Comment comment = commentList.get(position);
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("newsId", listItem.getNews_id());
                    map.put("replyId",
                            comment.reply_id);
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, map);
                } catch (Exception e) {
                }

                // The own-comment check applies only when a login is saved; without one the popup
                // still opens.
                if (LoginManager.getSavedLogin().onSaved()) {
                    if (comment.user_id == LoginManager.getSavedLogin().getLoginResult().user_id) {
                        ToastUtil.showToast(getContext(), getString(R.string.can_not_reply_self));
                        return;
                    }
                }

                if (comment != null) commentMenuPop.setTarget(comment);
                commentMenuPop.showComment();
            }

            @Override
            public void onDeleteClick(int position) {
                // After a delete, the bottom bar count is reset from the list's total rather than
                // decremented.
                if (commentList != null) {
                    dynamicInfo.reply_count = (int) commentList.total;
                    onDynamicInfoLoaded();
                }
            }
        });
        commentAdapter.setCallback(new CommentAdapter.ActionListener() {
            @Override
            public void onActionClick() {
                onCommentClick();
            }
        });
        commentAdapter.setNewsId(listItem.getNews_id());

        // Bottom bar actions: the right control calls the parent's openComment, the left one
        // starts a top-level comment, share shows the inherited share menu, and collect toggles
        // the favourite.
        bottomBarListener = new CommentBottomBar.CommentListener() {
            @Override
            public void onRightControlClick() {
                openComment();
            }

            @Override
            public void onLeftControlClick() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 1);
                    map.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, map);
                } catch (Exception e) {
                }

                if (!LoginManager.getSavedLogin().gotoLogin(activity) || newsDetail == null) return;
                if (newsDetail.can_comment) {
                    // Clearing the target makes the send handler post a top-level comment instead
                    // of a reply to a comment tapped earlier.
                    commentMenuPop.setTarget(null);
                    commentMenuPop.showComment();
                } else {
                    ToastUtil.showToast(getContext(), R.string.cannot_comment);
                }

            }


            @Override
            public void onShareClick() {
                shareMenu.show();
            }

            @Override
            public void onCollectClick() {
                if (newsDetail != null) {
                    // onReady flips is_collect, sends the new value with collectNews, and updates
                    // the bar through post so the view change runs on the bar's message queue.
                    if (!LoginManager.getSavedLogin().loginWithCallback(activity, new LoginCallback() {
                        @Override
                        public void onReady() {
                            dynamicInfo.is_collect = !dynamicInfo.is_collect;
                            NewsActionApi.collectNews(newsDetail, dynamicInfo.is_collect);
                            mBottomBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBottomBar.setCollect(dynamicInfo.is_collect);
                                    mBottomBar.invalidate();
                                }
                            });
                            Map<String, Object> map = new HashMap<>();
                            map.put("newsId", newsDetail.news_id);
                            map.put("on", dynamicInfo.is_collect);
                            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_FAVOURITE, map);

                            // Credits are requested only when the item becomes a favourite, not
                            // when it is removed.
                            if (dynamicInfo.is_collect) {
                                NewsRepository.getInstance().addCredits(listItem.getNews_id(), 6);
                            }

                        }
                    })) {
                        return;
                    }
                }
            }
        };
        mBottomBar.setCommentListener(bottomBarListener);

        // loadNewsContent, run from the detail event handler, uses webView, container2 and
        // mListView, all of which initWebView sets up here first.
        initWebView();
        loadNewsDetail();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_DETAIL;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        // The adapter is cleared first so the headers and footer below are added while the list
        // has no adapter; it is set again at the end.
        mListView.setAdapter(null);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                }
                // Only the start of a finger-driven scroll is recorded, under the main-page
                // location rather than this page's getRecordWhere.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 5);
                        map.put("newsId", listItem.getNews_id());
                        RecordManager.recordEventWithParams(RecordManager.Where.PAGE_MAIN, RecordManager.Action.SCROLL_NEW, map);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: the first row visible with 3 rows on screen gives 3; once the first
                // visible row is 1 or more, the value is 2.
                listScrollPosition = visibleItemCount;
                if (firstVisibleItem > 0) {
                    listScrollPosition = 2;
                }

            }
        });
        // The header is inflated without a parent, so it needs ListView layout params set
        // explicitly: full width, height of its content.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);


        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View webViewHolder = layoutInflater.inflate(R.layout.vw_news_detail_extra_webview, null);
        webView = ButterKnife.findById(webViewHolder, R.id.webview);
        // DOM storage, the web database and JavaScript are enabled for the page that
        // loadNewsContent loads later.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        container2 = ButterKnife.findById(webViewHolder, R.id.container);
        mainContent = ButterKnife.findById(webViewHolder, R.id.main_content);
        socialDivider = ButterKnife.findById(webViewHolder, R.id.divider);
        // shareView is the parent class's field and is set only here, so updateThumbState and
        // onDynamicInfoLoaded skip it until this has run.
        shareView = ButterKnife.findById(webViewHolder, R.id.social_view);
        shareView.setActionListener(shareAdapter);
        webViewHolder.setLayoutParams(params);
        // Must run after webView is assigned, since it writes the web view's settings.
        applyTextSize();
        // Zeroing the top, left and right margins and removing the background lets the article
        // section fill the header's width.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
        lp.topMargin = 0;
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        mainContent.setBackgroundResource(0);
        // The false argument makes the header unselectable; as the first header it takes position
        // 0.
        mListView.addHeaderView(webViewHolder, null, false);

        // Header order matters: the comment title becomes position 1, the position used by
        // setSelection(1) after sending a comment.
        addBottomSpacer();
        initCommentHeader();
        mListView.setAdapter(commentAdapter);
    }


    /**
     * Does nothing until newsDetail is set or after the list is gone; otherwise resets container2
     * and the adapter, loads the page and asks for the first six replies.
     */
    protected void loadNewsContent() {

        if (newsDetail != null) {
            if (mListView == null) return;
            // This also removes the comment divider added in initCommentHeader and any
            // related-news list added earlier.
            container2.removeAllViews();
            mListView.setAdapter(null);

            mBottomBar.setCollect(dynamicInfo.is_collect);

            // A non-empty external_url is loaded; otherwise a fixed address is loaded instead.
            if (!TextUtils.isEmpty(newsDetail.external_url)) {

                mBottomBar.setCommentNumber(dynamicInfo.reply_count);

                webView.loadUrl(newsDetail.external_url);

            } else {
                webView.loadUrl("http://newsapp.example");
            }
            mBottomBar.setCommentNumber(dynamicInfo.reply_count);

            mListView.setAdapter(commentAdapter);

            // Starts at offset 0 with a count of 6, the same limit that trimLength applies to the
            // comment list.
            NewsRepository.getInstance()
                    .loadReplies(newsDetail.news_id, 0L, 6);
        }
    }


    protected void initCommentHeader() {
        // The divider is inflated with container2's layout params, then added to container2, so
        // commentDivider refers to the divider itself.
        commentDivider = LayoutInflater.from(activity).inflate(R.layout.vw_divider, container2, false);
        container2.addView(commentDivider);
        // Side padding matches the related-news list's side padding, and top and bottom use
        // related_top.
        latestCommentTitle = new TitleTextView(activity);
        latestCommentTitle.setTitle(getString(R.string.lastest_comment));
        latestCommentTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.related_top),
                getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.related_top));
        mListView.addHeaderView(latestCommentTitle, null, false);
        mListView.setAdapter(commentAdapter);
    }


    /**
     * Applies day or night colours: the parent's theme first, then the more menu, a redraw of the
     * comment rows, and the root, divider and container backgrounds.
     */
    @Override
    public void refreshTheme() {
        super.refreshTheme();
        moreMenuPop.applyTheme();
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        // bg holds a colour resource id, resolved with getColor for container2 after the branch.
        int bg;
        if (ThemeUtils.isNightMode(getContext())) {
            bg = R.color.detail_bg_night;
            mRoot.setBackgroundColor(getResources().getColor(R.color.detail_bg_night));
            socialDivider.setBackgroundColor(getResources().getColor(R.color.g4_night));
            commentDivider.setBackgroundColor(getResources().getColor(R.color.g2_night));
        } else {
            bg = R.color.detail_bg_day;
            mRoot.setBackgroundColor(getResources().getColor(R.color.detail_bg_day));
            socialDivider.setBackgroundColor(getResources().getColor(R.color.g4_day));
            commentDivider.setBackgroundColor(getResources().getColor(R.color.g2_day));
        }
        container2.setBackgroundColor(getResources().getColor(bg));

    }


    /**
     * Needs shareView, which exists only after initWebView has run.
     */
    protected void updateThumbState() {
        if (shareView == null) return;
        shareView.setThumb(dynamicInfo.is_praise);
        shareView.setThumbNum(dynamicInfo.praise_count);
    }


    /**
     * Builds the related-news section in code and appends it, followed by another divider, to
     * container2.
     */
    @Override
    protected void onRelatedNewsLoaded() {

        LinearLayout.LayoutParams relatedParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relatedParams.topMargin = getResources().getDimensionPixelSize(R.dimen.related_top);
        relatedListView = new LinearLayoutListView(getContext());
        relatedListView.setLayoutParams(relatedParams);
        relatedListView.setPadding(getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                0,
                getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.relatenews_padding_bottom));
        TitleTextView titleTextView = relatedListView.getHeaderView();
        titleTextView.setTitle(getString(R.string.related_news));
        titleTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp15),
                0,
                getResources().getDimensionPixelSize(R.dimen.dp15),
                getResources().getDimensionPixelSize(R.dimen.related_top));
        relatedNewsAdapter = new RelatedNewsAdapter<>(activity);
        relatedNewsAdapter.setItems(relatedNews.list);
        relatedListView.setAdapter(relatedNewsAdapter);

        container2.addView(relatedListView);
        // Passing container2 as root attaches the inflated divider directly to it.
        LayoutInflater.from(activity).inflate(R.layout.vw_divider, container2);
        container2.invalidate();

    }


    /**
     * Pushes dynamicInfo to the bottom bar and share row, each only if it exists; the second
     * setCommentNumber call runs last, so the bar shows reply_count.
     */
    @Override
    protected void onDynamicInfoLoaded() {
        if (mBottomBar != null) {
            mBottomBar.setCollect(dynamicInfo.is_collect);
            mBottomBar.setCommentNumber(dynamicInfo.collect_count);
            mBottomBar.setCommentNumber(dynamicInfo.reply_count);
        }
        if (shareView != null) {
            shareView.setThumb(dynamicInfo.is_praise);
            shareView.setThumbNum(dynamicInfo.praise_count);
        }
    }

    /**
     * Maps the saved preference onto the WebView text size: 1 gives SMALLER, 3 gives LARGER, and
     * any other value, such as 2, gives NORMAL. webView must not be null here.
     */
    public void applyTextSize() {
        int textSize = TextSizePrefs.getTextSize(activity);
        switch (textSize) {
            case 1:
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            default:
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Adds an unselectable empty footer of bottom_height pixels as the list's last row.
     */
    public void addBottomSpacer() {
        View view = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bottom_height));
        view.setLayoutParams(params);
        mListView.addFooterView(view, null, false);
    }


    @Override
    public void onDestroyView() {
        // The WebView is destroyed and its field cleared before the parent's teardown; later
        // text-size events then see null and do nothing.
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Keeps the detail's related channels in step when a channel changes; nothing happens without
     * a loaded detail or related channel list.
     */
    public void onEvent(ChannelModifyEvent event) {

        LogUtil.logError(event.msg);
        if (newsDetail == null) return;
        if (newsDetail.related_channel == null) {
            return;
        }
        for (int i = 0; i < newsDetail.related_channel.size(); i++) {
            // Replaces the first equal channel with the event's instance, refreshes the adapter
            // when the page shows one, and stops.
            if (newsDetail.related_channel.get(i).equals(event.data)) {
                newsDetail.related_channel.set(i, event.data);
                if (relatedChanelAdapter != null) {
                    relatedChanelAdapter.setNewsDetail(newsDetail);
                    relatedChanelAdapter.notifyChanged();
                }
                break;
            }
        }
    }

    /**
     * Acts only on codes 6 and 101 for this news item; events for other items or with other codes
     * are ignored. Code 6 replaces the list with the delivered one, cut to six and normalised;
     * code 101 keeps get5Parent of the data and resets reply_count from its total.
     */
    public void onEvent(CommentEvent event) {
        LogUtil.logError(event.msg);
        if (event.event_code == 6) {
            if (event.news_id != listItem.getNews_id()) return;
            commentList = event.data;
            if (commentList != null) {
                commentList.trimLength(6);
                commentList.norm();
            }
            commentAdapter.setComments(commentList);
            // Setting the adapter again makes the list rebuild its rows for the new data.
            mListView.setAdapter(commentAdapter);
        } else if (event.event_code == 101) {
            if (event.news_id != listItem.getNews_id()) return;
            commentList = event.data;
            if (event.data != null) {
                commentList = event.data.get5Parent();
            }
            commentAdapter.setComments(commentList);
            if (commentList != null && dynamicInfo != null) {
                // total is cast to int for the count shown on the bar.
                dynamicInfo.reply_count = (int) commentList.total;
            }
            commentAdapter.notifyDataSetChanged();
            onDynamicInfoLoaded();
        }
    }

    @Override
    public void onEvent(NewsDetailEvent event) {
        LogUtil.logError(event.msg);
        loadingView.showDefaultLoading();
        loadingView.getParentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();
            }
        }, 300);
        Message message = Message.obtain();
        message.what = 1;
        if (event.event_code == 6) {
            if (event.data == null) return;
            if (listItem.getNews_id() != event.data.news_id) return;
            newsDetail = event.data;
        } else if (newsDetail == null) {
            if (!TextUtils.isEmpty(event.msg)) {
                loadingView.showEmptyWithHint(event.msg);
            } else {
                loadingView.showEmptyOrNoNetwork();
            }
        }



        // loadNewsContent touches views, so it runs through runOnUiThread, is skipped while the
        // activity is finishing, and does nothing while newsDetail is still null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logError("id" + listItem.getNews_id());
                if (activity.isFinishing()) {
                    return;
                }
                loadNewsContent();
            }
        })
        ;
    }

    /**
     * Ignored once onDestroyView has cleared webView.
     */
    public void onEvent(TextSizeChangeEvent event) {
        if (webView != null) {
            applyTextSize();
        }
    }

    /**
     * Refreshes the share row's thumb state only after a detail has loaded.
     */
    public void onEvent(ThumbEvent event) {
        if (newsDetail != null) {
            updateThumbState();
        }
    }


    /**
     * Reached from the comment adapter's action; unlike the bottom bar's left control it leaves
     * the popup's target as it was, so a reply target from an earlier tap is kept.
     */
    private void onCommentClick() {
        if (!LoginManager.getSavedLogin().gotoLogin(activity) || newsDetail == null) return;
        if (newsDetail.can_comment) {
            commentMenuPop.showComment();
        } else {
            ToastUtil.showToast(getContext(), R.string.cannot_comment);
        }
    }

    @Override
    public void onPause() {
        // The more menu's theme switch is disabled while paused and enabled again in onResume.
        moreMenuPop.setSwitchEnabled(false);
        super.onPause();
    }


    @Override
    public void onResume() {
        moreMenuPop.setSwitchEnabled(true);
        super.onResume();
    }

}
