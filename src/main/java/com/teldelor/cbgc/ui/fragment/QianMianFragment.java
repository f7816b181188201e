/*
 * Shows one news article as a ListView. The first header, built in setupHeaderView, holds the
 * title, banner, HTML body web view, share bar and a container for related items; a comment title
 * header, the comment adapter and a bottom spacer footer follow it. initViews wires the back
 * button, menus, comment sending, comment clicks, bottom bar actions and scroll tracking, then
 * builds the header and calls loadNewsDetail. Results arrive through the onEvent overloads:
 * NewsDetailEvent stores newsDetail and runs bindNewsData on the UI thread, CommentEvent replaces
 * commentList, and other events refresh channels, text size, thumbs and the subscription block.
 * newsDetail, dynamicInfo, listItem and the share members come from the base fragment and are read
 * across these handlers, several of which return early while newsDetail is null.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.activity.ImageGalleryActivity;
import com.teldelor.cbgc.ui.adapter.CommentAdapter;
import com.teldelor.cbgc.ui.adapter.CommentListAdapter;
import com.teldelor.cbgc.ui.adapter.RelatedChanelAdapter;
import com.teldelor.cbgc.ui.adapter.SeriesNewsAdapter;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.view.SocialShareView;
import com.teldelor.cbgc.ui.view.SubscribeViewHolder;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import com.teldelor.cbgc.ui.widget2.DetailMoreMenuPop;
import com.teldelor.cbgc.ui.widget2.LinearLayoutListView;
import com.teldelor.cbgc.ui.widget2.TitleTextView;
import com.teldelor.cbgc.ui.widget.coverwebview.CoverWebView;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.TextSizePrefs;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;
import melneren.com.melneren.image.ImageLoader;

public class QianMianFragment extends NewsDetailFragment {


    /**
     * This class never assigns it; when it is non-null, onEvent(ChannelModifyEvent) pushes the
     * updated newsDetail to it.
     */
    protected RelatedChanelAdapter relatedChannelAdapter;
    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.comment_bar)
    CommentBottomBar mBottomBar;

    @BindView(R.id.root)
    View mRoot;

    /**
     * Lives inside headerView. It is created in setupHeaderView and is destroyed and nulled in
     * onDestroyView, which is why onEvent(TextSizeChangeEvent) checks it for null.
     */
    CoverWebView webView;
    /**
     * bindNewsData hides or shows it depending on img_top and kind, and its visibility also
     * decides which back button background onScroll sets.
     */
    ImageView bannerView;


    TextView titleView;
    TextView authorTimeView;

    /**
     * Holds the divider from setupCommentHeader and, when related news exists, the series list and
     * a second divider; bindNewsData empties it before rebinding.
     */
    LinearLayout container;
    /**
     * bindNewsData switches its RelativeLayout margins between the plain layout and the banner
     * layout.
     */
    RelativeLayout mainContent;
    View divider;

    /**
     * 评论内容
     */
    CommentList commentList;
    /**
     * 评论列表adapter
     */
    CommentListAdapter commentAdapter;

    /**
     * 评论菜单的popwindow
     */
    CommentMenuPop commentMenuPop;
    /**
     * 评论提交的监听
     */
    StringMatcher commentSubmitListener;


    /**
     * 更多菜单
     */
    DetailMoreMenuPop moreMenuPop;
    /**
     * 返回按钮
     */
    View backButton;


    /**
     * 相关系列
     */
    LinearLayoutListView relatedListView;
    /**
     * 相关部分和评论部分的分割线
     */
    View listDivider;

    /**
     * HEADER
     */
    View headerView;

    /**
     * 评论的标题
     */
    TitleTextView commentTitle;

    /**
     * 评论栏的监听
     */
    CommentBottomBar.CommentListener bottomBarListener;

    /**
     * 订阅
     */
    ViewStub subscribeStub;

    /**
     * Inflated on first use in bindNewsData when the article has a brief. The inflated view is
     * cached in the stub's tag so later binds reuse it, because a ViewStub cannot be inflated a
     * second time.
     */
    ViewStub abstractStub;

    /**
     * 相关推荐adapter
     */
    SeriesNewsAdapter<NewsListItemEntity> seriesAdapter;

    /**
     * Starts at -1. onScroll sets it to the visible item count, or to 2 once the first visible
     * item is past the header. An idle scroll state with a value above 1 records SCROLL_BOTTOM.
     * Example: only the header on screen at the top gives 1 and records nothing; with row 1 first
     * visible it becomes 2 and the event is recorded.
     */
    protected int scrollPosition = -1;



    /**
     * Opens the comment input only when LoginManager.login returns true and the article allows
     * comments; otherwise it shows the cannot-comment toast. Any reply target already set on
     * commentMenuPop is kept.
     */
    private void showCommentMenu() {
        if (!LoginManager.getInstance().login(activity)) {
            return;
        }
        if (newsDetail == null) {
            return;
        }

        if (newsDetail.can_comment) {
            commentMenuPop.showComment();
        } else {
            ToastUtil.show(getContext(), R.string.cannot_comment);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_news_detail;
    }


    /**
     * Sends the whole imageUrls array and the tapped index to ImageGalleryActivity, then replaces
     * the transition with fade in and fade out. The caller checks position against
     * imageUrls.length first.
     */
    protected void openImageGallery(int position) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.putExtra("DATA", imageUrls);
        intent.putExtra("POS", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void initViews(View view) {
        // The layout may lack this view, hence the null check; tapping it finishes the host
        // activity.
        backButton = view.findViewById(R.id.detail_back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QianMianFragment.this.getActivity().finish();
                }
            });
        }


        moreMenuPop = new DetailMoreMenuPop(activity);
        // The popup anchors to the window's decor view, and its theme switch starts from the
        // current night mode setting.
        moreMenuPop.setAnchorView(activity.getWindow().getDecorView());
        moreMenuPop.setThemeSwitchChecked(ThemeUtils.isNightMode(activity));
        //初始化评论弹出框
        commentMenuPop = new CommentMenuPop(getFragmentManager());
        //评论受监听
        commentSubmitListener = new StringMatcher() {
            // commentMenuPop calls this with the typed text. It returns false only when gotoLogin
            // fails. Otherwise it builds a local Comment that is shown at once, sends it as a
            // nested reply or as a top-level comment, and patches reply_id and first_id when the
            // server answers.
            @Override
            public boolean matches(final String com) {
                //==================记录行为信息=====================//

                {
                    // Records a type 0 comment event before any check. Exceptions are swallowed so
                    // that a recording failure cannot stop the send.
                    try {
                        HashMap map = new HashMap();
                        map.put("type", 0);
                        map.put("newsId", listItem.getNews_id());
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, map);
                    } catch (Exception e) {

                    }
                }
                //==================记录行为信息=====================//

                if(!LoginManager.getInstance().gotoLogin(getContext())){
                   return false;
                }

                // Blank or whitespace-only text only shows a toast; the method still scrolls to
                // the comments and returns true.
                if (TextUtils.isEmpty(com) || TextUtils.isEmpty(com.trim())) {
                    ToastUtil.show(getContext(), getString(R.string.comment_not_empty));
                } else {

                    // Filled from the logged-in user's profile. reply_id temporarily holds the
                    // current time in milliseconds and is also passed to the send callback, until
                    // the server's reply_id replaces it.
                    final Comment comment = new Comment(true);
                    comment.content = com;
                    comment.nickname = LoginManager.getInstance().getLoginResult().nickname;
                    comment.happen_time = System.currentTimeMillis();
                    comment.user_id = LoginManager.getInstance().getLoginResult().user_id;
                    comment.reply_id = System.currentTimeMillis();
                    comment.avatar = LoginManager.getInstance().getLoginResult().avatar;

                    // A Comment when the user tapped an existing comment, null when the bottom bar
                    // opened the input (onLeftControlClick clears it).
                    Object replyTarget = commentMenuPop.getTarget();
                    //回复的监听
                    NewsRepository.CommentSendCallback<Comment> callback = new NewsRepository.CommentSendCallback<Comment>(getContext(), comment.reply_id, listItem.getNews_id()) {
                        @Override
                        public void onSuccess(int code, Header[] headers, String msg, HttpResponseEntity<Comment> response) {
                            if (response != null && response.getObject() != null) {
                                Comment cmt = response.getObject();
                                comment.reply_id = cmt.reply_id;
                                if (cmt.first_id == -1) {
                                    comment.first_id = comment.reply_id;
                                } else {
                                    comment.first_id = cmt.first_id;
                                }
                                comment.local = false;
                            }
                            super.onSuccess(code, headers, msg, response);
                        }
                    };


                    //回复一条评论
                    if (replyTarget instanceof Comment) {
                        // For a reply, the new comment joins the target's thread through its
                        // first_id and records whose comment it answers.
                        comment.reply_nickname = ((Comment) replyTarget).nickname;
                        comment.reply_user_id = ((Comment) replyTarget).user_id;
                        comment.first_id = ((Comment) replyTarget).first_id;

                        //不能自己回复自己
                        if (comment.reply_user_id == comment.user_id) {
                            // A self-reply is refused with a toast and true is returned, so the
                            // local comment is never added to the list.
                            ToastUtil.show(getContext(), "不能自己评论自己");
                            return true;
                        }
                        comment.first_id = ((Comment) replyTarget).first_id;
                        NewsRepository.getInstance().sendNestedReply(newsDetail.news_id, com, ((Comment) replyTarget).reply_id, comment.reply_user_id, comment.first_id, callback);

                    } else {
                        // A top-level comment roots its own thread, so first_id equals the
                        // provisional reply_id until the server's answer updates both.
                        comment.first_id = comment.reply_id;
                        //回复文章
                        NewsRepository.getInstance().sendComment(newsDetail.news_id, com, callback);
                    }

                    // Comments may not have arrived yet, so a new list is created and handed to
                    // the adapter to let the optimistic comment show.
                    if (commentList == null) {
                        commentList = new CommentList();
                        commentAdapter.setComments(commentList);
                    }
                    // The new comment is pushed, the list is passed through trimLength(6), and the
                    // adapter is refreshed. The reply count is raised locally and redrawn through
                    // onDynamicInfoLoaded without waiting for the server.
                    commentList.push(comment);
                    commentList.trimLength(6);
                    commentAdapter.notifyDataSetChanged();
                    dynamicInfo.reply_count++;
                    onDynamicInfoLoaded();

                }
                // Headers count as list positions: headerView is 0 and the comment title is 1.
                // This jumps to the comment title, and it also runs after the empty-text toast.
                mListView.setSelection(1);
                return true;
            }
        };

        commentMenuPop.setSendListener(commentSubmitListener);


        //初始化评论列表adapter
        commentAdapter = new CommentListAdapter(activity);
        // The adapter's action button goes through showCommentMenu, with its login and can_comment
        // checks.
        commentAdapter.setCallback(new CommentAdapter.ActionListener() {
            @Override
            public void onActionClick() {
                showCommentMenu();
            }
        });
        // Tapping a comment records a type 2 event with its reply_id and refuses replies to the
        // user's own comment. Otherwise the tapped comment becomes the reply target before the
        // input opens.
        commentAdapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onItemClick(int position) {

                // position indexes commentList directly, so the adapter's rows must follow the
                // list's order.
                Comment comment = commentList.get(position);

                //==================记录行为信息=====================//

                {
                    try {
                        HashMap map = new HashMap();
                        map.put("type", 2);
                        map.put("newsId", listItem.getNews_id());
                        map.put("replyId", comment.reply_id);
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, map);
                    } catch (Exception e) {

                    }
                }
                //==================记录行为信息=====================//


                if (LoginManager.getInstance().isLoggedIn() && comment.user_id == LoginManager.getInstance().getLoginResult().user_id) {
                    ToastUtil.show(getContext(), getString(R.string.can_not_reply_self));
                    return;
                }
                if (comment != null) {
                    commentMenuPop.setTarget(comment);
                }
                commentMenuPop.showComment();

            }

            // After a delete, the reply count is reset from commentList.total rather than from the
            // size argument, then the bar and share view are redrawn.
            @Override
            public void onDeleteClick(int size) {
                if (commentList != null) {
                    dynamicInfo.reply_count = (int) commentList.total;
                    onDynamicInfoLoaded();
                }

            }
        });

        // The adapter gets the news id from listItem, which exists before the detail loads.
        commentAdapter.setNewsId(listItem.getNews_id());

        //评论栏监听
        bottomBarListener = new CommentBottomBar.CommentListener() {

            @Override
            public void onRightControlClick() {
                // Scrolls to position 1, the comment title header just below the article.
                mListView.setSelection(1);
            }

            // Records a type 1 event, then opens a top-level comment. setTarget(null) drops any
            // reply target left from tapping a comment, so the submit listener sends a comment on
            // the article itself.
            @Override
            public void onLeftControlClick() {

                //==================记录行为信息=====================//

                {
                    try {
                        HashMap map = new HashMap();
                        map.put("type", 1);
                        map.put("newsId", listItem.getNews_id());
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, map);
                    } catch (Exception e) {

                    }
                }
                //==================记录行为信息=====================//
                if (!LoginManager.getInstance().login(activity)) {
                    return;
                }
                if (newsDetail == null) {
                    return;
                }

                if (newsDetail.can_comment) {
                    commentMenuPop.setTarget(null);
                    commentMenuPop.showComment();
                } else {
                    ToastUtil.show(getContext(), R.string.cannot_comment);
                }

            }

            @Override
            public void onShareClick() {
                shareMenu.show();

            }

            // The toggle runs inside the LoginCallback's onReady. It flips is_collect, sends the
            // new state through NewsActionApi, updates the bar and records the event. If login
            // returns false the method just returns, and nothing else follows either way.
            @Override
            public void onCollectClick() {
                if (newsDetail == null) {
                    return;
                }
                if (!LoginManager.getInstance().login(activity, new LoginCallback() {
                    @Override
                    public void onReady() {
                        dynamicInfo.is_collect = !dynamicInfo.is_collect;
                        NewsActionApi.collectNews(newsDetail, dynamicInfo.is_collect);
                        // post queues the bar update on the view's message queue, so the UI change
                        // runs on the main thread.
                        mBottomBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mBottomBar.setCollect(dynamicInfo.is_collect);
                                mBottomBar.invalidate();
                            }
                        });

                        //==================记录行为信息=====================//

                        {
                            HashMap map = new HashMap();
                            map.put("newsId", newsDetail.news_id);
                            map.put("on", dynamicInfo.is_collect);
                            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_FAVOURITE, map);
                        }

                        //==================记录行为信息=====================//
                    }
                })) {
                    return;
                }


            }
        };
        //设置评论栏监听
        mBottomBar.setCommentListener(bottomBarListener);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Coming to rest with scrollPosition above 1 (past the header, or more than one
                // row visible) records a scroll-to-bottom event.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (scrollPosition > 1) {
                        RecordManager.recordEvent(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.SCROLL_BOTTOM);
                    }
                }
                //=====================记录行为============================//
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // Each touch-driven scroll start records a type 5 scroll event under
                    // PAGE_MAIN; any exception is ignored.
                    try {
                        HashMap result = new HashMap();
                        result.put("type", 5);
                        result.put("newsId", listItem.getNews_id());
                        RecordManager.recordEventWithParams(RecordManager.Where.PAGE_MAIN, RecordManager.Action.SCROLL_NEW, result);
                    } catch (Exception e) {

                    }
                }
                //=====================记录行为============================//
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollPosition = visibleItemCount;

                if (firstVisibleItem > 0) {
                    scrollPosition = 2;
                }
                // With no banner showing, the back button switches to its scrolled background once
                // the header's top is more than 5 pixels above the window top. Example: header at
                // y = -20 gives detail_back_scroll, while y = 0 gives detail_back. With the banner
                // visible, the scrolled background is set on every scroll.
                if(mainContent!=null && backButton!=null && (bannerView==null ||bannerView.getVisibility()!=View.VISIBLE)){
                    int[]in = new int[2];
                    headerView.getLocationInWindow(in);
                    if(in[1]<-5){
                        backButton.setBackgroundResource(R.mipmap.detail_back_scroll);
                    }else{
                        backButton.setBackgroundResource(R.mipmap.detail_back);
                    }

                }

                if(bannerView!=null&&bannerView.getVisibility()==View.VISIBLE){
                    backButton.setBackgroundResource(R.mipmap.detail_back_scroll);
                }


            }
        });

        // setupHeaderView attaches commentAdapter, so it has to run after the adapter is created
        // above.
        setupHeaderView();
        loadNewsDetail();

    }



    /**
     * Pushes dynamicInfo to the bottom bar (collected flag and counts), to the share view (praise
     * state and count) and to the subscription block; the bar and share view are null-checked.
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
        bindSubscribe();
    }

    /**
     * The adapter is detached first because the headers and the footer are added before
     * setAdapter, and older ListView versions throw when a header is added after an adapter is
     * set. headerView goes in first, then the spacer footer, then the comment title, which makes
     * the title position 1.
     */
    protected void setupHeaderView() {
        mListView.setAdapter(null);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the AbsListView params set below are the ones the
        // ListView uses for this header.
        headerView = inflater.inflate(R.layout.vw_news_qiamina_detail_webview, null);
        webView = ButterKnife.findById(headerView, R.id.webview);
        subscribeStub = (ViewStub) ButterKnife.findById(headerView, R.id.subscribe_module);
        abstractStub = (ViewStub) ButterKnife.findById(headerView, R.id.abstract_layout);
        webView.requestFocus();
        bannerView = (ImageView) ButterKnife.findById(headerView, R.id.banner);
        titleView = (TextView) ButterKnife.findById(headerView, R.id.news_title);
        authorTimeView = (TextView) ButterKnife.findById(headerView, R.id.author_time);
        container = (LinearLayout) ButterKnife.findById(headerView, R.id.container);
        mainContent = (RelativeLayout)ButterKnife.findById(headerView,R.id.main_content);
        // Title and source come from listItem so that the header shows text before the detail
        // arrives; bindNewsData overwrites both.
        titleView.setText(listItem.getNews_title());
        authorTimeView.setText(listItem.getSource());
        divider = ButterKnife.findById(headerView, R.id.divider);
        shareView = (SocialShareView) ButterKnife.findById(headerView, R.id.social_view);
        shareView.setActionListener(shareAdapter);
        headerView.setLayoutParams(layoutParams);
        applyTextSize();

         // The header starts in the no-banner look with zero margins; bindNewsData picks the final
         // margins once img_top and kind are known.
         bannerView.setVisibility(View.GONE);
         RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mainContent.getLayoutParams();
        layoutParams1.topMargin = 0;
        layoutParams1.leftMargin = 0;
        layoutParams1.rightMargin = 0;
        mainContent.setBackgroundResource(0);
        mListView.addHeaderView(headerView, null, false);
        addBottomSpacer();
        setupCommentHeader();
        mListView.setAdapter(commentAdapter);


    }

    /**
     * Returns until both the detail and the list exist. Fills the brief, title, author and time
     * line, banner and HTML body, and rebuilds the related series in container. The adapter is
     * detached during the rebuild and set again at the end.
     */
    protected void bindNewsData() {
        if (newsDetail == null || mListView == null) {
            return;
        }


        if(!TextUtils.isEmpty(newsDetail.brief)){
            View absView = (View) abstractStub.getTag();
            if (absView == null) {
                absView = abstractStub.inflate();
                abstractStub.setTag(absView);
            }
            TextView brief = ButterKnife.findById(absView,R.id.brief);
            brief.setText(newsDetail.brief);
        }


        // Clearing removes any series list from an earlier bind, so onRelatedNewsLoaded below does
        // not add a second copy.
        container.removeAllViews();

        mListView.setAdapter(null);

        mBottomBar.setCollect(dynamicInfo.is_collect);

        if (!TextUtils.isEmpty(newsDetail.news_title)) {
            titleView.setText(newsDetail.news_title);
        }

        // Example: author X gives "/ X /" and four spaces, followed by the timestamp formatted as
        // yyyy-MM-dd HH:mm.
        authorTimeView.setText("/ " + newsDetail.author + " /" + "    " + DateUtils.formatTimestamp(newsDetail.happen_time, "yyyy-MM-dd HH:mm"));

        // Banner, body and image handling run only when content is non-empty.
        if (!TextUtils.isEmpty(newsDetail.content)) {

            // No banner when img_top is empty or kind is 4: content gets the normal top margin and
            // no side margins. Otherwise the banner shows, the content is pushed down by the
            // picture offset with side margins, and the image loads with a default placeholder.
            if (TextUtils.isEmpty(newsDetail.img_top) || newsDetail.kind==4) {
                bannerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mainContent.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.newsdetail_normal_top);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                mainContent.setBackgroundResource(0);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mainContent.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.vw_new_detail_pic_top);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.news_detail_webview_margin);
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.news_detail_webview_margin);
               
                ImageLoader.display(newsDetail.img_top, bannerView, R.mipmap.default_image_16_9);
            }



            mBottomBar.setCommentNumber(dynamicInfo.reply_count);


            // The theme attribute html_style supplies the opening HTML markup for the current
            // theme. The content is appended and the string is closed with </div></body>, which
            // matches markup opened by that value.
            TypedValue style = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.html_style,
                    style, true);

            StringBuffer sb = new StringBuffer(style.coerceToString());


            sb.append(newsDetail.content);
            sb.append("</div>");
            sb.append("</body>");
            // Loaded as text/html in utf-8 with an empty base URL.
            webView.loadDataWithBaseURL("", sb.toString(), "text/html", "utf-8", null);
            // imgs_url is separated by semicolons. One split array feeds both the web view's
            // images and the gallery, so a tap index points into the same array. Example:
            // "a.jpg;b.jpg" gives two URLs, and a tap at 1 opens the gallery at b.jpg.
            if (!TextUtils.isEmpty(newsDetail.imgs_url)) {
                imageUrls = newsDetail.imgs_url.split(";");
                webView.loadImages(imageUrls);
            }
            webView.setListener(new CoverWebView.ImageItemListener() {
                @Override
                public void onClick(int position) {
                    // Taps outside imageUrls are ignored, including when no image list was set.
                    if (imageUrls != null && position < imageUrls.length) {
                        openImageGallery(position);
                    }
                }
            });

        }


        // relatedNews comes from the base fragment; an empty list adds nothing.
        if (relatedNews != null && relatedNews.list.size() > 0) {
            onRelatedNewsLoaded();
        }



        mBottomBar.setCommentNumber(dynamicInfo.reply_count);

        mListView.setAdapter(commentAdapter);


    }


    /**
     * Shows the subscription block only when dynamicInfo carries sub_info. The stub is inflated
     * once and its SubscribeViewHolder is cached in the stub's tag, where onEvent(TopicEvent)
     * reads it back.
     */
    public void bindSubscribe() {
        if (dynamicInfo != null && dynamicInfo.sub_info != null && subscribeStub != null) {

            SubscribeViewHolder holder = (SubscribeViewHolder) subscribeStub.getTag();
            if (holder == null) {
                View inflatedView = subscribeStub.inflate();
                holder = new SubscribeViewHolder(inflatedView);
                subscribeStub.setTag(holder);
            }
            holder.bindEntity(getContext(), dynamicInfo.sub_info);
        }
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_DETAIL;
    }

    /**
     * Recolors the root, header texts, dividers and container for night or day mode and refreshes
     * the comment rows. divider and listDivider are set in setupHeaderView, so this needs that to
     * have run first.
     */
    public void applyTheme() {
        moreMenuPop.applyTheme();
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        if (ThemeUtils.isNightMode(getContext())) {
            mRoot.setBackgroundColor(getResources().getColor(R.color.detail_bg_night));
            authorTimeView.setTextColor(getResources().getColor(R.color.b4_night));
            titleView.setTextColor(getResources().getColor(R.color.b1_night));
            divider.setBackgroundColor(getResources().getColor(R.color.g4_night));
            listDivider.setBackgroundColor(getResources().getColor(R.color.g2_night));

            container.setBackgroundColor(getResources().getColor(R.color.detail_bg_night));
        } else {
            mRoot.setBackgroundColor(getResources().getColor(R.color.detail_bg_day));
            authorTimeView.setTextColor(getResources().getColor(R.color.b4_day));
            titleView.setTextColor(getResources().getColor(R.color.b1_day));
            divider.setBackgroundColor(getResources().getColor(R.color.g4_day));
            listDivider.setBackgroundColor(getResources().getColor(R.color.g2_day));

            container.setBackgroundColor(getResources().getColor(R.color.detail_bg_day));
        }


    }

    /**
     * 显示评论评论头部（属于类容布局）
     */
    protected void setupCommentHeader() {
       // The divider is inflated with container's layout params, then added to container, so
       // listDivider holds the divider itself; removeAllViews in bindNewsData also drops it.
       listDivider =  LayoutInflater.from(activity).inflate(R.layout.vw_divider,container,false);
       container.addView(listDivider);

        // Added as the second list header, after headerView, so it sits at position 1, which the
        // scroll-to-comments calls depend on.
        commentTitle = new TitleTextView(activity);
        commentTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.comment_logo), null, null, null);
        commentTitle.setTitle(getString(R.string.lastest_comment));
        commentTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.related_top),
                getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.related_top));
        mListView.addHeaderView(commentTitle, null, false);
        mListView.setAdapter(commentAdapter);
    }

    /**
     * 显示相关系列
     */
    @Override
    protected void onRelatedNewsLoaded() {

        // Each call appends a new series list and a divider to container. relatedNews.list must be
        // non-null, which bindNewsData checks through its size before calling.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutListView.LayoutParams.MATCH_PARENT, LinearLayoutListView.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.related_top);
        relatedListView = new LinearLayoutListView(getContext());
        relatedListView.setLayoutParams(layoutParams);
        relatedListView.setPadding(getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right), 0, getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right), getResources().getDimensionPixelSize(R.dimen.relatenews_padding_bottom));
        TitleTextView title = relatedListView.getHeaderView();
        title.setTitle("系列推荐");
        title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.series_recommend), null, null, null);
        title.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.related_top));
        seriesAdapter = new SeriesNewsAdapter<NewsListItemEntity>(activity);
        seriesAdapter.setItems(relatedNews.list);
        relatedListView.setAdapter(seriesAdapter);

        container.addView(relatedListView);
      // Passing container as the root attaches the divider directly, unlike setupCommentHeader,
      // which passes false and adds the divider itself.
      LayoutInflater.from(activity).inflate(R.layout.vw_divider,container);
        container.invalidate();

    }


    protected void updateThumb() {
        if (shareView != null) {
            shareView.setThumb(dynamicInfo.is_praise);
            shareView.setThumbNum(dynamicInfo.praise_count);
        }
    }


    public void applyTextSize() {
        // Preference 1 maps to smaller text, 3 to larger, and any other value, 2 included, to
        // normal.
        switch (TextSizePrefs.getTextSize(activity)) {
            case 1:
                webView.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                webView.setTextSize(WebSettings.TextSize.LARGER);
                break;
            default:
                webView.setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Reserves space of the bottom_height dimension at the end of the list, added as a footer that
     * cannot be selected.
     */
    public void addBottomSpacer() {

        View bottomSpacer = new View(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bottom_height));
        bottomSpacer.setLayoutParams(params);

        mListView.addFooterView(bottomSpacer, null, false);

    }

    /**
     * The web view is detached from its parent before destroy and the field is nulled, so later
     * events such as TextSizeChangeEvent skip it.
     */
    @Override
    public void onDestroyView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }


    /**
     * @param event 频道改变事件
     *              {@link com.teldelor.cbgc.event.ChannelModifyEvent} 频道改变事件。频道改变以后刷新相关频道
     */
    public void onEvent(ChannelModifyEvent event) {
        // Finds the first related channel equal to event.data and stores the event's object in its
        // place, so the entry takes the event's fields; the adapter, when set, is then refreshed.
        LogUtil.logError(event.msg);
        if (newsDetail == null || newsDetail.related_channel == null) {
            return;
        }
        for (int i = 0; i < newsDetail.related_channel.size(); ++i) {
            if (newsDetail.related_channel.get(i).equals(event.data)) {
                newsDetail.related_channel.set(i, event.data);
                if (relatedChannelAdapter != null) {
                    relatedChannelAdapter.setNewsDetail(newsDetail);
                    relatedChannelAdapter.notifyChanged();
                }
                break;
            }
        }
    }

    /**
     * @param event 接受评论信息
     *
     *              {@link com.teldelor.cbgc.event.CommentEvent} 评论信息
     */
    public void onEvent(CommentEvent event) {
        // Both codes act only for this article's news id, and other codes are ignored. Code 6
        // replaces commentList with the event data, passes it through trimLength(6) and norm, and
        // sets the adapter again. Code 101 takes get5Parent of the data, keeps the old list when
        // the data is null, refreshes the adapter and resets reply_count from the list's total.
        LogUtil.logError(event.msg);
        if (event.event_code == 6) {
            if (event.news_id == listItem.getNews_id()) {
                commentList = event.data;
                if (commentList != null) {
                    commentList.trimLength(6);
                    commentList.norm();
                }
                commentAdapter.setComments(commentList);
                mListView.setAdapter(commentAdapter);
            }


        } else if (event.event_code == 101) {
            if (event.news_id == listItem.getNews_id()) {

                if (event.data != null) {
                    commentList = event.data.get5Parent();
                }
                commentAdapter.setComments(commentList);
                commentAdapter.notifyDataSetChanged();
                if (commentList != null && dynamicInfo != null) {
                    dynamicInfo.reply_count = (int) commentList.total;
                }
                onDynamicInfoLoaded();
            }


        }

    }


    /**
     * Hides the empty view at once and the loading view after 300 ms. Code 6 carries a detail,
     * kept only when its news_id matches listItem. Any other code is a failure, which shows the
     * empty or no-network state when nothing has loaded yet. bindNewsData still runs on the UI
     * thread after a failure and returns there if newsDetail is null.
     */
    @Override
    public void onEvent(NewsDetailEvent event) {
        LogUtil.logError(event.msg);
        loadingView.hideEmpty();
        loadingView.getParentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();
            }
        }, 300);
        Message msg = Message.obtain();
        int what = 1;
        msg.what = what;
        if (event.event_code == 6) {
            // A missing detail, or one for another article, returns before binding and so is
            // dropped.
            if (event.data == null || listItem.getNews_id() != event.data.news_id) {
                return;
            }
            newsDetail = event.data;
        } else {
            if (newsDetail == null) {
                if(!TextUtils.isEmpty(event.msg)){
                    loadingView.showEmptyWithHint(event.msg);
                }else {
                    loadingView.showEmptyOrNoNetwork();
                }

            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logError("id" + listItem.getNews_id());
                // Skips binding once the activity is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                bindNewsData();
            }
        });
    }


    public void onEvent(TextSizeChangeEvent event) {
        if (webView != null) {
            applyTextSize();

        }
    }

    public void onEvent(ThumbEvent event) {

        if (newsDetail != null) {
            updateThumb();
        }
    }

    /**
     * When the topic's subject id matches the current subscription, the stored sub_info is
     * replaced and the holder cached by bindSubscribe is bound again.
     */
    public void onEvent(TopicEvent event) {
        NewsListItemEntity data = event.getData();
        if (data != null &&  dynamicInfo != null && dynamicInfo.sub_info != null ) {

           if(dynamicInfo.sub_info.getSubject_id()==data.getSubject_id()) {
               dynamicInfo.sub_info = data;
               SubscribeViewHolder viewHolder = (SubscribeViewHolder) subscribeStub.getTag();
               viewHolder.bindEntity(getContext(), dynamicInfo.sub_info);
           }
        }
    }

    @Override
    public void onPause() {
        // The more menu's theme switch is enabled only while the fragment is resumed; onResume
        // turns it back on.
        moreMenuPop.setSwitchEnabled(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        moreMenuPop.setSwitchEnabled(true);
        super.onResume();
    }
}
