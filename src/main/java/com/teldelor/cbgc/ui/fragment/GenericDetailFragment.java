/*
 * Shows one news article as a ListView. The list header holds a WebView with the article body, the
 * title and source lines, and a container for related news and channels. The latest comments
 * follow as list rows, and a blank footer closes the list. initViews wires the comment popup, the
 * comment adapter, the bottom bar and the scroll listener, then builds the header through
 * initListHeader and calls loadNewsDetail. The detail arrives as a NewsDetailEvent and is bound on
 * the UI thread by bindNewsDetail; CommentEvent and ThumbEvent later refresh comments and praise
 * counts. A new comment appears at once as a local entry and is updated in place when the server
 * answers.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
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
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.activity.ImageGalleryActivity;
import com.teldelor.cbgc.ui.adapter.CommentAdapter;
import com.teldelor.cbgc.ui.adapter.CommentListAdapter;
import com.teldelor.cbgc.ui.adapter.RelatedChanelAdapter;
import com.teldelor.cbgc.ui.adapter.RelatedNewsAdapter;
import com.teldelor.cbgc.ui.view.AllSubscribedViewHolder;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.view.NewsBottomView;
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

import melneren.com.melneren.image.ImageLoader;

public class GenericDetailFragment extends NewsDetailFragment {
    /**
     * Set by onScroll to 1 once the header's top lies more than 5 px above the window top,
     * otherwise 0; it is sent as "direction" with each idle-scroll record event.
     */
    int scrollDirection;
    CoverWebView webView;
    TextView titleView;
    TextView sourceView;
    TextView editorView;
    LinearLayout mainContent;
    LinearLayout container3;
    View divider;
    View backButton;

    DetailMoreMenuPop moreMenu;
    CommentMenuPop commentMenu;


    /**
     * Stays null until a CommentEvent supplies a list or the first local comment creates one, so
     * each reader checks for null.
     */
    CommentList commentList;
    CommentListAdapter commentAdapter;
    /**
     * Called by the comment popup with the typed text. It returns false only when the login
     * redirect reports false, and true for every other outcome, including rejected input.
     */
    StringMatcher commentSubmitListener;
    LinearLayoutListView relatedListView;

    RelatedNewsAdapter<NewsListItemEntity> relatedNewsAdapter;

    protected RelatedChanelAdapter relatedChannelAdapter;


    /**
     * Doubles as the scroll probe: onScroll reads its window position to choose the back button
     * image.
     */
    View webviewHeader;
    TitleTextView latestCommentTitle;

    CommentBottomBar.CommentListener bottomBarListener;
    /**
     * Each stub is inflated at most once; the view holder made from it is kept in the stub's tag
     * and reused on later binds.
     */
    ViewStub subscribeTopicStub;
    ViewStub subscribeSubjectStub;
    ViewStub arModuleStub;
    ViewStub reporterAreaStub;
    ViewStub allSubscribedStub;
    ViewStub topModuleStub;


    @Override
    protected int getLayoutResId() {
        return R.layout.frag_news_detail;
    }

    /**
     * Passes the whole imageUrls array plus the tapped index, so the gallery can page through
     * every article image starting at pos.
     */
    protected void openImageGallery(int pos) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.putExtra("DATA", imageUrls);
        intent.putExtra("POS", pos);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * commentAdapter must exist before initListHeader runs, because initListHeader installs it as
     * the list adapter; loadNewsDetail comes last, after every listener is in place to receive its
     * results.
     */
    @Override
    public void initViews(View view) {
        backButton = view.findViewById(R.id.detail_back);
        if (null != backButton) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        moreMenu = new DetailMoreMenuPop(activity);
        moreMenu.setAnchorView(activity.getWindow().getDecorView());
        moreMenu.setThemeSwitchChecked(ThemeUtils.isNightMode(activity));
        commentMenu = new CommentMenuPop(getFragmentManager());
        commentSubmitListener = new StringMatcher() {
            @Override
            public boolean matches(String content) {
                // Wrapped in try so a failure while recording can never stop the comment from
                // being sent.
                try {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("type", 0);
                    param.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, param);
                } catch (Exception e) {
                }
                // When gotoLogin reports false, the method returns false and no comment is built.
                if (!LoginManager.getSavedLogin().gotoLogin(getContext())) return false;
                // Whitespace-only input such as "   " is rejected just like an empty string; the
                // list scrolls back to the comment title row.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showToast(getContext(), getString(R.string.comment_not_empty));
                    mListView.setSelection(1);
                    return true;
                }
                // Built as a local entry. Its reply_id is a temporary id taken from the clock, and
                // the send callback also receives it to match the server reply.
                final Comment newComment = new Comment(true);
                newComment.content = content;
                newComment.nickname = LoginManager.getSavedLogin().getLoginResult().nickname;
                newComment.happen_time = System.currentTimeMillis();
                newComment.user_id = LoginManager.getSavedLogin().getLoginResult().user_id;
                newComment.reply_id = System.currentTimeMillis();
                newComment.avatar = LoginManager.getSavedLogin().getLoginResult().avatar;

                Object o = commentMenu.getTarget();

                // On success the server's reply_id replaces the temporary one. A first_id of -1
                // means the comment starts its own thread, so first_id becomes its own reply_id.
                // The entry is then marked non-local before the base callback runs.
                NewsRepository.CommentSendCallback<Comment> callback = new NewsRepository.CommentSendCallback<Comment>(getContext(), newComment.reply_id, listItem.getNews_id()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Comment> responseNull) {
                        if (null != responseNull && null != responseNull.getObject()) {
                            Comment resp = responseNull.getObject();
                            newComment.reply_id = resp.reply_id;
                            if (resp.first_id == -1L) {
                                newComment.first_id = newComment.reply_id;
                            } else {
                                newComment.first_id = resp.first_id;
                            }
                            newComment.local = false;
                        }

                        super.onSuccess(statusCode, headers, responseString, responseNull);
                    }
                };
                // A Comment target set by a row click makes this a nested reply in that comment's
                // thread (its first_id); otherwise it is a top-level comment.
                if (o instanceof Comment) {
                    Comment comment = (Comment) o;
                    newComment.reply_nickname = comment.nickname;
                    newComment.reply_user_id = comment.user_id;
                    newComment.first_id = comment.first_id;
                    // Replying to one's own comment is refused here, after the target's user id
                    // has been copied in.
                    if (newComment.reply_user_id == newComment.user_id) {
                        ToastUtil.showToast(getContext(), "不能自己评论自己");
                        return true;
                    }
                    newComment.first_id = comment.first_id;

                    NewsRepository.getInstance().sendNestedReply(newsDetail.news_id, content, comment.reply_id, newComment.reply_user_id,
                            newComment.first_id, callback);
                } else {
                    // A top-level comment heads its own thread, so first_id starts equal to its
                    // temporary reply_id.
                    newComment.first_id = newComment.reply_id;
                    NewsRepository.getInstance().sendComment(newsDetail.news_id, content, callback);
                }
                // The comment is shown before the server answers. On the first comment a list is
                // created and handed to the adapter.
                if (commentList == null) {
                    commentList = new CommentList();
                    commentAdapter.setComments(commentList);

                }
                // Trimmed with trimLength(6), the same bound applied when a CommentEvent replaces
                // the list.
                commentList.push(newComment);
                commentList.trimLength(6);
                commentAdapter.notifyDataSetChanged();
                // The count goes up locally, and onDynamicInfoLoaded pushes it to the bottom bar.
                dynamicInfo.reply_count++;
                onDynamicInfoLoaded();

                // Position 0 is the article header and position 1 is the "latest comment" title
                // added by initCommentHeader, so this scrolls the comments into view.
                mListView.setSelection(1);


                return true;
            }
        };
        commentMenu.setSendListener(commentSubmitListener);

        commentAdapter = new CommentListAdapter(activity);
        commentAdapter.setCallback(new CommentAdapter.ActionListener() {
            @Override
            public void onActionClick() {
                checkCanComment();
            }
        });
        commentAdapter.setListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row position indexes commentList directly, so the adapter rows and the list
                // must stay in the same order.
                Comment comment = commentList.get(position);
                try {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("type", 2);
                    param.put("newsId", listItem.getNews_id());
                    param.put("replyId", comment.reply_id);
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, param);
                } catch (Exception e) {

                }
                // The self-reply check only applies when a login is saved. Otherwise the comment
                // becomes the popup target, which routes the next submit to sendNestedReply.
                if (LoginManager.getSavedLogin().onSaved() && comment.user_id == LoginManager.getSavedLogin().getLoginResult().user_id) {
                    ToastUtil.showToast(getContext(), getString(R.string.can_not_reply_self));
                } else {
                    if (comment != null)
                        commentMenu.setTarget(comment);
                    commentMenu.showComment();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // After a delete, the shown count is re-synced from the list's total instead of
                // being decremented.
                if (commentList != null) {
                    dynamicInfo.reply_count = (int) commentList.total;
                    onDynamicInfoLoaded();
                }
            }
        });
        commentAdapter.setNewsId(listItem.getNews_id());


        // The left control opens a top-level comment by clearing the popup target; the right
        // control hands off to openComment.
        bottomBarListener = new CommentBottomBar.CommentListener() {
            @Override
            public void onRightControlClick() {
                openComment();
            }

            @Override
            public void onLeftControlClick() {
                try {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("type", 1);
                    param.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, param);
                } catch (Exception e) {
                }

                // Login must succeed and the detail must be loaded; can_comment then decides
                // between opening the popup and showing a toast.
                if (!LoginManager.getSavedLogin().login(activity)) return;
                if (null == newsDetail) return;
                if (newsDetail.can_comment) {
                    commentMenu.setTarget(null);
                    commentMenu.showComment();
                } else {
                    ToastUtil.showToastRes(getContext(), R.string.cannot_comment);

                }
            }

            @Override
            public void onShareClick() {
                shareMenu.show();
            }

            @Override
            public void onCollectClick() {
                if (null == newsDetail) return;
                // The collect toggle runs only in onReady, after login. It flips is_collect, sends
                // it, and updates the bar on its own message queue via post. It records the event
                // and requests 6 credits only when the news becomes collected.
                if (!LoginManager.getSavedLogin().login(activity, new LoginCallback() {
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

                        HashMap<String, Object> param = new HashMap<>();
                        param.put("newsId", newsDetail.news_id);
                        param.put("favor", dynamicInfo.is_collect);
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_FAVOURITE, param);

                        if (dynamicInfo.is_collect)
                            NewsRepository.getInstance().addCredits(listItem.getNews_id(), 6);
                    }
                })) return;
            }
        };
        mBottomBar.setCommentListener(bottomBarListener);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each time scrolling settles, a SCROLL_NEW event is recorded with the item's ids
                // and the last scrollDirection.
                if (scrollState == SCROLL_STATE_IDLE) {

                    int fv = visibleCount;
                    View lastItem = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                    if (view.getLastVisiblePosition() == (view.getAdapter().getCount() - 1)) {
                        int listHeight = view.getHeight();
                        if (lastItem.getBottom() <= listHeight) {

                        }
                    }


                }

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    try {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("type", 4);
                        param.put("newsId", listItem.getNews_id());
                        param.put("channelId", listItem.getChannel_id());
                        param.put("channelType", listItem.getChannel_type());
                        param.put("direction", scrollDirection);
                        RecordManager.recordEventWithParams(RecordManager.Where.PAGE_MAIN, RecordManager.Action.SCROLL_NEW, param);
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Holds the visible row count until the first row scrolls off; from then on it is
                // fixed at 2.
                visibleCount = visibleItemCount;

                int firstVisibleRow = firstVisibleItem;
                if (firstVisibleRow > 0) {
                    visibleCount = 2;
                }

                //back button
                if (null == mainContent || null == backButton) return;
                // Items with flag 17 keep their back button image unchanged.
                if (listItem.getFlag() == 17) return;
                int[] i = new int[2];
                webviewHeader.getLocationInWindow(i);
                // A header top at y = -20 gives the scroll image and direction 1; y = -3 keeps the
                // normal image and direction 0.
                if (i[1] < -5) {
                    scrollDirection = 1;
                    backButton.setBackgroundResource(R.mipmap.detail_back_scroll);
                } else {
                    backButton.setBackgroundResource(R.mipmap.detail_back);
                    scrollDirection = 0;
                }

            }
        });

        initListHeader();

        loadNewsDetail();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_DETAIL;
    }

    /**
     * The adapter is cleared first because older ListView versions accept addHeaderView only
     * before an adapter is set. Headers then go in order: the article view at position 0 and the
     * comment title at position 1, with a spacer footer after the comment rows.
     */
    protected void initListHeader() {
        mListView.setAdapter(null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        webviewHeader = ((LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.vw_news_detail_webview, null);
        webView = ButterKnife.findById(webviewHeader, R.id.webview);
        subscribeSubjectStub = ButterKnife.findById(webviewHeader, R.id.subscribe_subject_module);
        subscribeTopicStub = ButterKnife.findById(webviewHeader, R.id.subscribe_topic_module);
        webView.requestFocus();
        copyrightView = ButterKnife.findById(webviewHeader, R.id.copyright);
        titleView = ButterKnife.findById(webviewHeader, R.id.news_title);
        sourceView = ButterKnife.findById(webviewHeader, R.id.source);
        container3 = ButterKnife.findById(webviewHeader, R.id.container);
        editorView = ButterKnife.findById(webviewHeader, R.id.editor_tv);
        mainContent = ButterKnife.findById(webviewHeader, R.id.main_content);
        titleView.setText(listItem.getNews_title());
        divider = ButterKnife.findById(webviewHeader, R.id.divider);

        shareView = ButterKnife.findById(webviewHeader, R.id.social_view);
        shareView.setActionListener(shareAdapter);
        webviewHeader.setLayoutParams(params);
        arModuleStub = ButterKnife.findById(webviewHeader, R.id.ar_module);
        reporterAreaStub = ButterKnife.findById(webviewHeader, R.id.reporter_area_module);
        allSubscribedStub = ButterKnife.findById(webviewHeader, R.id.all_subscribed_module);
        topModuleStub = ButterKnife.findById(webviewHeader, R.id.top_module);

        // Needs webView, which was found above, so it cannot move earlier.
        applyTextSize();
        // Margins and background are cleared here; bindNewsDetail sets the real top margin once
        // the item flag and content are known.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)
                mainContent.getLayoutParams();
        linearLayoutParams.topMargin = 0;
        linearLayoutParams.leftMargin = 0;
        linearLayoutParams.rightMargin = 0;
        mainContent.setBackgroundResource(0);
        mListView.addHeaderView(webviewHeader, null, false);

        addFooterView();

        initCommentHeader();
        mListView.setAdapter(commentAdapter);
    }


    /**
     * It may run more than once, so container3 is emptied first so related views are not added
     * twice. The adapter is detached while the header changes and set again near the end.
     */
    protected void bindNewsDetail() {
        if (null == newsDetail) return;
        if (mListView == null) return;
        container3.removeAllViews();
        mListView.setAdapter(null);
        mBottomBar.setCollect(dynamicInfo.is_collect);
        if (!TextUtils.isEmpty(newsDetail.news_title)) {
            titleView.setText(newsDetail.news_title);
        }
        sourceView.setText(getString(R.string.text_news_detail_source_time,
                newsDetail.source,
                DateUtils.formatTimestamp(newsDetail.happen_time, "yyyy-MM-dd HH:mm")));
        if (!TextUtils.isEmpty(newsDetail.editor)) {
            editorView.setText(getString(R.string.text_news_detail_editor, newsDetail.editor));
        }

        if (!TextUtils.isEmpty(newsDetail.content)) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)
                    mainContent.getLayoutParams();

            // Flags 17 and 4 use the dp12 top margin; every other flag uses newsdetail_normal_top.
            linearLayoutParams.topMargin = (17 == listItem.getFlag() || 4 == listItem.getFlag()) ? getResources().getDimensionPixelSize(R.dimen.dp12) :
                    getResources().getDimensionPixelSize(R.dimen.newsdetail_normal_top);
            linearLayoutParams.leftMargin = 0;
            linearLayoutParams.rightMargin = 0;
            mainContent.setBackgroundResource(0);


            mBottomBar.setCommentNumber(dynamicInfo.reply_count);


            // The theme's html_style attribute supplies the page opening as a string. The article
            // content goes inside it and "</div></body>" closes it, so that string must open a
            // body and a div.
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.html_style, typedValue, true);

            StringBuffer buffer = new StringBuffer(typedValue.coerceToString()).
                    append(newsDetail.content)
                    .append("</div></body>");
            webView.loadDataWithBaseURL("", buffer.toString(), "text/html", "utf-8", null);


            if (!TextUtils.isEmpty(newsDetail.imgs_url)) {
                // The image list is semicolon separated: "a.jpg;b.jpg" yields two urls, indexes 0
                // and 1. A tap that reports an index outside the array is ignored.
                imageUrls = newsDetail.imgs_url.split(";");
                webView.loadImages(imageUrls);
            }
            webView.setListener(new CoverWebView.ImageItemListener() {
                @Override
                public void onClick(int pos) {
                    if (null == imageUrls || pos >= imageUrls.length) {
                        return;
                    }
                    openImageGallery(pos);

                }


            });
        }

        // container3 was just cleared, so related news that loaded before this bind are added
        // again here.
        if (null != relatedNews && relatedNews.list.size() > 0) {
            onRelatedNewsLoaded();
        }
        // Related channels follow, each with its subscribe toggle; a row opens the channel.
        if (null != newsDetail.related_channel && newsDetail.related_channel.size() > 0) {
            LinearLayoutListView channelListView = new LinearLayoutListView(getContext());
            channelListView.getHeaderView().setTitle(getString(R.string.related_channel));
            relatedChannelAdapter = new RelatedChanelAdapter(activity);
            relatedChannelAdapter.setNewsDetail(newsDetail);
            channelListView.setAdapter(relatedChannelAdapter);
            container3.addView(channelListView);
        }

        // The comment adapter is reattached before the subclass hooks run, so they see a populated
        // list.
        mBottomBar.setCommentNumber(dynamicInfo.reply_count);
        mListView.setAdapter(commentAdapter);
        onNewsBound();
        onExtraBound();

        bindSubjectModule();

        ImageLoader.newDisplayBuilder(newsDetail.footer_img)
                .placeholder(R.mipmap.copyright_img).error(R.mipmap.copyright_img) .fallback(R.mipmap.copyright_img).
                into(copyrightView);

    }

    /**
     * Empty hook for subclasses; it runs after the article and related views are bound.
     */
    protected void onNewsBound() {

    }

    /**
     * is_subject_news 2 shows the topic subscribe card and then the all-subscribed module; 1 shows
     * a topic banner whose image opens the topic; any other value adds nothing. A ViewStub can be
     * inflated only once, so the tag check reuses the holder.
     */
    public void bindSubjectModule() {
        if (newsDetail.is_subject_news == 2 && subscribeTopicStub != null) {
            SubscribeViewHolder viewHolder = (SubscribeViewHolder) subscribeTopicStub.getTag();
            if (viewHolder == null) {
                View view = subscribeTopicStub.inflate();
                viewHolder = new SubscribeViewHolder(view);
                subscribeTopicStub.setTag(viewHolder);
            }
            viewHolder.bindSubject(getContext(), newsDetail.subject_id,
                    newsDetail.subject_name, newsDetail.subject_img,
                    newsDetail.subject_subscribed, newsDetail.subject_brief);
            bindSubscribeModule();
        } else if (newsDetail.is_subject_news == 1 && subscribeSubjectStub != null) {
            NewsBottomView newsBottomView = (NewsBottomView) subscribeSubjectStub.getTag();
            if (newsBottomView == null) {
                View view = subscribeSubjectStub.inflate();
                newsBottomView = new NewsBottomView(view);
                subscribeSubjectStub.setTag(newsBottomView);
            }
            newsBottomView.setData(getContext(), "相关专题", newsDetail.subject_img);
            newsBottomView.setImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic is opened as a flag 13 list item that carries only the subject id.
                    NewsListItemEntity item = new NewsListItemEntity();
                    item.setFlag(13);
                    item.setSubject_id(newsDetail.subject_id);
                    NewsRepository.openNewsItem(getContext(), item);
                }
            });
        }
    }

    /**
     * Inflates the all-subscribed module the first time it is needed and keeps its holder in the
     * stub's tag.
     */
    protected void bindSubscribeModule() {
        AllSubscribedViewHolder viewHolder = (AllSubscribedViewHolder) allSubscribedStub.getTag();
        if (viewHolder == null) {
            viewHolder = new AllSubscribedViewHolder(getContext(), allSubscribedStub.inflate());
            allSubscribedStub.setTag(viewHolder);
        }

    }

    /**
     * Each call appends a new related news list and a divider to container3, with related_top
     * spacing above and the relatenews_padding dimensions around it; bindNewsDetail clears
     * container3 before it calls this.
     */
    @Override
    protected void onRelatedNewsLoaded() {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.related_top);
        relatedListView = new LinearLayoutListView(getContext());
        relatedListView.setLayoutParams(linearLayoutParams);
        relatedListView.setPadding(getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                0, getResources().getDimensionPixelSize(R.dimen.relatenews_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.relatenews_padding_bottom));
        TitleTextView headerView = relatedListView.getHeaderView();
        headerView.setTitle(getString(R.string.related_news));
        headerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.related_top));


        relatedNewsAdapter = new RelatedNewsAdapter<>(activity);
        relatedNewsAdapter.setItems(relatedNews.list);
        relatedListView.setAdapter(relatedNewsAdapter);
        container3.addView(relatedListView);

        LayoutInflater.from(activity).inflate(R.layout.vw_divider, container3);

        container3.invalidate();

    }


    @Override
    protected void onDynamicInfoLoaded() {
        // Both views may still be null when counts arrive early, so each is checked separately.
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

    protected void onExtraBound() {

    }


    View commentDivider;

    /**
     * With a root given, inflate attaches the divider to container3 and returns container3 itself.
     * The title becomes the second list header, with dp15 side padding and related_top above and
     * below.
     */
    protected void initCommentHeader() {
        commentDivider = LayoutInflater.from(activity)
                .inflate(R.layout.vw_divider, container3);

        latestCommentTitle = new TitleTextView(activity);
        latestCommentTitle.setTitle(getString(R.string.lastest_comment));

        latestCommentTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.dp15),
                getResources().getDimensionPixelSize(R.dimen.related_top),
                getResources().getDimensionPixelSize(R.dimen.dp15),
                getResources().getDimensionPixelSize(R.dimen.related_top));
        mListView.addHeaderView(latestCommentTitle, null, false);
        mListView.setAdapter(commentAdapter);

    }

    /**
     * Shows the praise state and count from dynamicInfo, the same way onDynamicInfoLoaded does.
     */
    protected void refreshThumb() {
        if (shareView == null) return;
        shareView.setThumb(dynamicInfo.is_praise);
        shareView.setThumbNum(dynamicInfo.praise_count);
    }

    /**
     * The saved preference maps 1 to SMALLER, 2 to NORMAL and 3 to LARGER; any other value, such
     * as 0, falls back to NORMAL.
     */
    public void applyTextSize() {
        int textSize = TextSizePrefs.getTextSize(activity);
        WebSettings.TextSize size;
        switch (textSize) {
            case 1:
                size = WebSettings.TextSize.SMALLER;
                break;
            case 2:
                size = WebSettings.TextSize.NORMAL;
                break;
            case 3:
                size = WebSettings.TextSize.LARGER;
                break;
            default:
                size = WebSettings.TextSize.NORMAL;
                break;
        }


        webView.setTextSize(size);
    }

    /**
     * Records time on the page in whole seconds: a visibleMillis of 95500 is sent as 95.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", 1);
        param.put("time", visibleMillis / 1000L);
        param.put("newsId", listItem.getNews_id());
        RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.TIME_USE, param);

    }

    /**
     * The WebView is detached from its parent before destroy. Setting it to null makes later text
     * size events skip applyTextSize.
     */
    @Override
    public void onDestroyView() {
        if (null != webView) {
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
     * equals decides which related channel entry the event refers to. Only the first match is
     * replaced, and the adapter is refreshed with the updated detail.
     */
    public void onEvent(ChannelModifyEvent channelModifyEvent) {
        LogUtil.logError(channelModifyEvent.msg);
        if (newsDetail == null) return;
        if (newsDetail.related_channel == null) return;
        for (int i = 0; i < newsDetail.related_channel.size(); i++) {
            if (newsDetail.related_channel.get(i).equals(channelModifyEvent.data)) {
                newsDetail.related_channel.set(i, channelModifyEvent.data);
                relatedChannelAdapter.setNewsDetail(newsDetail);
                relatedChannelAdapter.notifyChanged();
                break;
            }
        }

    }

    /**
     * Events for other news ids are ignored. Code 6 replaces the whole list, trimmed and
     * normalised, and reattaches the adapter. Code 101 takes get5Parent of the data and re-syncs
     * reply_count from its total. Other codes change nothing.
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
            mListView.setAdapter(commentAdapter);
        } else if (event.event_code == 101) {
            if (event.news_id != listItem.getNews_id()) return;
            if (event.data != null)
                commentList = event.data.get5Parent();
            commentAdapter.setComments(commentList);
            commentAdapter.notifyDataSetChanged();
            if (commentList != null && dynamicInfo != null)
                dynamicInfo.reply_count = (int) commentList.total;
            onDynamicInfoLoaded();

        }

    }


    @Override
    public void onEvent(NewsDetailEvent event) {
        LogUtil.logError(event.msg);
        // An empty view goes at once and the loading view hides 300 ms later.
        loadingView.hideEmpty();
        loadingView.getParentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();
            }
        }, 300);

        // Only code 6 with a matching news id updates the detail. Any other result shows an empty
        // or no-network view, but only when nothing is shown yet.
        if (event.event_code == 6) {
            if (null == event.data) return;
            if (listItem.getNews_id() != event.data.news_id) return;
            newsDetail = event.data;
        } else {
            if (newsDetail == null) {
                if (!TextUtils.isEmpty(event.msg)) {
                    loadingView.showEmptyWithHint(event.msg);
                } else {
                    loadingView.showEmptyOrNoNetwork();
                }
            }
        }
        // Binding always goes through the UI thread. bindNewsDetail itself returns early while
        // newsDetail is null, and the check skips activities that are already finishing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.logError("id" + listItem.getNews_id());
                if (!activity.isFinishing())
                    bindNewsDetail();
            }
        });

    }


    /**
     * Ignored once onDestroyView has released the WebView.
     */
    public void onEvent(TextSizeChangeEvent event) {
        if (null != webView) {
            applyTextSize();
        }
    }

    /**
     * Thumb events are ignored until a detail has been loaded.
     */
    public void onEvent(ThumbEvent event) {
        if (null == newsDetail) return;
        refreshThumb();
    }

    @Override
    public void onPause() {
        // The theme switch in the more menu is disabled while paused and enabled again in
        // onResume.
        moreMenu.setSwitchEnabled(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        moreMenu.setSwitchEnabled(true);
        super.onResume();
    }

    /**
     * Adds a blank, non-selectable row of bottom_height at the end of the list.
     */
    public void addFooterView() {
        View footer = new View(getContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.bottom_height)));
        mListView.addFooterView(footer, null, false);
    }


    /**
     * Found in the article header by initListHeader and filled by bindNewsDetail with the footer
     * image.
     */
    ImageView copyrightView;
    @BindView(R.id.comment_bar)
    CommentBottomBar mBottomBar;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.root)
    View mRoot;
    /**
     * Stays -1 until the first onScroll callback.
     */
    protected int visibleCount = -1;

    /**
     * Unlike the bottom bar's left control, this keeps the current popup target, so a reply target
     * set by a row click stays in place.
     */
    private void checkCanComment() {
        if (!LoginManager.getSavedLogin().login(activity)) return;
        if (null == newsDetail) return;
        if (newsDetail.can_comment) {
            commentMenu.showComment();
        } else {
            ToastUtil.showToastRes(getContext(), R.string.cannot_comment);

        }
    }

}
