/*
 * Shows a news subject: a header row made from the subject item passed in the intent, followed by
 * the subject's news list, with sharing and, for flag 13, a collect toggle. initData reads the
 * item and builds the ChannelEntity used as the cache key. initViews sets up the list and toolbar,
 * then loadData shows any cached list from DbManager, requests page 0 from the server and asks
 * whether the subject is collected. A server reply overwrites the subject fields on newsItem,
 * rebuilds the rows through buildItemList and replaces the cache on a background thread.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.a.ShareCallback;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.NewsSubjectListEntity;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.LoginCallback;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.adapter.SubjectListRecyclerAdapter;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSubjectActivity extends BaseActivity {

    @BindView(R.id.superRecyclerView)
    SuperRecyclerView mySuperRecyclerView;
    @BindView(R.id.title_bar)
    CoverToolBarLayout mToolBarLayout;
    protected AbstractProgressView progressLayout;
    protected SubjectListRecyclerAdapter subjectAdapter;
    protected Handler mainHandler;
    protected NewsListItemEntity newsItem;
    protected ChannelEntity channel;
    /**
     * requestSubject resets this to 0 before each request and increments it after a reply that
     * carries items.
     */
    protected int page = 1;
    /**
     * True from the start of each subject request until a reply with a list arrives;
     * loadCachedSubject applies cached rows only while it is true.
     */
    protected boolean loadingFirstPage = true;
    /**
     * Mirrors the server's collect state: checkCollectState sets it, and toggleCollect flips it
     * only on a status 0 reply.
     */
    private boolean isCollected; // 是否收藏

    private void toggleCollect() {
        Map<String,Object> params = new HashMap<>();
        params.put("subject_id", newsItem.getSubject_id());
        // undo carries the current state, so a collected subject sends true to remove it and an
        // uncollected one sends false to add it.
        params.put("undo", isCollected); // 是否取消收藏

        request(this, "subjectCollect", params, new JsonResponseHandler2(this){

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String message, HttpResponseEntity responseEntity) {
                super.onFailure(statusCode, headers, throwable, message, responseEntity);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String message, HttpResponseEntity responseEntity) {
                super.onSuccess(statusCode, headers, message, responseEntity);
                // The flag flips only on status 0, but the icon is redrawn either way, so after a
                // failed toggle it still shows the unchanged state.
                if(responseEntity != null && responseEntity.getStatus() == 0) {
                    isCollected = !isCollected;
                }
                updateCollectIcon();
            }
        });
    }

    /**
     * The cache read runs on a background thread and may finish before or after the network reply;
     * loadingFirstPage decides which one is shown.
     */
    private void loadData() {
        // init cached
        loadCachedSubject();
        // request for newest
        requestSubject();
        // check collectd
        checkCollectState();
    }
    private void checkCollectState() {
        Map<String,Object> params = new HashMap<>();
        params.put("subject_id", newsItem.getSubject_id());
        request(this, "isCollect", params, new JsonResponseHandler2(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String message, HttpResponseEntity responseEntity) {
                super.onSuccess(statusCode, headers, message, responseEntity);
                try {
                    // The reply data must be a JSON object holding a boolean is_collect. A parse
                    // error is only logged and leaves isCollected and the icon as they were.
                    JSONObject jsonObject = new JSONObject(responseEntity.getData());
                    boolean is_collect = jsonObject.getBoolean("is_collect");
                    isCollected = is_collect;
                    updateCollectIcon();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_subject;
    }

    @Override
    protected void initData() {
        super.initData();
        mainHandler = new Handler();
        // The intent must carry a NewsListItemEntity under bundle_news_item, because the rest of
        // the screen and every request read it.
        newsItem = (NewsListItemEntity) getIntent().getSerializableExtra("bundle_news_item");
        // This channel, built from the subject id, name and type, is the key for reading and
        // replacing the cached list in DbManager.
        channel = new ChannelEntity(newsItem.getSubject_id(), newsItem.getSubject_name(), newsItem.getSubject_type());

        int from = getIntent().getIntExtra("bundle_from", -1);
        if (from != -1) {
            Map<String, Object> params = new HashMap<>();
            params.put("from", from);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();

        // Retry acts only when the network is up, re-requesting the subject and hiding the empty
        // view; offline, the tap does nothing.
        progressLayout = new AbstractProgressView(this, R.layout.progress_news_detail_layout) {
            @Override
            public void onRetry() {
                if (NetworkUtil.isNetworkAvailable(NewsSubjectActivity.this)) {
                    requestSubject();
                    progressLayout.hideEmpty();
                }
            }
        };
        progressLayout.showDefaultLoading();

        updateTitle();

        mySuperRecyclerView.setAnimation(null);
        mySuperRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        subjectAdapter = new SubjectListRecyclerAdapter(mySuperRecyclerView, this, null);
        mySuperRecyclerView.setAdapter(subjectAdapter);

        // Pull-to-refresh reloads page 0 through requestSubject, and load-more goes to loadMore.
        mySuperRecyclerView.setOnSuperRecyclerInterface(new SuperRecyclerView.OnSuperRecyclerListener() {
            @Override
            public void onRefresh() {
                requestSubject();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // When the app starts offline, the empty or no-network view replaces the loading view
        // shown above, but loadData below still runs.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            progressLayout.showEmptyOrNoNetwork();
        }

        mToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareMenu();
            }
        });

        // Only flag 13 subjects get the collect icon, the share icon and the night back icon.
        // Their collect click runs toggleCollect once the saved login reports it is ready.
        if (newsItem.getFlag() == 13) {
            mToolBarLayout.setMenuItemLeftImage(R.mipmap.collect_light_normal);
            mToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_share);

            mToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);

            mToolBarLayout.setMenuItemLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginManager
                            .getSavedLogin()
                            .login(NewsSubjectActivity.this, new LoginCallback() {
                                @Override
                                public void onReady() {
                                    toggleCollect();
                                }
                            });
                }
            });
        }

        // loadData needs the adapter and recycler view set up above, and the channel and
        // mainHandler from initData.
        loadData();

    }

    /**
     * Sets only the left icon, for flag 13 alone. It is called after every change to isCollected.
     */
    protected void updateCollectIcon() {
        if (newsItem.getFlag() != 13) {
            return;
        }
        int resource;
        if(isCollected) {
            resource = R.mipmap.collect_highlighted;
        } else {
            resource = R.mipmap.collect_light_normal;
        }
        mToolBarLayout.setMenuItemLeftImage(resource);
    }

    protected void loadMore() {
        if (mySuperRecyclerView != null) {
            mySuperRecyclerView.loadMoreComplete();
        }
    }

    protected void updateTitle() {
        mToolBarLayout.setMyTitle(newsItem.getSubject_name());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subjectAdapter != null) {
            // The cast selects the List overload of setItems, which empties the adapter as the
            // screen goes away.
            subjectAdapter.setItems((List<NewsListItemEntity>) null);
        }
    }


    protected void showShareMenu() {

        NewShareMenuPop menuPop = new NewShareMenuPop(this);
        menuPop.setAnchorView(getWindow().getDecorView());
        // The share entity is built at this moment from newsItem, so it holds whatever the latest
        // subject reply stored there.
        menuPop.setShareListener(new SocialShareManager(this, buildShareEntity(), shareListener));
        menuPop.show();

        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsItem.getNews_id());
        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_SHARE_SUBJECT, params);

    }

    protected SocialShareEntity buildShareEntity() {
        return new SocialShareEntity(newsItem.getShare_url(), newsItem.getBig_img(), newsItem.getShare_title(), newsItem.getSubject_desc());
    }

    protected void requestSubject() {
        // Each call restarts at page 0 with 20 items per page, and a reply with items moves page
        // to 1.
        page = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("subject_id", newsItem.getSubject_id());
        params.put("page", page);
        params.put("page_size", 20);
        params.put("channel_type", newsItem.getSubject_type());

        request(this, "getSubject", params, new JsonResponseHandler2<NewsSubjectListEntity>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (mySuperRecyclerView != null) {
                    mySuperRecyclerView.setRefreshing(false);
                }
                if (progressLayout != null) {
                    progressLayout.hideLoading();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingFirstPage = true;
                if (mySuperRecyclerView != null) {
                    mySuperRecyclerView.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String message, HttpResponseEntity<NewsSubjectListEntity> responseEntity) {
                super.onSuccess(statusCode, headers, message, responseEntity);

                // The subject fields are copied into newsItem only when the reply has an object
                // with a list. A reply without one but with a nonzero status shows its message as
                // a toast instead.
                if (responseEntity != null && responseEntity.getObject() != null && responseEntity.getObject().getSk_List() != null) {
                    String subject_name = responseEntity.getObject().getSubject_name();
                    String subject_desc = responseEntity.getObject().getSubject_desc();
                    String big_img = responseEntity.getObject().getBig_img();
                    String head_img = responseEntity.getObject().getHead_img();
                    String share_title = responseEntity.getObject().getShare_title();
                    boolean is_subscribed = responseEntity.getObject().is_subscribed();

                    // Only the name is defaulted to an empty string, so the title never receives
                    // null; the other fields are stored as received.
                    subject_name = (subject_name == null) ? "" : subject_name;
                    newsItem.setSubject_name(subject_name);
                    newsItem.setSubject_desc(subject_desc);
                    newsItem.setShare_title(share_title);
                    newsItem.setBig_img(big_img);
                    newsItem.setShare_url(responseEntity.getObject().getShare_url());
                    newsItem.setIs_subscribed(is_subscribed);
                    newsItem.setHead_img(head_img);
                    updateTitle();

                    final List<NewsListItemEntity> subjectItems = responseEntity.getObject().getSk_List();

                    if (mySuperRecyclerView != null) {
                        loadingFirstPage = false;
                        // An empty list gets a single kind 104 placeholder and load-more is ended.
                        // That placeholder is also cached, and loadCachedSubject checks for it at
                        // index 0. Because the list is then non-empty, the page check below passes
                        // as well.
                        if (ValueUtils.isEmptyList(subjectItems)) {
                            mySuperRecyclerView.loadMoreComplete();
                            NewsListItemEntity placeholder = new NewsListItemEntity(-1L);
                            placeholder.setKind(104);
                            subjectItems.add(placeholder);
                        }
                        subjectAdapter.setItems(buildItemList(subjectItems, true));
                    }
                    if (!ValueUtils.isEmptyList(subjectItems)) {
                        page++;
                    }

                    // The raw list, not the built rows, replaces the cache off the main thread, so
                    // a cached list shown later has no header or kind -31 row.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().replaceNewsForChannel(subjectItems, channel);
                        }
                    });

                } else if (responseEntity != null && responseEntity.getStatus() != 0) {
                    ToastUtil.show(NewsSubjectActivity.this, responseEntity.getMessage());
                }
            }
        });
    }

    /**
     * Flattens the reply into adapter rows: each kind 30 item is followed by its children, and a
     * SubjectItem records the row index that item will hold. The offset of 2 in count + 2 allows
     * for the header at index 0 and the kind -31 row inserted at 1. Example: A (kind 30, 3
     * children) then B (kind 30) gives A index 2; count then reaches 4, so B gets index 6. The
     * final rows are header, -31, A, the three children, B.
     */
    protected List<NewsListItemEntity> buildItemList(final List<NewsListItemEntity> items, boolean showHeadItem) {
        final List<NewsListItemEntity> results = new ArrayList<>();
        if (showHeadItem) {
            results.add(buildHeadItem());
        }

        List<SubjectListRecyclerAdapter.SubjectItem> subjectItems = new ArrayList<>();

        int count = 0;
        for (NewsListItemEntity item : items) {
            if (item.getKind() == 30) {
                results.add(item);
                subjectItems.add(new SubjectListRecyclerAdapter.SubjectItem(count + 2, item.getSk_kind()));
                if (!ValueUtils.isEmptyList(item.getList())) {
                    results.addAll(item.getList());
                    count += item.getList().size();
                }
            } else {
                results.add(item);
            }
            ++count;
        }

        // The kind -31 row and the adapter's subject positions are added only when at least one
        // kind 30 item was seen.
        if (!ValueUtils.isEmptyList(subjectItems)) {
            NewsListItemEntity entity = new NewsListItemEntity();
            entity.setKind(-31);
            results.add(1, entity);

            subjectAdapter.setSubjects(subjectItems);
        }

        return results;
    }

    /**
     * Turns newsItem itself into the header row: flags 5, 13 and 15 set its kind to 102, 101 and
     * 103, and any other flag returns it with its kind unchanged.
     */
    protected NewsListItemEntity buildHeadItem() {
        int itemType;
        int flag = newsItem.getFlag();
        // only these flags get a dedicated header view type
        switch (flag) {
            case 5:
                itemType = 102;
                break;
            case 13:
                itemType = 101;
                break;
            case 15:
                itemType = 103;
                break;
            default:
                return newsItem;
        }
        newsItem.setKind(itemType);

        return newsItem;
    }

    protected void loadCachedSubject() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The DbManager read runs on the executor thread, and mainHandler posts the result
                // back to the main thread before any view is touched.
                final List<NewsListItemEntity> cached = DbManager.getInstance().getNewsForChannel(channel);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached rows are shown only while no network list has arrived, so a late
                        // cache read cannot replace fresher rows. An empty cache changes nothing.
                        if (subjectAdapter != null && !ValueUtils.isEmptyList(cached) && loadingFirstPage && mySuperRecyclerView != null) {
                            // A kind 104 first item is the placeholder cached for an empty
                            // subject, so load-more is ended just as it is for a live empty reply.
                            if (cached.get(0).getKind() == 104) {
                                mySuperRecyclerView.loadMoreComplete();
                            }
                            subjectAdapter.setItems(cached);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each result logs a SHARE event with type 2. Only onWeixinShare sends the subject id.
     */
    private ShareCallback shareListener = new ShareCallback() {
        @Override
        public void onPraise() {

        }

        @Override
        public void onQqShare(boolean isQzone) {
            Map<String, Object> shareParams = new HashMap<>();
            shareParams.put("platform", isQzone ? 4 : 2);
            shareParams.put("id", "");
            shareParams.put("type", 2);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, shareParams);
        }

        @Override
        public void onWeixinShare() {
            Map<String, Object> shareParams = new HashMap<>();
            // The WeChat, Moments and Weibo platform values are enum ordinals, while the QQ
            // handler puts literal numbers.
            shareParams.put("platform", RecordManager.Platform.WeiXin.ordinal());
            shareParams.put("id", newsItem.getSubject_id());
            shareParams.put("type", 2);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, shareParams);
        }

        @Override
        public void onMomentsShare() {
            Map<String, Object> shareParams = new HashMap<>();
            shareParams.put("platform", RecordManager.Platform.PYQ.ordinal());
            shareParams.put("id", "");
            shareParams.put("type", 2);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, shareParams);
        }

        @Override
        public void onWeiboShare() {
            Map<String, Object> shareParams = new HashMap<>();
            shareParams.put("platform", RecordManager.Platform.WeiBo.ordinal());
            shareParams.put("id", "");
            shareParams.put("type", 2);
            RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.SHARE, shareParams);
        }

        @Override
        public void dismissShareMenu() {

        }

        @Override
        public SocialShareEntity getShareEntity() {
            return null;
        }
    };
}
