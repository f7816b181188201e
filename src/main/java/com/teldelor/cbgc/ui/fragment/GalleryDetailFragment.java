/*
 * Shows one news item as a swipeable picture gallery, with the title, a page indicator and each
 * image's description above a comment bar. initViews wires the comment popup, the bottom bar and
 * the pager, then asks for the detail. The answer arrives through onEvent(NewsDetailEvent), which
 * keeps only the detail for this item and hands it to showNewsDetail on the UI thread. The comment
 * count and collect flag live in the inherited dynamicInfo; sending a comment, a CommentEvent and
 * onDynamicInfoLoaded all change or show them. showNewsDetail does nothing until initViews has
 * created pagerAdapter.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.StringMatcher;
import com.teldelor.cbgc.data.entity.Comment;
import com.teldelor.cbgc.data.entity.DynamicInfo;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.event.CommentEvent;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.adapter.PicPagerAdapter;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.CommentMenuPop;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.DragLayout;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

public class GalleryDetailFragment extends NewsDetailFragment {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.bottom_bar)
    CommentBottomBar mBottomBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.dscPageNumber)
    TextView mDscPageNumber;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.layout)
    DragLayout mDragLayout;
    /**
     * Private and never reassigned in this class, so each showNewsDetail call puts the pager back
     * on the first page.
     */
    private int currentPage = 0;
    /**
     * Its target decides what a sent text becomes: a Comment target makes it a nested reply to
     * that comment, and anything else, such as the null set by the left control, makes it a
     * top-level comment.
     */
    CommentMenuPop commentMenu;
    private NewsRepository.CommentSendCallback commentCallback;
    PicPagerAdapter pagerAdapter;
    @BindView(R.id.gallery_toolbar)
    CoverToolBarLayout mToolBarLayout;

    /**
     * Only grows: each page change takes the larger of it and the DragLayout's max height and
     * applies that as the minimum height. After pages measuring 300 and then 200, it stays at 300.
     * Starting at Integer.MIN_VALUE lets the first measured value win.
     */
    private int maxContentHeight = Integer.MIN_VALUE;  //正文部分最大高度

    @Override
    public void initViews(View view) {
        mToolBarLayout.setNavigationIcon(R.mipmap.back_dark);
        mToolBarLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.transparent));
        this.commentMenu = new CommentMenuPop(activity.getSupportFragmentManager(), true);
        commentCallback = new NewsRepository.CommentSendCallback<>(getContext(), listItem.getNews_id());
        // Runs when the popup sends text. Without a loaded newsDetail nothing is sent or counted,
        // but the analytics event is still recorded, and true is returned either way.
        commentSendListener = new StringMatcher() {
            @Override
            public boolean matches(String string) {
                if (newsDetail != null) {
                    Object target = commentMenu.getTarget();
                    if (target instanceof Comment) {
                        NewsRepository.getInstance().sendNestedReply(newsDetail.news_id, string,
                                ((Comment) target).reply_id, ((Comment) target).reply_user_id,
                                ((Comment) target).first_id, commentCallback);
                    } else {
                        NewsRepository.getInstance().sendComment(
                                newsDetail.news_id, string,
                                commentCallback);
                    }

                    // The count is raised and shown at once, without waiting for commentCallback;
                    // a later CommentEvent with code 101 overwrites it with the server's total.
                    dynamicInfo.reply_count++;
                    mBottomBar.setCommentNumber(dynamicInfo.reply_count);
                }

                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 0); //发评论
                    params.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, params);
                } catch (Exception ex) {
                }


                return true;
            }
        };
        commentMenu.setSendListener(commentSendListener);
        bottomBarListener = new CommentBottomBar.CommentListener() {
            @Override
            public void onRightControlClick() {
                openComment();
            }

            @Override
            public void onLeftControlClick() {
                // Type 1 is recorded before the login and loaded checks, so it is counted even
                // when no popup opens.
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", 1);
                    params.put("newsId", listItem.getNews_id());
                    RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.COMMENT, params);
                } catch (Exception ex) {
                }

                // Stops when the saved login's login(activity) returns false or the detail has not
                // loaded.
                if (!LoginManager.getSavedLogin().login(activity) || newsDetail == null) {
                    return;
                }
                if (newsDetail.can_comment) {
                    // Clearing the target makes the send listener post a top-level comment rather
                    // than a reply.
                    commentMenu.setTarget(null);
                    commentMenu.showComment();
                } else {
                    ToastUtil.showShort(getContext(), R.string.cannot_comment);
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
                // The toggle happens only in onReady. The local flag is flipped first, and that
                // new state is then sent to collectNews. It is drawn on the bar through post, so
                // the drawing runs on the bar's UI thread, and it is recorded. Credits are added
                // only when the item becomes collected, never when it is uncollected.
                if (LoginManager.getSavedLogin().login(activity, new LoginCallback() {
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
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("newsId", newsDetail.news_id);
                        params.put("on", dynamicInfo.is_collect);
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_FAVOURITE, params);

                        if (dynamicInfo.is_collect)
                            NewsRepository.getInstance().addCredits(listItem.getNews_id(), 6);
                    }
                })) {

                }
            }


        };

        mBottomBar.setCommentListener(bottomBarListener);
        pagerAdapter = new PicPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                activity.swipeBackEnabled = (position == 0); //第一页可以右滑返回
                if (pagerAdapter == null) {
                    return;
                }
                // The header updates are posted to mDragLayout's queue, so they run after the page
                // change has been handled rather than inside the callback.
                mDragLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        maxContentHeight = Math.max(maxContentHeight, mDragLayout.getMaxHeight());
                        mDragLayout.setMinimumHeight(maxContentHeight);
                        LogUtil.logErrorWithTag("HEIGHT", "" + maxContentHeight);
                        mTitle.setText(pagerAdapter.getTitle());
                        mDscPageNumber.setText(buildPageIndicator(position, pagerAdapter.getCount()));
                        mText.setText(pagerAdapter.getDescription(position));
                    }
                });

            }
        });
        // Called last because showNewsDetail ignores results while pagerAdapter is still null.
        loadNewsDetail();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_gallery_detail_fragment;
    }

    /**
     * Fills the pager from a detail. imgs_url is split on ';', so "a.jpg;b.jpg;" gives two URLs
     * because split drops trailing empty strings. An empty or null imgs_url passes a null array.
     * Nothing happens if initViews has not created pagerAdapter yet.
     */
    public void showNewsDetail(final NewsDetail news) {
        if (pagerAdapter != null) {
            String[] imgsUrlArray = null;
            if (!TextUtils.isEmpty(news.imgs_url)) {
                imgsUrlArray = news.imgs_url.split(";");
            }
            imageUrls = imgsUrlArray;
            pagerAdapter.loadData(news.content, imgsUrlArray);
            pagerAdapter.setTitle(news.news_title);
            mBottomBar.setCommentNumber(dynamicInfo.reply_count);
            mBottomBar.setCollect(dynamicInfo.is_collect);
            // The adapter is notified before setCurrentItem so the pager knows the new page count.
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(currentPage);
            // The header is filled here directly because setCurrentItem on the page already
            // selected does not fire onPageSelected.
            mTitle.setText(pagerAdapter.getTitle());
            mDscPageNumber.setText(buildPageIndicator(currentPage, pagerAdapter.getCount()));
            mText.setText(pagerAdapter.getDescription(currentPage));
        }
    }


    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.NEWS_DETAIL;
    }


    @Override
    protected void onDynamicInfoLoaded() {
        // Guarded because the bar field is null whenever the views are not bound.
        if (mBottomBar != null) {
            mBottomBar.setCommentNumber(dynamicInfo.reply_count);
            mBottomBar.setCollect(dynamicInfo.is_collect);
        }
    }


    ///////////////////////////////////////////
    //////
    //////      COMMENTS HANDLER
    //////
    ///////////////////////////////////////////
    StringMatcher commentSendListener;
    CommentBottomBar.CommentListener bottomBarListener;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reacts only to code 101 for this fragment's news id. A missing dynamicInfo is created so the
     * count has somewhere to go. The count is then replaced by the event's total, cast to int, and
     * pushed to the bar through onDynamicInfoLoaded.
     */
    public void onEvent(CommentEvent event) {
        if (event.event_code == 101) {
            if (event.news_id != listItem.getNews_id())
                return; //不是当前，不更新
            if (dynamicInfo == null) {
                dynamicInfo = new DynamicInfo();
            }
            if (event.data != null && dynamicInfo != null) {
                dynamicInfo.reply_count = (int) event.data.total;
            }
            onDynamicInfoLoaded();
        }
    }

    @Override
    public void onEvent(NewsDetailEvent event) {
        // Loading and empty states are cleared for every event, whatever its code.
        loadingView.hideEmpty();
        loadingView.hideLoading();
        // Code 6 carries a detail. Every other code falls back to the last kept detail if there is
        // one. Otherwise it falls back to an empty view that shows event.msg when present, or the
        // empty/no-network state.
        if (event.event_code == 6) {
            // every page of the pager hears every detail: take only this item's, as GenericDetailFragment does
            if (event.data != null && event.data.news_id == listItem.getNews_id()) {
                newsDetail = event.data;
                // runOnUiThread runs the update at once when already on the UI thread and queues
                // it otherwise.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNewsDetail(event.data);
                    }
                });
            }
        } else {
            if (newsDetail != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNewsDetail(newsDetail);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(event.msg)) {
                    loadingView.showEmptyWithHint(event.msg);
                } else {
                    loadingView.showEmptyOrNoNetwork();
                }
            }

        }
    }

}
