/*
 * Shows the news screen as a tab strip over a paged list of channel fragments, with an area label,
 * a user avatar, a search entry and a channel-set panel that opens over the pages. initViews
 * restores the saved area, then calls initChannels, which reads the default channels on a
 * TaskExecutor worker and posts buildPages to the main-thread handler; buildPages gives the
 * fragments to ChannelPagerAdapter, which rebuilds the tabs, and sets pendingTab for the tab
 * strip's next layout pass. EventBus events rebuild the pages, change the area, close the panel or
 * scroll a page to the top. The handler and the EventBus registration come from onCreate and must
 * exist before initChannels' posted work runs. A one-shot AMap location fix can ask the server for
 * a matching area.
 */
package com.teldelor.cbgc.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AreaEntity;
import com.teldelor.cbgc.data.entity.AreaListEntity;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.AreaChooseEvent;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.event.CloseChannelSetViewEvent;
import com.teldelor.cbgc.event.GetLocationEvent;
import com.teldelor.cbgc.event.GoToChannelEvent;
import com.teldelor.cbgc.event.LocationUpdateEvent;
import com.teldelor.cbgc.event.NewsDiscoverScrollToTopEvent;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.event.ShowDrawerEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.AreaListActivity;
import com.teldelor.cbgc.ui.activity.NewSearchActivity;
import com.teldelor.cbgc.ui.adapter.ChannelListResponseHandler;
import com.teldelor.cbgc.ui.adapter.FragmentTabPagerAdapter;
import com.teldelor.cbgc.ui.view.ChannelSetView;
import com.teldelor.cbgc.ui.view.HorizontalViewPager;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.FixedDurationScroller;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;
import com.teldelor.cbgc.util.ChannelLoader;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.PreferenceHelper;
import com.teldelor.cbgc.util.ValueUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CG_NewsFragment extends BaseFragment implements ChannelSetView.AnimationCallback {

    @BindView(R.id.box_avatar)
    RelativeLayout boxAvatar;

    @BindView(R.id.imageView_avatar)
    ImageView imageViewAvatar;

    @BindView(R.id.tab_bar_layout)
    RelativeLayout topLayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * ID: discover_viewpager
     * 内容主要显示区（包含资讯、视频、专题等）
     */
    @BindView(R.id.discover_viewPager)
    HorizontalViewPager viewPager;

    @BindView(R.id.textView_msg_num)
    TextView txtMessageNum;

    @BindView(R.id.channelSetView)
    ChannelSetView channelSetView;

    @BindView(R.id.textView_myTitle)
    TextView textViewMyTitle;

    @BindView(R.id.imageView_plus)
    ImageView imageViewPlus;

    @BindView(R.id.layout_all)
    RelativeLayout allLayout;

    @BindView(R.id.line_top)
    View lineTop;

    private ChannelPagerAdapter pagerAdapter;
    /**
     * Assigned on a TaskExecutor worker in initChannels and read on the main thread by
     * onPageSelected; its order matches the pages built from it, so a page index is also an index
     * into this list.
     */
    private List<ChannelEntity> channels; //ViewPage对应的频道

    @BindView(R.id.tv_location)
    TextView mLocationTv;

    @BindView(R.id.iv_search)
    ImageView mSearchIv;

    @BindView(R.id.rl_title_bar)
    RelativeLayout mTitleBarRl;

    /**
     * Changed only by openChannelSet and closeChannelSet, which each check it first, so a repeated
     * open or close does nothing.
     */
    private boolean channelSetOpen;

    private Animation plusOpenAnim, plusCloseAnim, titleShowAnim, titleHideAnim;
    private Animation tabShowAnim, tabHideAnim;

    /**
     * Page whose tab the strip should scroll to on its next layout pass; -1 means nothing is
     * pending.
     */
    private int pendingTab = -1;
    /**
     * Current area: restored from preferences, replaced by applyArea, or defaulted from the area
     * list when nothing was saved.
     */
    private AreaEntity area;
    private AreaListEntity areaList;
    private Handler handler;
    private AbstractProgressView locationPopup;
    /**
     * Channel shown when the fragment was last paused; a type-3 ChannelModifyEvent reselects it
     * after the pages are rebuilt.
     */
    private ChannelEntity lastChannel;

    /**
     * Set only through setContext and passed to each NewsListFragment that buildPages creates; it
     * stays null unless setContext is called.
     */
    private Context context;

    /**
     * Set when the channel-set panel opens; closeChannelSet subtracts it from the close time to
     * get usedTime.
     */
    protected long startTime;
    protected long usedTime;
    //定位
    private com.amap.api.location.AMapLocationClient locationClient;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discover;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    /**
     * 界面初始化
     * @param view
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Restores the area first, because the label text chosen below depends on it.
        loadSavedArea();

        loadAvatar();

        // A missing area, an empty name or a name containing "四川" shows the default city string;
        // any other name is shown with "观察" appended.
        if (area == null || TextUtils.isEmpty(area.getLocation_name()) || area.getLocation_name().contains("四川")) {
            mLocationTv.setText(getString(R.string.title_bar_defult_city));
        } else {
            mLocationTv.setText(area.getLocation_name() + "观察");
        }

        // Created before initChannels, whose posted rebuild dismisses this popup. onRetry()
        // refetches the user's channels with this popup as the progress view.
        locationPopup = new AbstractProgressView(getContext()) {

            @Override
            public void onRetry() {
                ChannelLoader.fetchMyChannels(CG_NewsFragment.this.getContext(),
                        new ChannelListResponseHandler(CG_NewsFragment.this.getContext()).setLoading(true, locationPopup));
            }
        };
        /** 更新ViewPage */
        initChannels(ChannelModifyEvent.getInstance());

        // Registers this fragment's onOpen and onClose so the panel can reorder the stacked views
        // while it animates.
        channelSetView.setiAnimation(this);

        // Returning true consumes every touch on the title, so taps on it are not passed to the
        // views behind it while the panel is open.
        textViewMyTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        plusOpenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.plus_rotate_open);
        plusCloseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.plus_rotate_close);
        titleShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.title_show);
        titleHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.title_hide);

        // The tab strip and avatar get their own instances of the same animations; sharing the
        // title instances would also fire the title listeners below for these views.
        tabShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.title_show);
        tabHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.title_hide);

        // When the title starts to appear, it, the plus icon and the top line are raised above the
        // tab strip and made visible before the animation plays.
        titleShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textViewMyTitle.bringToFront();
                imageViewPlus.bringToFront();
                lineTop.bringToFront();
                textViewMyTitle.setVisibility(View.VISIBLE);
                lineTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Once the title has finished hiding, it and the line are removed from layout and the
        // avatar and tab strip are raised again; the plus icon is raised last in both listeners,
        // so it stays on top.
        titleHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewMyTitle.setVisibility(View.GONE);
                lineTop.setVisibility(View.GONE);
                boxAvatar.bringToFront();
                tabLayout.bringToFront();
                imageViewPlus.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // setScrollPosition needs tabs that have been laid out, so the pending tab from buildPages
        // is applied here and then reset to -1 so that later layout passes do not scroll again.
        tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (pendingTab >= 0) {
                    tabLayout.setScrollPosition(pendingTab, 0, true);
                    pendingTab = -1;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Stops any playing video, records the switch, and clears the channel's new-content
            // label if it is set.
            @Override
            public void onPageSelected(final int position) {
                // 切换频道记录
                CoverVideoPlayer.releaseAllVideos();

                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 0);
                params.put("channelId", channels.get(position).getChannel_id());
                params.put("channelType", channels.get(position).getType());
                RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CHANNEL_SWITCH, params);

                // A label of 1 marks the channel as new. It is cleared in memory first, then in
                // the database on a worker thread, and then on the main thread the panel reloads
                // and the tab is rebound so its badge is hidden.
                if (!ValueUtils.isEmptyList(channels) && null != channels.get(position) && channels.get(position).getLabel() == 1) {
                    channels.get(position).setLabel(0);
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DbManager.getInstance().clearChannelLabel(channels.get(position));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (channelSetView != null) {
                                        channelSetView.reloadMyChannels();
                                    }
                                    if (tabLayout != null) {
                                        bindSelectedTab(tabLayout.getTabAt(position),
                                                channels.get(position));
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        // Both requests are asynchronous; initViews returns before the area list or a location fix
        // arrives.
        requestAreaList();
        startLocating();
    }

    /**
     * 上传位置信息
     * @param position_code
     */
    public void setChannelByPosition(String position_code) {
        // Sends the area's position code along with the JPush registration ID; the reply is
        // handled by the plain JsonResponseHandler2 with nothing added here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("position_code", position_code);
        params.put("push_id", JPushInterface.getRegistrationID(getContext()));
        sendRequest(getContext(), "setChannelByPosition", params, new JsonResponseHandler2(getContext()));
    }

    /**
     * Returns true only when the panel was open and has now been closed, so a caller can tell that
     * the request was handled.
     */
    public boolean closeChannelSetIfOpen() {
        if (!channelSetOpen) {
            return false;
        }
        closeChannelSet();
        return true;
    }

    /**
     * 地区选择回调
     */
    @OnClick(R.id.tv_location)
    public void clickLocation() {

        // Does nothing until requestAreaList has stored a non-empty list and an area exists,
        // because the chooser needs both.
        if (areaList == null || ValueUtils.isEmptyList(areaList.getList()) || area == null) {
            return;
        }

        // Both objects go into the intent as extras; putExtra accepts them only as Serializable or
        // Parcelable values.
        Intent intent = new Intent(getActivity(), AreaListActivity.class);
        intent.putExtra("list", areaList);
        intent.putExtra("item", area);
        startActivity(intent);

    }

    /**
     * 点击搜索
     * @param view
     */
    @OnClick(R.id.iv_search)
    public void clickSearch(View view) {
        Intent intent = new Intent(getContext(), NewSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClose() {
        // The last view brought to front is drawn on top: when the panel closes, the pager covers
        // it; topLayout stays above both.
        channelSetView.bringToFront();
        viewPager.bringToFront();
        topLayout.bringToFront();
    }

    @Override
    public void onOpen() {
        // Reverses the order used in onClose, so the panel is drawn over the pager while topLayout
        // still stays on top.
        viewPager.bringToFront();
        channelSetView.bringToFront();
        topLayout.bringToFront();
    }

    @Override
    public String getFragmentName() {
        return "";
    }

    /**
     * Adapter whose setItems also rebuilds the tab strip. It reads items through the outer
     * pagerAdapter field, so that field must already point at this adapter when setItems is
     * called, as initChannels arranges.
     */
    private class ChannelPagerAdapter extends FragmentTabPagerAdapter<ChannelBaseFragment> {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setItems(List<ChannelBaseFragment> fragments) {
            super.setItems(fragments);
            if (tabLayout != null) {
                // setupWithViewPager recreates the tabs from the adapter titles, so each call to
                // setItems gives fresh tabs without custom views.
                tabLayout.setupWithViewPager(viewPager);
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // Tab 0 gets the selected style at first; when buildPages then selects another
                    // page, the pager's tab link fires the listener below, which restyles both
                    // tabs.
                    if (i == 0) {
                        inflateSelectedTab(tabLayout.getTabAt(i), pagerAdapter.getPageTitle(i), pagerAdapter.getItems().get(i).getChannel());
                    } else {
                        inflateTab(tabLayout.getTabAt(i), pagerAdapter.getPageTitle(i), pagerAdapter.getItems().get(i).getChannel());
                    }

                    //设置padding
                    try {
                        ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i)).setPadding(0, 0, 0, 0);
                    } catch (Exception e) {
                        // The padding is cleared on TabLayout's internal child views, reached by
                        // casting; any failure is only logged and the tab keeps its default
                        // padding.
                        LogUtil.logError("设置tab padding 失败!");
                    }
                }

                // The base listener switches the pager page; the overrides restyle the selected
                // and unselected tabs, record the switch, and on reselect scroll the current page
                // to the top and refresh it.
                tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);

                        ChannelEntity channel = pagerAdapter.getItems().get(tab.getPosition()).getChannel();
                        bindSelectedTab(tab, channel);

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("type", 0);
                        params.put("channelId", channel.getChannel_id());
                        params.put("channelType", channel.getType());
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CHANNEL_SWITCH, params);//主界面切换频道
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        super.onTabUnselected(tab);
                        ChannelEntity channel = pagerAdapter.getItems().get(tab.getPosition()).getChannel();
                        bindTab(tab, channel);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        super.onTabReselected(tab);
                        scrollCurrentToTop();
                    }
                });
            }

        }
    }

    /**
     * Restyles an existing tab as unselected; passing null text keeps the name already shown.
     */
    private void bindTab(TabLayout.Tab tab, ChannelEntity channel) {
        fillTabView(tab.getCustomView(), null, channel);
    }

    private void inflateTab(TabLayout.Tab tab, CharSequence text, ChannelEntity channelEntity) {
        // A custom view is inflated only when tab.getCustomView() returns null, so tabs that already have one
        // are not re-inflated.
        if (null != tab && null == tab.getCustomView()) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.main_tab, null);
            tab.setCustomView(tabView);
            fillTabView(tabView, text, channelEntity);
        }
    }

    /**
     * Leaves the tab untouched unless the view contains both the name and the badge; a null
     * channel keeps the current badge and padding and only resets the unselected text style.
     */
    private void fillTabView(View tabView, CharSequence text, ChannelEntity channelEntity) {
        if (null == tabView) {
            return;
        }
        TextView tv = (TextView) tabView.findViewById(R.id.textView_channelName);
        ImageView update = (ImageView) tabView.findViewById(R.id.imageView_new_in_main);
        if (null == tv) {
            return;
        }
        if (null == update) {
            return;
        }
        if (channelEntity != null) {
            // Label 1 shows the badge and widens the side padding to make room for it.
            if (1 == channelEntity.getLabel()) {
                update.setVisibility(View.VISIBLE);
                setTabPadding(tv, true);
            } else {
                update.setVisibility(View.GONE);
                setTabPadding(tv, false);
            }
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_in_channel_list_normal));
        tv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.channelTextColor));
        tv.setTypeface(Typeface.DEFAULT);

        if (null != text) {
            tv.setText(text);
        }
    }

    private void setTabPadding(TextView tv, boolean update) {
        if (null == tv) {
            return;
        }
        // Side padding is 12dp, or 15dp when the badge is shown; top and bottom padding are kept.
        int padding = (int) DensityUtils.dp2px(12);
        if (update) {
            padding = (int) DensityUtils.dp2px(15);
        }
        tv.setPadding(padding, tv.getPaddingTop(), padding, tv.getPaddingBottom());
    }

    /**
     * 滚动到当前显示页面的最顶部
     */
    public void scrollCurrentToTop() {
        // Only NewsListFragment pages can scroll to the top and refresh; any exception from the
        // lookup is printed and ignored.
        if (null == pagerAdapter || null == viewPager) {
            return;
        }
        try {
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof NewsListFragment) {
                ((NewsListFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).scrollToTopAndRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the event handlers below can
        // fire while the view is not shown.
        EventBus.getDefault().register(this);
        // Created in onCreate on the main thread, so work posted to it from worker threads runs on
        // the main thread.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Saves the area as JSON under the same preference key that loadSavedArea reads, updates the
     * label and refetches the user's channels. An empty name leaves the label unchanged.
     */
    private void applyArea(AreaEntity area) {
        this.area = area;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String areaString = gson.toJson(area);
        PreferenceHelper.putString(getContext(), getContext().getString(R.string.preference_area_channel), areaString);
        if (!TextUtils.isEmpty(area.getLocation_name())) {
            // A name containing "四川" shows "本地资讯" here; any other name is shown with "观察"
            // appended.
            if (area.getLocation_name().contains("四川")) {
                mLocationTv.setText("本地资讯");
            } else {
                mLocationTv.setText(area.getLocation_name() + "观察");
            }
        }
        ChannelLoader.fetchMyChannels(getContext(), new ChannelListResponseHandler(getContext()));
    }

    /**
     * onEvent runs on the thread that posted the event. Along with applying the area, it clears
     * the location-dialog check flag and sends the new position code to the server.
     */
    public void onEvent(AreaChooseEvent area) {
        applyArea(area.mAreaEntity);
        PreferenceHelper.putBoolean(getContext(), getContext().getString(R.string.preference_show_location_dialog_check), false);
        setChannelByPosition(area.mAreaEntity.getPosition_code());
    }

    /**
     * Applies the updated area and, when the popup exists, shows its hint overlay.
     */
    public void onEvent(LocationUpdateEvent area) {
        applyArea(area.getData());
        if (locationPopup != null) {
            locationPopup.showHintOverlay(getContext());
        }
    }

    /**
     * The onEventMainThread handlers run on the main thread, as their view changes require.
     */
    public void onEventMainThread(ChannelModifyEvent event) {
        initChannels(event);
    }

    public void onEventMainThread(CloseChannelSetViewEvent event) {
        closeChannelSet();
    }

    public void onEventMainThread(GoToChannelEvent event) {
        scrollToPage(event.getScrollTo());
    }

    public void onEventMainThread(NewsDiscoverScrollToTopEvent event) {
        scrollCurrentToTop();
    }

    public void onEventMainThread(ProfileUpdateEvent event) {
        loadAvatar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so that a type-3 rebuild in buildPages can return to the same channel.
        lastChannel = getCurrentChannel();
    }

    private void scrollToPage(int page) {
        // Rejects out-of-range pages, including the -1 that indexOf returns for a channel not in
        // the list. The page is set without animation.
        if (page < 0 || page >= pagerAdapter.getItems().size() || null == viewPager) {
            return;
        }
        viewPager.setCurrentItem(page,false);

    }

    /**
     * Each call creates a new adapter, so every channel page is rebuilt; a null event does
     * nothing.
     */
    private void initChannels(ChannelModifyEvent event) {
        if (null == event) {
            return;
        }
        // 替换ViewPager的滚动器以修改切换动画
        try {
            // Replaces ViewPager's private mScroller through reflection with a
            // FixedDurationScroller using a decelerate interpolator; if the field cannot be found
            // or set, the exception is ignored and the default scroller stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller mScroller = new FixedDurationScroller(viewPager.getContext(), new DecelerateInterpolator());
            scroller.set(viewPager, mScroller);
        } catch (NoSuchFieldException |
                IllegalArgumentException | IllegalAccessException e) {
        }

        // The parallax transformer acts on the view with id superRecyclerView inside each page.
        viewPager.setPageTransformer(false,new com.xgc1986.parallaxPagerTransformer.ParallaxPagerTransformer(R.id.superRecyclerView));

        pagerAdapter = new ChannelPagerAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);//按照页面个数预加载

        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                // An empty result returns without posting anything, so the new adapter stays empty
                // and the popup's loading state is left as it is.
                channels = DbManager.getInstance().getDefaultChannels();
                if (ValueUtils.isEmptyList(channels)) {
                    return;
                }

                // Building fragments and tabs touches views, so it is posted to the main-thread
                // handler.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (locationPopup != null) {
                            locationPopup.hideLoading();
                        }
                        buildPages(channels, event);
                    }
                });

            }
        });
    }

    /**
     * Sends the city and the district, the latter under the key "position", together with the push
     * registration ID.
     */
    private void fetchAreaByPosition(String cityName, String position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city", cityName);
        params.put("position", position);
        params.put("push_id", JPushInterface.getRegistrationID(getContext()));

        sendRequest(getContext(), "getChannelByPosition", params, new JsonResponseHandler2<AreaEntity>(getContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, HttpResponseEntity<AreaEntity> response) {
                super.onFailure(statusCode, headers, error, responseString, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<AreaEntity> response) {
                super.onSuccess(statusCode, headers, responseString, response);
                // A reply with no object is ignored and leaves the preferences as startLocating
                // reset them.
                if (response == null || response.getObject() == null) {
                    return;
                }
                AreaEntity myArea = response.getObject();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String myAreaString = gson.toJson(myArea);
                // The server's area is saved as the located region, not as the chosen area, and
                // the dialog flag is set. GetLocationEvent is then posted; this class has no
                // handler for it.
                PreferenceHelper.putString(CG_NewsFragment.this.getContext(), CG_NewsFragment.this.getString(R.string.preference_locate_region), myAreaString);
                PreferenceHelper.putBoolean(CG_NewsFragment.this.getContext(), CG_NewsFragment.this.getString(R.string.preference_show_location_dialog), true);
                EventBus.getDefault().post(new GetLocationEvent());
            }
        });
    }


    /**
     * Picks a fragment type for each channel: web channels get a NewsWebFragment that holds the
     * pager, governor channels get a GovernorListFragment, and the rest get a NewsListFragment
     * flagged true only at index 0. An empty list builds nothing.
     */
    private void buildPages(List<ChannelEntity> channels, ChannelModifyEvent event) {
        List<ChannelBaseFragment> fragments = new ArrayList<>();
        if (null != channels && channels.size() > 0) {
            for (int i = 0; i < channels.size(); i++) {
                fragments.add(
                        (channels.get(i).isWebType()
                                ?
                                NewsWebFragment.newInstance(channels.get(i)).setViewPager(viewPager)
                                :
                                (channels.get(i).isGovernorTye()
                                        ?
                                        GovernorListFragment.newInstance(channels.get(i))
                                        :
                                        NewsListFragment.newInstance(channels.get(i), i==0,context))));
            }
            if (pagerAdapter != null) {
                pagerAdapter.setItems(fragments);//更新ViewPage
            }
            //更新tab信息

            switch (event.getEvent_type()) {
                // Type 1 takes its page index straight from the event.
                case 1:
                    pendingTab = event.getScrollTo();
                    break;
                // Type 2 finds the event's channel with indexOf, which uses equals. For example, a
                // channel at index 3 gives pendingTab 3; a channel not in the list gives -1, which
                // both scrollToPage and the layout listener ignore.
                case 2:
                    ChannelEntity channel = event.getData();
                    pendingTab = channels.indexOf(channel);
                    break;
                // Type 3 goes back to the channel saved in onPause, or to page 0 when there is
                // none.
                case 3:
                    if (null == lastChannel) {
                        pendingTab = 0;
                    } else {
                        pendingTab = channels.indexOf(lastChannel);
                    }
                    break;
                default:
                    pendingTab = 0;
                    break;
            }
            // The pager switches at once; the tab strip follows when the layout listener sees
            // pendingTab.
            scrollToPage(pendingTab);
        }
    }

    /**
     * Restyles an existing tab as selected and keeps its current text.
     */
    private void bindSelectedTab(TabLayout.Tab tab, ChannelEntity channelEntity) {
        fillSelectedTabView(tab.getCustomView(), null, channelEntity);
    }

    private void inflateSelectedTab(TabLayout.Tab tab, CharSequence text, ChannelEntity channelEntity) {
        if (null != tab && null == tab.getCustomView()) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.main_tab, null);
            tab.setCustomView(tabView);

            fillSelectedTabView(tabView, text, channelEntity);
        }
    }

    /**
     * Same checks and badge handling as fillTabView, but with the larger selected text size and
     * the r1 color.
     */
    private void fillSelectedTabView(View tabView, CharSequence text, ChannelEntity channelEntity) {
        if (null == tabView) {
            return;
        }
        TextView tv = (TextView) tabView.findViewById(R.id.textView_channelName);
        ImageView update = (ImageView) tabView.findViewById(R.id.imageView_new_in_main);
        if (null == tv) {
            return;
        }
        if (null == update) {
            return;
        }
        if (channelEntity != null) {
            if (1 == channelEntity.getLabel()) {
                update.setVisibility(View.VISIBLE);
                setTabPadding(tv, true);
            } else {
                update.setVisibility(View.GONE);
                setTabPadding(tv, false);
            }
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_in_channel_list_choosed));
        tv.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.r1));
        tv.setTypeface(Typeface.DEFAULT);

        if (null != text) {
            tv.setText(text);
        }
    }

    /**
     * Returns null on any exception, for example before an adapter exists or while it has no
     * pages; openChannelSet passes that null on to the panel.
     */
    private ChannelEntity getCurrentChannel() {
        try {
            return pagerAdapter.getItems().get(viewPager.getCurrentItem()).getChannel();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With no saved JSON, area stays null and requestAreaList may pick a default later.
     */
    private void loadSavedArea() {
        String savedArea = PreferenceHelper.getString(getContext(), getContext().getString(R.string.preference_area_channel), "");
        if (TextUtils.isEmpty(savedArea)) {
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        area = gson.fromJson(savedArea, AreaEntity.class);
    }

    private void loadAvatar() {
        String avatarUrl;
        com.nostra13.universalimageloader.core.DisplayImageOptions imageLoaderOptions;

        // A saved login shows the avatar URL from the login result; otherwise a drawable URI loads
        // the bundled icon. The same icon covers an empty URI, loading and failure.
        if (LoginManager.getSavedLogin().onSaved()) {
            avatarUrl = LoginManager.getSavedLogin().getLoginResult().avatar;
            // The corner radius is 18dp converted to pixels for the screen density; at density 2.0
            // that gives 36 pixels.
            int DISPLAY_ROUND_PIXELS_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getContext().getResources().getDisplayMetrics());
            imageLoaderOptions = ImageOptions.defaultBuilder()
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DISPLAY_ROUND_PIXELS_SIZE))
                    .showImageForEmptyUri(R.mipmap.icon_avatar_small)
                    .showImageOnLoading(R.mipmap.icon_avatar_small)
                    .showImageOnFail(R.mipmap.icon_avatar_small)
                    .build();

        } else {
            avatarUrl = "drawable://" + R.mipmap.icon_avatar_small;
            int DISPLAY_ROUND_PIXELS_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getContext().getResources().getDisplayMetrics());
            imageLoaderOptions = ImageOptions.defaultBuilder()
                    .showImageForEmptyUri(R.mipmap.icon_avatar_small)
                    .showImageOnFail(R.mipmap.icon_avatar_small)
                    .showImageOnLoading(R.mipmap.icon_avatar_small)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DISPLAY_ROUND_PIXELS_SIZE))
                    .build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, imageViewAvatar, imageLoaderOptions);
    }

    /**
     * Sends no parameters. A non-zero status or a missing object leaves areaList unchanged, so
     * clickLocation keeps returning early.
     */
    private void requestAreaList() {
        HashMap<String, Object> params = new HashMap<>();
        sendRequest(getContext(), "getLocationList", params, new JsonResponseHandler2<AreaListEntity>(getContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response, HttpResponseEntity<AreaListEntity> httpResponse) {
                super.onSuccess(statusCode, headers, response, httpResponse);
                if (httpResponse.getStatus() != 0 || httpResponse.getObject() == null) {
                    return;
                }
                areaList = httpResponse.getObject();
                // Chosen only when nothing was saved: the first entry's first sub-city, or the
                // first entry itself when it has no sub-cities. An empty list leaves the area
                // unset.
                if (area == null && !ValueUtils.isEmptyList(areaList.getList())) {
                    if (areaList.getList().get(0).getSub_cities().size() > 0) {
                        area = areaList.getList().get(0).getSub_cities().get(0);
                    } else {
                        area = areaList.getList().get(0);
                    }
                }
            }
        });
    }

    @OnClick(R.id.layout_all)
    public void setChannel() {

        // Toggles the panel; the subscribe click is recorded only when the panel opens.
        if (!channelSetOpen) {
            RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CLICK_SUBSCRIBE);
            openChannelSet();
        } else {
            closeChannelSet();
        }

    }

    private void openChannelSet() {
        if (!channelSetOpen) {

            playTitleShow();
            playPlusOpen();
            // The current channel, which may be null, is passed to the panel; the title bar is
            // hidden while the panel is open.
            channelSetView.open(getCurrentChannel());
            mTitleBarRl.setVisibility(View.GONE);
            channelSetOpen = !channelSetOpen;
            // Marks the start of the session that closeChannelSet times.
            startTime = System.currentTimeMillis();
        }
    }

    private void closeChannelSet() {
        if (channelSetOpen) {
            playTitleHide();
            playPlusClose();
            channelSetView.close();
            mTitleBarRl.setVisibility(View.VISIBLE);
            channelSetOpen = !channelSetOpen;
            // Elapsed time is in milliseconds and is sent as whole seconds; 4500 ms is recorded as
            // 4.
            usedTime = System.currentTimeMillis() - startTime;
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", 4);
            params.put("time", usedTime / 1000);
            RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.TIME_USE, params);
        }
    }

    private void playPlusOpen() {
        imageViewPlus.startAnimation(plusOpenAnim);
    }

    private void playPlusClose() {
        imageViewPlus.startAnimation(plusCloseAnim);
    }

    /**
     * The title gets the show animation, whose listener raises it, while the tab strip and avatar
     * share the hide instance.
     */
    private void playTitleShow() {
        textViewMyTitle.startAnimation(titleShowAnim);
        tabLayout.startAnimation(tabHideAnim);
        imageViewAvatar.startAnimation(tabHideAnim);
    }

    /**
     * Reverses playTitleShow: the title's hide listener restores the tab strip to the front when
     * it ends.
     */
    private void playTitleHide() {
        textViewMyTitle.startAnimation(titleHideAnim);
        tabLayout.startAnimation(tabShowAnim);
        imageViewAvatar.startAnimation(tabShowAnim);
    }

    @OnClick(R.id.imageView_setting)
    void goSetFragment() {
        // Only posts the event; opening the drawer is up to whichever subscriber handles
        // ShowDrawerEvent.
        EventBus.getDefault().post(new ShowDrawerEvent());
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        //声明定位返回监听
        com.amap.api.location.AMapLocationListener locationListener = new com.amap.api.location.AMapLocationListener() {

            // Acts only on a fix with error code 0 and a non-empty district. It asks the server
            // for an area unless the saved area's name is contained in the district and the area's
            // position code equals the fix's ad code.
            @Override
            public void onLocationChanged(com.amap.api.location.AMapLocation location) {
                //定位成功回调信息，设置相关消息
                if (null != location && location.getErrorCode() == 0) {
                    if (TextUtils.isEmpty(location.getDistrict())) {
                        return;
                    }
                    // For example, a saved name "Alpha" with district "Alpha District" and a
                    // matching ad code means the fix is the area already saved, so no request is
                    // sent.
                    if (area != null && location.getDistrict().contains(area.getLocation_name()) && location.getAdCode().equals(area.getPosition_code())) {
                        //定位到的地区是以前定位到的地区
                        return;
                    }
                    fetchAreaByPosition(location.getCity(), location.getDistrict());
                }
            }
        };

        // Clears the dialog flag and the located region before each run, so a value from an
        // earlier run does not survive; fetchAreaByPosition sets them again on success.
        PreferenceHelper.putBoolean(getContext(), getString(R.string.preference_show_location_dialog), false);
        PreferenceHelper.putString(getContext(), getString(R.string.preference_locate_region), "");
        //初始化定位
        locationClient = new com.amap.api.location.AMapLocationClient(getContext());
        locationClient.setLocationListener(locationListener);
        com.amap.api.location.AMapLocationClientOption option = new com.amap.api.location.AMapLocationClientOption();
        // High-accuracy mode asks for a single fix with address data, since the listener needs
        // district, city and ad code; Wi-Fi active scanning is on and mock locations are not
        // accepted.
        option.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }
}
