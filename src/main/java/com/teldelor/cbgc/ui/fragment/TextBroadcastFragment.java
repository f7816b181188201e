/*
 * Live text-broadcast detail screen. It shows a two-tab pager, with the broadcast tab at index 0
 * and the chat tab at index 1, under a header holding a banner, title, summary and watcher count.
 * It extends WebSocketDetailFragment and overrides its callbacks: onOnlineCount refreshes the
 * watcher count, and onEvent fills the header from newsDetail. Sending a comment posts it through
 * NewsRepository, adds a local copy to the chat tab at once, and moves the pager to tab 1. The
 * callback later overwrites that copy's ids with the ones the server returns.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.OnlineCountEntity;
import com.teldelor.cbgc.data.entity.WebSocketEntity;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.adapter.ChatTabPagerAdapter;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import android.support.v4.view.ViewPager;
import com.teldelor.cbgc.util.CountFormatter;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ToastUtil;

import melneren.com.melneren.image.ImageLoader;

import java.util.HashMap;

public class TextBroadcastFragment extends WebSocketDetailFragment {
    /**
     * Filled by TextBroadcastFragment_ViewBinding before initViews runs, so these two can be used
     * without null checks.
     */
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * These four views are looked up with findViewById in initViews and may be absent from a
     * layout, which is why later updates check each one for null.
     */
    ImageView bannerView;
    TextView abstractView;
    TextView titleView;
    TextView watcherNumView;

    ChatTabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_text_broadcast;
    }

    @Override
    public void initViews(View root) {
        // Child 0 of a TabLayout is its tab strip LinearLayout, so divider settings applied here
        // appear between the tabs.
        LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        slidingTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeUtils2.getThemeData(getContext(), R.attr.g2));
        // The drawable's intrinsic size of 2 by 1 pixels sets the divider width. The divider
        // padding set next trims it vertically, and the color comes from the theme attribute g2.
        drawable.setSize(2, 1);
        slidingTabStrip.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.broadcast_divider_height));
        slidingTabStrip.setDividerDrawable(drawable);

        pagerAdapter = new ChatTabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The casts rely on ChatTabPagerAdapter putting BroadcastFragment at index 0 and
        // ChatFragment at index 1; both fields are assigned before super.initViews runs.
        chatFragment = (ChatFragment)pagerAdapter.getFragmentAt(1);
        broadcastFragment = (BroadcastFragment)pagerAdapter.getFragmentAt(0);
        abstractView = (TextView) root.findViewById(R.id.abstract_content);
        titleView = (TextView) root.findViewById(R.id.title);
        watcherNumView = (TextView) root.findViewById(R.id.watcher_num);
        bannerView = (ImageView) root.findViewById(R.id.banner);
        View backView = root.findViewById(R.id.back);
        // Not every layout has a back button; when it does, a tap finishes the hosting activity.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }

        // Only onPageSelected(position) does anything: it records the tab position as liveTab with
        // type 3. The other two callbacks are empty.
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                HashMap<String, Object> args = new HashMap<>();
                args.put("type", 3);
                args.put("liveTab", position);
                RecordManager.recordEventWithParams(RecordManager.Where.NEWS_DETAIL, RecordManager.Action.CLICK_EVENT, args);
            }
        });
        // After the parent's setup, the header starts with listItem's review count, and
        // onOnlineCount replaces it once a live count arrives.
        super.initViews(root);
        watcherNumView.setText(listItem.getReview_count());
    }

//初始化上方观看人数的要素
    @Override
    protected void onOnlineCount(final WebSocketEntity<OnlineCountEntity> onlineCount) {
        // A message with no entity or no data is ignored, so the header keeps its last value.
        if (onlineCount == null || onlineCount.data == null) {
            return;
        }
        final long count = onlineCount.data.count;
        // The text view is changed inside runOnUiThread because views may only be touched on the
        // main thread. A count of 0 or less is skipped, so a zero from the socket does not
        // overwrite the review count shown by initViews.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (watcherNumView != null && count > 0) {
                    watcherNumView.setText(CountFormatter.formatCount(count));
                }
            }
        });
    }

    @Override
    public void initCommentViews() {

        // The right control is hidden, so in practice comments start from the left control even
        // though onRightControlClick is still wired.
        mBottomBar.getRightControl().setVisibility(View.GONE);
        commentMenu = new CommentMenuPop(getFragmentManager());
        // matches returns false only when the user must log in first; every other path returns
        // true, meaning the input was handled.
        commentInputListener = new StringMatcher() {
            @Override
            public boolean matches(String msg) {
                // The comment attempt is recorded before the login check, so it is counted even
                // when login is required; recording errors are swallowed.
                try {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("type", 0); //0代表评论
                    args.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, args);
                } catch (Exception ex) {
                    // recording failures are ignored
                }
                if (!LoginManager.getSavedLogin().gotoLogin(getContext())) {
                    return false;
                }
                // Null, empty or whitespace-only text is rejected with a toast and the pager moves
                // to the chat tab. For example, "   " trims to "" and is rejected.
                if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
                    ToastUtil.show(getContext(), getString(R.string.comment_not_empty));
                    viewPager.setCurrentItem(1);
                    return true;
                }
                // The local comment borrows the current time as a temporary reply_id, which is
                // also passed to the callback so the pending comment can be matched before the
                // server's id is known.
                final Comment comment = new Comment(true);
                comment.content = msg;
                comment.nickname = LoginManager.getSavedLogin().getLoginResult().nickname;
                comment.happen_time = System.currentTimeMillis();
                comment.user_id = LoginManager.getSavedLogin().getLoginResult().user_id;
                comment.reply_id = System.currentTimeMillis();
                comment.avatar = LoginManager.getSavedLogin().getLoginResult().avatar;
                Object target = commentMenu.getTarget();

                NewsRepository.CommentSendCallback<Comment> callback = new NewsRepository.CommentSendCallback<Comment>(getContext(),
                        comment.reply_id, listItem.getNews_id()){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<Comment> responseEntity) {
                        if (responseEntity != null && responseEntity.getObject() != null) {
                            Comment comm = responseEntity.getObject();
                            comment.reply_id = comm.reply_id;
                            if (comm.first_id == -1) {
                                comment.first_id = comment.reply_id;
                            } else {
                                comment.first_id = comm.first_id;
                            }
                            comment.local = false;
                        }
                        // The fields are updated before the base callback runs, so the base
                        // handling sees the comment with server ids and local set to false.
                        super.onSuccess(statusCode, headers, responseString, responseEntity);
                    }
                };
                // A Comment target set on the menu means a nested reply to it; any other target,
                // including null, sends a top-level comment.
                if (target instanceof Comment) {
                    final Comment reply_target = (Comment) target;
                    comment.reply_nickname = reply_target.nickname;
                    comment.reply_user_id = reply_target.user_id;
                    comment.first_id = reply_target.first_id;
                    // Replying to one's own comment is refused with a toast and returns true, so
                    // nothing is sent and nothing is added to the chat.
                    if (comment.reply_user_id == comment.user_id) {
                        ToastUtil.show(getContext(), "不能自己评论自己");
                        return true;
                    }

                    comment.first_id = reply_target.first_id;
                    NewsRepository.getInstance().sendNestedReply(newsDetail.news_id, msg, reply_target.reply_id, comment.reply_user_id, comment.first_id, callback);
                } else {
                    // A top-level comment heads its own thread, so first_id starts as the
                    // temporary reply_id until the server response replaces both.
                    comment.first_id = comment.reply_id;
                    NewsRepository.getInstance().sendComment(newsDetail.news_id, msg, callback);
                }
                // The comment is shown in the chat before the request completes; because the same
                // object is later changed by the callback, the shown entry gets the server ids
                // without being re-added.
                if (chatFragment != null) {
                    chatFragment.addComment(comment);
                }
                viewPager.setCurrentItem(1);
                return true;
            }
        };
        commentMenu.setSendListener(commentInputListener);
        // The bottom bar gets its own listener; only the left control and collect action check
        // newsDetail, because both need its fields.
        commentBarListener = new CommentBottomBar.CommentListener() {
            @Override
            public void onRightControlClick() {
                openComment();
            }

            @Override
            public void onLeftControlClick() {
                try {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("type", 1);
                    args.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, args);
                } catch (Exception ex) {
                    // recording failures are ignored
                }
                // The left control records a type-1 comment event, then requires login and a
                // loaded newsDetail before opening the input.
                if (!LoginManager.getSavedLogin().gotoLogin(activity)) {
                    return;
                }
                if (newsDetail == null) {
                    return;
                }
                // Clearing the menu target makes the next send a top-level comment; when comments
                // are disabled only a toast is shown.
                if (newsDetail.can_comment) {
                    commentMenu.setTarget(null);
                    commentMenu.showComment();
                }else{
                    ToastUtil.showRes(getContext(), R.string.cannot_comment);
                }
            }

            @Override
            public void onShareClick() {
                shareMenu.show();
                HashMap<String, Object> args = new HashMap<>();
                args.put("type", 2); //2代表分享
                args.put("preFrom", 1);
                RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.CLICK_EVENT, args);
            }

            @Override
            public void onCollectClick() {
                if (newsDetail == null) {
                    return;
                }
                // Login runs the callback once the user is logged in. The if body is empty, so
                // nothing extra happens when login returns false.
                if (!LoginManager.getSavedLogin().login(activity, new LoginCallback() {
                    @Override
                    public void onReady() {
                        // The collect flag is flipped locally first and the new value is sent to
                        // NewsActionApi, so the bar shows the new state without waiting for a
                        // reply. The bar update is posted to mBottomBar so it runs on the main
                        // thread.
                        dynamicInfo.is_collect = !dynamicInfo.is_collect;
                        NewsActionApi.collectNews(newsDetail, dynamicInfo.is_collect);
                        mBottomBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mBottomBar.setCollect(dynamicInfo.is_collect);
                                mBottomBar.invalidate();
                            }
                        });
                        HashMap<String, Object> args = new HashMap<>();
                        args.put("newsId", newsDetail.news_id);
                        args.put("on", dynamicInfo.is_collect);
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_FAVOURITE, args);
                        // Credits are requested only when collecting, not when uncollecting.
                        if (dynamicInfo.is_collect) {
                            NewsRepository.getInstance().addCredits(listItem.getNews_id(), 6);
                        }
                    }
                })){

                }
            }
        };
        mBottomBar.setCommentListener(commentBarListener);

    }

    /**
     * Runs the parent's handling first, then fills the header only if newsDetail is set; views
     * missing from the layout are skipped.
     */
    @Override
    public void onEvent(NewsDetailEvent event) {
        super.onEvent(event);
        if (newsDetail == null) {
            return;
        }
        if (abstractView != null) {
            String content = "简介：" + newsDetail.brief;
            SpannableString content2 = new SpannableString(content);
            // The first 3 characters are the full-width label "简介：", so only that label is bold
            // and the summary after it stays normal.
            content2.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            abstractView.setText(content2);
        }
        if (titleView != null) {
            titleView.setText(newsDetail.news_title);
        }
        if (bannerView != null) {
            // The same 16:9 default image covers loading, load failure and a null image URL.
            ImageLoader.newDisplayBuilder(newsDetail.img_video)
                    .placeholder(R.mipmap.default_image_16_9)
                    .error(R.mipmap.default_image_16_9)
                    .fallback(R.mipmap.default_image_16_9)
                    .into(bannerView);
        }
    }
}
