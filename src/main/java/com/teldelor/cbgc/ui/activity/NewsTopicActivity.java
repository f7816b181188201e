/*
 * Shows a topic's news list with a header item, loading page 1 through requestSubject and later
 * pages through loadMore from the getColumn endpoint, and writes each loaded page to DbManager on
 * a background task. requestSubject copies the topic's header fields into newsItem and puts a head
 * item at index 0, which the TopicEvent handler later switches between subscribed and
 * unsubscribed. A scroll listener fades the toolbar in as the list moves and records scroll
 * events, while the share menu and subscribe toggle record or send actions keyed by newsItem's
 * subject id. requestSubject resets the shared page counter to 1, and each successful non-empty
 * load then advances it.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.ShareCallback;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.NewsSubjectListEntity;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.TopicEvent;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.action.ChannelSubscriptionManager;
import com.teldelor.cbgc.ui.adapter.SubjectListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsTopicActivity extends NewsSubjectActivity {


    /**
     * Set on every onScrolled call to 1 when dy is positive and 0 otherwise (dy of 0 included),
     * then read when the list goes idle to tag the recorded scroll event.
     */
    int scrollDirection;   //滚动的方向判断上滚下滚事件


    /**
     * Share callbacks handed to SocialShareManager in showShareMenu; each platform callback
     * records a SHARE event under getRecordWhere() with the platform, newsItem's subject id and
     * type 1, and the praise and dismiss callbacks do nothing.
     */
    private ShareCallback shareListener2 = new ShareCallback() {
        @Override
        public void onQqShare(boolean isQzone) {
            HashMap<String, Object> params = new HashMap<>();
            // QQ shares are recorded as platform 4 (QQ zone) or 2 (QQ), the Platform ordinals.
            params.put("platform", isQzone ? 4 : 2);
            params.put("id", newsItem.getSubject_id());
            params.put("type", 1);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void onPraise() {

        }

        @Override
        public void onWeixinShare() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("platform", RecordManager.Platform.WeiXin.ordinal());
            params.put("id", newsItem.getSubject_id());
            params.put("type", 1);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void onMomentsShare() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("platform", RecordManager.Platform.PYQ.ordinal());
            params.put("id", newsItem.getSubject_id());
            params.put("type", 1);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);
        }

        @Override
        public void onWeiboShare() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("platform", RecordManager.Platform.WeiBo.ordinal());
            params.put("id", newsItem.getSubject_id());
            params.put("type", 1);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, params);

        }

        @Override
        public void dismissShareMenu() {

        }

        @Override
        public SocialShareEntity getShareEntity() {
            // Returns null; showShareMenu passes the share entity to SocialShareManager's
            // constructor instead.
            return null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_topic;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The subscribe control in the list header only triggers toggleCollect, which picks
        // subscribe or unsubscribe from the current newsItem state.
        subjectAdapter.setListener(new SubjectListRecyclerAdapter.SubscribeListener() {

            @Override
            public void onSubscribeChanged(boolean subscribe) {
                toggleCollect();
            }
        });
        // totalDy holds the running sum of every dy reported since the listener was added and is
        // the numerator of the toolbar alpha below.
        mySuperRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                    private float totalDy = 0f;

                                                    @Override
                                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                        super.onScrollStateChanged(recyclerView, newState);
                                                        switch (newState) {
                                                            // Only the idle state is handled: when the list
                                                            // settles with item 0 visible, the toolbar returns
                                                            // to fully transparent with the round back icon, and
                                                            // a scroll event is recorded on every settle
                                                            // whatever the position.
                                                            case RecyclerView.SCROLL_STATE_IDLE:
                                                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                                                                if (firstVisiblePos == 0) {  //滚动到顶部
                                                                    mToolBarLayout.setNavigationIcon(R.mipmap.icon_back_circle);
                                                                    mToolBarLayout.setTitleBarBackgroundAlpha(0.0f);
                                                                    // Flag 13 keeps its current title alpha on return to
                                                                    // the top; every other flag hides the title again.
                                                                    if (newsItem.getFlag() != 13) {
                                                                        mToolBarLayout.setTitleAlpha(0.0f);  //滚动到顶部隐藏标题
                                                                    }
                                                                }
                                                                HashMap<String, Object> map = new HashMap<>();
                                                                map.put("type", 3);
                                                                map.put("channelId", channel.getChannel_id());
                                                                map.put("channelType", channel.getType());
                                                                // direction is whatever the last onScrolled call
                                                                // before the list stopped left behind.
                                                                map.put("direction", scrollDirection);
                                                                map.put("newsId", newsItem.getNews_id());
                                                                RecordManager.recordEventWithParams(
                                                                        RecordManager.Where.NEWS_TOPIC,RecordManager.Action.SCROLL_NEW, map);
                                                                break;
                                                        }
                                                    }

                                                    @Override
                                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                        super.onScrolled(recyclerView, dx, dy);
                                                        totalDy += dy;
                                                        scrollDirection = dy > 0 ? 1 : 0;
                                                        try {
                                                            // getChildAt(0) is the first laid-out child and
                                                            // returns null when there is none, so the resulting
                                                            // NullPointerException lands in the catch below.
                                                            // Example: a 400 px first child with totalDy 300
                                                            // gives alpha 0.75, above 0.5, so the dark back and
                                                            // share icons are shown.
                                                            float totalHeight = recyclerView.getChildAt(0).getHeight();
                                                            float alpha = totalDy / totalHeight;
                                                            mToolBarLayout.setMenuItemRightImage(R.mipmap.icon_share_circle);
                                                            mToolBarLayout.setTitleBarBackgroundAlpha(alpha);
                                                            if (alpha > 0.5f) {  //灰色透明
                                                                mToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
                                                                mToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_share);
                                                            } else {   //白色透明
                                                                mToolBarLayout.setNavigationIcon(R.mipmap.icon_back_circle);
                                                                mToolBarLayout.setMenuItemRightImage(R.mipmap.icon_share_circle);
                                                            }
                                                            // 专题列表页不显示标题，渐现标题
                                                            switch (newsItem.getFlag()) {
                                                                case 5:
                                                                case 13:
                                                                case 15:
                                                                    // The title starts fading in at alpha 0.65 and rises
                                                                    // ten times as fast as the background: alpha 0.7
                                                                    // gives title 0.5, and alpha 0.75 gives 1.0.
                                                                    if (alpha >= 0.65f) {
                                                                        mToolBarLayout.setTitleAlpha((alpha - 0.65f) * 10);  //根据高度给定阀值
                                                                    } else {
                                                                        mToolBarLayout.setTitleAlpha(0.0f);
                                                                    }
                                                                    break;
                                                            }
                                                        } catch (Exception e) {
                                                            LogUtil.logException(e);
                                                        }
                                                    }
                                                }

        );
        mToolBarLayout.setMenuItemLeftImage(0);
    }

    /**
     * Empty override, so nothing changes here when the collect icon would be updated; on this
     * screen subscription state is carried by the head item instead.
     */
    @Override
    protected void updateCollectIcon() {
    }

    /**
     * Load-more request. It uses the same parameters as requestSubject but with the current
     * page.
     */
    @Override
    protected void loadMore() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject_id", newsItem.getSubject_id());
        params.put("page", page);
        params.put("page_size", 20);
        params.put("channel_type",newsItem.getSubject_type());
        params.put("sk_id",newsItem.getSubject_kind());

        // Sends the current page; page advances only after a non-empty list arrives, so an empty
        // or failed response leaves it unchanged and the next load-more asks for the same page
        // again.
        request(this, "getColumn", params, new JsonResponseHandler2<NewsSubjectListEntity>(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString,
                                  HttpResponseEntity<NewsSubjectListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A response missing its object or list only hides the load-more footer, with no
                // toast and no page change.
                if (response != null && response.getObject() != null && response.getObject().getList() != null) {
                    final List<NewsListItemEntity> list = response.getObject().getList();
                    if (mySuperRecyclerView != null) {
                        mySuperRecyclerView.hideLoadingMore();
                    }
                    // The items are appended whatever their count; an empty list shows the no_more
                    // toast instead of advancing page.
                    subjectAdapter.addItems(list);
                    if (!ValueUtils.isEmptyList(list)) {
                        page++;
                    } else {
                        ToastUtil.showToast(NewsTopicActivity.this, R.string.no_more, true);
                    }
                    // The appended page is saved off the main thread with saveNewsForChannel,
                    // whereas requestSubject uses replaceNewsForChannel for page 1.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().saveNewsForChannel(list, channel);
                        }
                    });
                } else {
                    if (mySuperRecyclerView != null) {
                        mySuperRecyclerView.hideLoadingMore();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                  HttpResponseEntity<NewsSubjectListEntity> response) {
                super.onFailure(statusCode, headers, throwable, rawJsonData, response);
                if (mySuperRecyclerView != null) {
                    mySuperRecyclerView.hideLoadingMore();
                }
            }

            // The footer shown here is hidden again by the success and failure handlers above.
            @Override
            public void onStart() {
                super.onStart();
                if (mySuperRecyclerView != null) {
                    mySuperRecyclerView.showLoadingMore();
                }
            }
        });
    }

    /**
     * Updates the head item at index 0 when the event's item has this topic's subject id: event
     * type 1002 marks it subscribed, 1003 unsubscribed, and other types change nothing. Position 0
     * is redrawn after every event, matching or not. The adapter's first item is the head item
     * that requestSubject placed there.
     */
    public void onEvent(TopicEvent event) {
        NewsListItemEntity item = event.getData();
        int event_type = event.getEvent_type();
        if (item.getSubject_id() == newsItem.getSubject_id()) {
            switch (event_type) {
                case 1002:
                    List<NewsListItemEntity> data = subjectAdapter.getItems();
                    data.get(0).setIs_subscribed(true);
                    break;
                case 1003:
                    subjectAdapter.getItems().get(0).setIs_subscribed(false);
                    break;
            }
        }
        subjectAdapter.notifyItemChanged(0);
    }

    @Override
    protected void showShareMenu() {
        // Anchors a new share popup to the window's decor view and wires it to a
        // SocialShareManager built from buildShareEntity() and shareListener2, so the platform
        // callbacks above record the share; opening the menu is recorded as well.
        NewShareMenuPop shareMenuPop = new NewShareMenuPop(this);
        shareMenuPop.setAnchorView(getWindow().getDecorView());
        shareMenuPop.setShareListener(new SocialShareManager(this, buildShareEntity(), shareListener2));
        shareMenuPop.show();
        RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_SHARE_CHANNEL);
    }


    /**
     * Reloads from page 1. Header fields from the response are copied into newsItem before the
     * list is rebuilt.
     */
    @Override
    protected void requestSubject() {
        // page is reset before the parameters are built, so this request always asks for page 1.
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("subject_id", newsItem.getSubject_id());
        params.put("page", page);
        params.put("page_size", 20);
        params.put("channel_type",newsItem.getSubject_type());
        params.put("sk_id",newsItem.getSubject_kind());

        request(this, "getColumn", params, new JsonResponseHandler2<NewsSubjectListEntity>(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString,
                                  HttpResponseEntity<NewsSubjectListEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                if (response != null && response.getObject() != null) {
                    String subject_name = response.getObject().getSubject_name();
                    String subject_desc = response.getObject().getSubject_desc();
                    String big_img = response.getObject().getBig_img();
                    String head_image = response.getObject().getHead_img();
                    String share_title = response.getObject().getShare_title();

                    boolean is_subscribed = response.getObject().is_subscribed();
                    // A missing subject name becomes an empty string; the other header fields are
                    // copied as received, nulls included.
                    if (subject_name == null) {
                        subject_name = "";
                    }
                    newsItem.setSubject_name(subject_name);
                    newsItem.setSubject_desc(subject_desc);
                    newsItem.setShare_title(share_title);
                    newsItem.setBig_img(big_img);
                    newsItem.setShare_url(response.getObject().getShare_url());
                    newsItem.setIs_subscribed(is_subscribed);
                    newsItem.setHead_img(head_image);
                    newsItem.setSubject_speaker(response.getObject().getSubject_speaker());
                    newsItem.setSubject_speaker_desc(response.getObject().getSubject_speaker_desc());

                    // The title is rebuilt from the new name but kept invisible, since the scroll
                    // listener fades it in.
                    updateTitle();
                    mToolBarLayout.setTitleAlpha(0.0f);

                    List<NewsListItemEntity> list = response.getObject().getList();

                    // loadingFirstPage is cleared and the adapter filled only while the list view
                    // exists.
                    if (mySuperRecyclerView != null) {
                        loadingFirstPage = false;
                        // An empty or null list turns load-more off and shows the head item
                        // followed by a filler item with id -1 and kind 104; a non-empty list gets
                        // the head item at index 0 and load-more on.
                        if (ValueUtils.isEmptyList(list)) {
                            if (list == null) {
                                list = new ArrayList<NewsListItemEntity>();
                            }
                            mySuperRecyclerView.hideLoadingMore();
                            mySuperRecyclerView.setLoadMore(false);
                            NewsListItemEntity emptyItem = new NewsListItemEntity(-1L);//占位item，填充剩余空白
                            emptyItem.setKind(104);
                            list.add(buildHeadItem());
                            list.add(emptyItem);
                        } else {
                            list.add(0, buildHeadItem());
                            mySuperRecyclerView.setLoadMore(true);
                        }
                        subjectAdapter.setData(list, true);
                    }
                    // When the list view exists, the added head item makes this check pass, so
                    // page becomes 2 even if no news items came back.
                    if (!ValueUtils.isEmptyList(list)) {
                        page++;
                    }
                    // The final reference lets the background task use the list; what replaces the
                    // channel's stored news includes the head item and any filler item.
                    final List<NewsListItemEntity> listCopy = list;
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().replaceNewsForChannel(listCopy, channel);
                        }
                    });
                } else if (response != null) {
                    ToastUtil.showMessage(NewsTopicActivity.this, response.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // loadingFirstPage is set here and cleared only by a successful response that
                // reaches the list-view branch.
                loadingFirstPage = true;
                if (mySuperRecyclerView != null) {
                    mySuperRecyclerView.setRefreshing(true);
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator and hides progressLayout's loading once the request
                // ends.
                super.onFinish();
                if (mySuperRecyclerView != null) {
                    mySuperRecyclerView.setRefreshing(false);
                }
                if (progressLayout != null) {
                    progressLayout.hideLoading();
                }
            }
        });
    }

    /**
     * The request direction follows newsItem.is_subscribed(), and progressLayout covers the screen
     * while it runs.
     */
    private void toggleCollect() {
        if (newsItem.is_subscribed()) {
            // Both branches pass newsItem to the handler along with its subject id, name and type;
            // the overrides only show and hide progressLayout's loading around the request.
            ChannelSubscriptionManager.getInstance().unsubscribe(this, newsItem.getSubject_id(), newsItem.getSubject_name(), newsItem.getSubject_type(), new ChannelSubscriptionManager.UnsubscribeHandler(this, newsItem) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    progressLayout.hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    progressLayout.showDefaultLoading();
                }
            });
        } else {
            ChannelSubscriptionManager.getInstance().subscribe(this, newsItem.getSubject_id(), newsItem.getSubject_name(), newsItem.getSubject_type(), new ChannelSubscriptionManager.SubscribeHandler(this, newsItem) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    progressLayout.hideLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    progressLayout.showDefaultLoading();
                }
            });
        }
    }
}
