/*
 * Opens one or more news items in a swipeable pager, one page per item, and also hosts the web
 * view's file chooser. onCreate reads either a Gson-encoded array under "data_array", kept in the
 * shared static newsList, or a single serializable item under "data". It then picks the theme and
 * window style from the item's flag, and only after that calls super.onCreate. initData records an
 * analytics event keyed by the launch route, and initViews fills NewsDetailPagerAdapter from the
 * single item or the shared list. The web view hands pending upload callbacks in through the
 * UploadMonitor setters, and onActivityResult delivers the chosen URIs and drops each callback
 * after one use.
 */
package com.teldelor.cbgc.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.adapter.NewsDetailPagerAdapter;
import com.teldelor.cbgc.ui.widget2.CoverViewPager;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;
import com.teldelor.cbgc.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsDetailActivity extends BaseActivity implements SafeWebView.UploadMonitor{


    /**
     * Filled by NewsDetailActivity_ViewBinding from the container id; holds one page per news
     * item.
     */
    @BindView(R.id.container)
    CoverViewPager mContainer;

    NewsDetailPagerAdapter adapter;

    /**
     * Shared across every instance of this screen. Each list-mode launch replaces it, and
     * onDestroy clears it only when this instance's item is the first entry.
     */
    public static List<NewsListItemEntity> newsList;

    /**
     * Pending single-URI file-chooser callback set by the web view; answered and nulled in
     * onActivityResult, and given null on cancel.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-URI file-chooser callback; when set it takes precedence over uploadMessage and
     * is answered in handleFileChooserResult.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * The item this screen opened with: the "data" extra, or the first entry of the "data_array"
     * list; stays null when neither yields an item.
     */
    private NewsListItemEntity newsItem;
    /**
     * Detail of the page last selected in the pager, copied from that page's fragment on each
     * selection.
     */
    private NewsDetail newsDetail;
    public boolean hasLoaded =false;

    /**
     * False only when a non-empty "data_array" was parsed; decides whether the adapter gets a
     * one-item list or the shared newsList, and whether onDestroy may clear that list.
     */
    private boolean isSingleItem = true;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_news_detail;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {

    }

    @Override
    protected void initData() {
        super.initData();

        // Launch route; an empty or absent value skips the route event.
        String from = getIntent().getStringExtra("from");

        if(!TextUtils.isEmpty(from) && newsItem != null) {
            HashMap<String, Object> params = new HashMap<>();
            // Dereferences newsItem, which onCreate assigns before super.onCreate runs, or leaves
            // null when the screen finishes at once.
            params.put("newsId", newsItem.getNews_id());
            // route codes of the news detail record event
            if(from.equals("list")){
                // Only the list route adds channel id and type, sent as strings.
                params.put("from", 2);
                params.put("channelId", "" + newsItem.getChannel_id());
                params.put("channelType", "" + newsItem.getChannel_type());
            }else if(from.equals("rela")){
                params.put("from", 3);
            }else if(from.equals("read")){
                params.put("from", 4);
            }else if(from.equals("search")){
                params.put("from", 5);
            }else if(from.equals("subs")){
                params.put("from", 6);
            }
            RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.NEWS_DETAIL,params);
        }

        // Push launches record their own event, separate from the route event above, so an intent
        // carrying both extras records two events.
        if (getIntent().getBooleanExtra("from_push",false) && newsItem != null){
            HashMap<String, Object> params = new HashMap<>();
            // The route code is the PUSH constant's ordinal, so reordering NewsDetailRoute changes
            // the recorded number.
            params.put("from", RecordManager.NewsDetailRoute.PUSH.ordinal());
            params.put("newsId", newsItem.getNews_id());
            RecordManager.recordEventWithParams(RecordManager.Where.APP, RecordManager.Action.NEWS_DETAIL,params);
        }
    }

    @Override
    protected void initViews() {
        // newsItem is null when the intent had no usable item, for example a "data_array" that
        // parsed to an empty list; closing here avoids building an adapter with nothing to show.
        if (null == newsItem) {
            finish();
            return;
        }


        adapter =new NewsDetailPagerAdapter(getSupportFragmentManager());
        // Single mode builds a fresh one-element list; list mode passes the shared static list.
        if(isSingleItem) {
            List<NewsListItemEntity> itemEntities = new ArrayList<>();
            itemEntities.add(newsItem);
            adapter.setItems(itemEntities);
        }else {
            adapter.setItems(newsList);
        }

        mContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps newsDetail in step with the page the user swipes to.
                newsDetail = adapter.getFragment(position).newsDetail;
            }
        });
        mContainer.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive.
        mContainer.setOffscreenPageLimit(2);
        // Called with the opened item only, so swiping to other pages adds nothing here.
        NewsRepository.getInstance().addCredits(newsItem.getNews_id(),4);
    }

    @Override
    public void refreshFragmentTheme() {

    }

    public NewsListItemEntity getNewsItem(){
        return newsItem;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data){

        // 10000 is the request code shared with onActivityResult for the web view's chooser.
        if (requestCode == 10000) {
            if (uploadMessageAboveL == null)
                return;
            // Stays null on cancel or when no intent came back, and the callback then receives
            // null.
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple selection gives one URI per clip item, so three picked files give a
                    // three-entry array.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // A data string, when present, replaces any clip results with a single URI, so
                    // three clip items plus a data string deliver one URI.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Answer the web view, then drop the callback so a later result cannot reach it again.
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result of the file chooser opened for the web view
        if (requestCode == 10000) {
            // No web view upload is waiting, so the result is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // Only the single-URI callback uses this value; it is null for a cancelled pick or a
            // missing intent.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // When both callbacks are set, the array callback is answered and uploadMessage is
            // left pending.
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
                return;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    @Override
    public void setUploadMessageAboveL(ValueCallback<Uri[]> valueCallback) {
        this.uploadMessageAboveL = valueCallback;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes fullscreen; portrait clears the fullscreen bit through the window
        // attributes and also clears FLAG_LAYOUT_NO_LIMITS.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default window style, applied before the item is read; flag 3 items switch it to 1
        // below.
        setWindowStyle(10);
        Intent intent = getIntent();
        // List mode: the extra is a JSON array of items decoded with Gson.
        if (intent.hasExtra("data_array")) {
            Type type = new TypeToken<List<NewsListItemEntity>>() {
            }.getType();
            List<NewsListItemEntity> newsListItemEntities = new Gson().fromJson(intent.getStringExtra("data_array"), type);

            // A null or empty parse leaves newsItem null and isSingleItem true, so initViews
            // finishes the screen.
            if (null != newsListItemEntities && newsListItemEntities.size() > 0) {
                newsItem = newsListItemEntities.get(0);
                // Stores a copy in the static field, replacing whatever list an earlier launch
                // left there.
                newsList = new ArrayList<>(newsListItemEntities);
                isSingleItem = false;
            }
        } else {
            // Without either extra the screen closes at once; super.onCreate still runs because
            // Android requires every onCreate override to call it.
            if (!intent.hasExtra("data")) {
                finish();
                super.onCreate(savedInstanceState);
                return;
            }
            newsItem = (NewsListItemEntity) intent.getSerializableExtra("data");
            isSingleItem = true;
        }


        // Flag 3 uses the Gallery theme and turns theming off; setTheme has to come before the
        // content view is set, which is why this precedes super.onCreate.
        if (newsItem != null && newsItem.getFlag() == 3){
            themeEnabled = false;
            setTheme(R.style.Gallery);
            setWindowStyle(1);
        }

        // Flags 11 and 12 below API 17 only show a notice; the screen still opens.
        if (newsItem != null && ((newsItem.getFlag() == 11) || (newsItem.getFlag() == 12))){
            if (android.os.Build.VERSION.SDK_INT < 17){
                ToastUtil.showMessage(this, R.string.not_support_in_your_sys_version);
            }
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Single mode never touches the shared list.
        if(!isSingleItem){
            // Identity check, so only the instance whose list is current clears the shared list.
            if(newsList !=null && newsList.size() > 0 && newsList.get(0) == newsItem){
                newsList.clear();
                newsList=null;
            }
        }
        super.onDestroy();
    }
}
