/*
 * Runs the launch screen. Once storage permission is held, it starts RecordService, a 3-second
 * countdown, the splash ad request and the hot-word fetch, then leaves for the guide pages or for
 * NewsLauncher. Links opened with ACTION_VIEW are parsed in initData into launchNews and
 * launchUrl, which goToNextScreen passes on. The countdown's onFinish, the skip button and a
 * type-2 ad click each end the screen. goToNextScreen cancels the timer and returns once the
 * activity is finishing, and the ad request's onFinish restarts the countdown under timerLocked.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewAdEntity;
import com.teldelor.cbgc.data.entity.NewAdListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.service.RecordService;
import com.teldelor.cbgc.task.HotKeywordManager;
import com.teldelor.cbgc.ui.view.GuideViewPager;
import com.teldelor.cbgc.util.DensityUtils;
import com.teldelor.cbgc.util.GuideUtils;
import com.teldelor.cbgc.util.ImageLoader;
import com.teldelor.cbgc.util.ImageOptions;
import com.teldelor.cbgc.util.NetworkUtil2;
import com.teldelor.cbgc.util.NewsLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏界面
 */
public class CG_SplashActivity extends BaseActivity {


    @BindView(R.id.guide_view_pager)
    GuideViewPager mGuider;

    @BindView(R.id.normal_container)
    ViewGroup mNormalContainer;

    /**
     * 通过外部链接传过来的资讯
     */
    private NewsListItemEntity launchNews = null;

    /**
     * 通过外部链接传过来的url
     */
    private String launchUrl;

    @BindView(R.id.ad_remain_time)
    TextView remainTime;

    @BindView(R.id.skip_ad)
    ViewGroup skipAd;

    @BindView(R.id.ad)
    ImageView ad;


    /**
     * True only while the ad callback restarts the countdown, so an onFinish in that window
     * returns without leaving the screen.
     */
    private boolean timerLocked = false;

    /**
     * 闪屏倒计时器
     */
    CountDownTimer splashTimer = new CountDownTimer(3000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (remainTime == null) {
                return;
            }
            // Shows whole seconds rounded up: 2950 ms left gives 2 + 1 = 3, and 950 ms gives 0 + 1
            // = 1, so the label never reads 0 while running.
            remainTime.setText(String.valueOf(millisUntilFinished / 1000 + 1));
        }

        @Override
        public void onFinish() {
            if (timerLocked) {
                return;
            }
            //跳过
            if(skipAd != null) {
                // Hides the countdown button before goToNextScreen, which may show the guide on
                // this same activity instead of closing it.
                skipAd.setVisibility(View.GONE);
            }
            goToNextScreen();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cg_splash;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Only a view intent carries link data; a normal launch leaves launchNews and launchUrl
        // null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();            //获得Uri
            if (uri != null) {
                launchNews = new NewsListItemEntity();
                try {
                    // A missing or non-numeric flag or id makes the parse throw, and the catch
                    // drops launchNews so no half-filled item is opened. For example,
                    // ?flag=5&id=42 sets news_id and subject_id both to 42.
                    launchNews.setFlag(Integer.parseInt(uri.getQueryParameter("flag")));
                    launchNews.setNews_id(Long.parseLong(uri.getQueryParameter("id")));
                    if (launchNews.getFlag() == 13 || launchNews.getFlag() == 5 || launchNews.getFlag() == 15) {
                        //这几种类型的ID是subjectID而不是newsId
                        //需要将参数转换一下
                        launchNews.setSubject_id(Long.parseLong(uri.getQueryParameter("id")));
                    }
                } catch (Exception e) {
                    launchNews = null;
                }

                try {
                    // The url is read in its own try, so a bad flag or id still keeps it.
                    launchUrl = uri.getQueryParameter("url");
                } catch (Exception e) {
                    launchUrl = null;
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back pages back through the guide and leaves only when goToPreviousPage returns false.
        // While the splash itself shows, back presses do nothing.
        if (mGuider.getVisibility() == View.VISIBLE) {
            boolean goPrevious = mGuider.goToPreviousPage();
            if (!goPrevious) {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
        // Starts the splash at once if storage permission is held; otherwise startSplash waits for
        // a permission result.
        checkPermissionAndStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied result asks again for the same permission, so the splash does not start until
        // it is granted. The phone or location check is rerun alongside the granted flag.
        if (requestCode == 7000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && NetworkUtil2.checkPhonePermission(this)) {
                startSplash();
            } else {
                NetworkUtil2.requestPhonePermission(CG_SplashActivity.this);
            }
        }
        if (requestCode == 7001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && NetworkUtil2.checkLocationPermission(this)) {
                startSplash();
            } else {
                NetworkUtil2.requestLocationPermission(CG_SplashActivity.this);
            }
        }
    }

    /**
     * 显示引导页
     */
    private void showGuide() {
        // The guide replaces the splash content in this activity instead of finishing it, so the
        // launch link is not opened on this path.
        mGuider.setVisibility(View.VISIBLE);
        mNormalContainer.setVisibility(View.GONE);
        mGuider.setupPages(getSupportFragmentManager());
    }

    /**
     * 跳过
     */
    @OnClick(R.id.skip_ad)
    protected void skip() {
        // Logs the skip as a click event with type 0 and preFrom 1; the ad click logs type 4 with
        // the same preFrom.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("preFrom", 1);
        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_EVENT, params);
        goToNextScreen();
    }

    /**
     * 停止计时，进入主页或者显示引导页。
     */
    private void goToNextScreen() {
        // Cancelling first stops a pending onFinish from calling this again. The isFinishing check
        // makes a later call, such as skip after an ad click, do nothing.
        splashTimer.cancel();
        if (isFinishing()) {
            return;
        }
        if (!GuideUtils.isGuided(this)) {//假如没有展示过引导页面。
            showGuide();
        } else {
            // launchNews and launchUrl are null when the app was not opened from a link, and
            // NewsLauncher gets them as they are.
            NewsLauncher.openNews(this, launchNews, launchUrl);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        }
    }

    private void checkPermissionAndStart() {
        if (NetworkUtil2.checkStoragePermission(this)) {
            startSplash();
        } else {
            NetworkUtil2.requestStoragePermission(CG_SplashActivity.this);
        }
    }


    /**
     * 权限满足后启动服务、开始倒计时并加载广告
     */
    private void startSplash() {
        // Runs once a permission check has passed, either from checkPermissionAndStart or from
        // onRequestPermissionsResult.
        startService(new Intent(this, RecordService.class));

        splashTimer.start();
        loadSplashAd();
        HotKeywordManager.fetchHotWords(this);
    }

    private String getAdSizeParam() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The height leaves out 91 dp. If that converts to 273 px on a 1080×1920 screen, the value
        // sent is "1080*1647".
        int height = (int) (point.y - DensityUtils.dp2px(91.0F));
        return width + "*" + height;
    }

    /**
     * 加载闪屏广告
     */
    private void loadSplashAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("place_id", "FM_SP_ARD");
        params.put("size", getAdSizeParam());
        // limit 1 asks for a single ad, and onSuccess uses only the first item of the list.
        params.put("limit", 1);
        params.put("channel_id", 0);
        request(this, "advert", params, new JsonResponseHandler2<NewAdListEntity>(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, HttpResponseEntity<NewAdListEntity> entity) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, HttpResponseEntity<NewAdListEntity> entity) {
                super.onSuccess(statusCode, headers, responseString, entity);
                if (ad == null || skipAd == null) {
                    //假如广告组件已经被回收了，那么就不加载广告了
                    return;
                }

                if (entity == null || entity.getObject() == null) {
                    return;
                }
                //访问到数据了。
                List<NewAdEntity> list = entity.getObject().getList();
                if (list.size() <= 0) {
                    return;
                }
                final NewAdEntity newAd = list.get(0);
                // The fade-in lasts 3000 ms, the same length as the countdown.
                DisplayImageOptions options = ImageOptions.getInstance().displayer(new FadeInBitmapDisplayer(3000, true, true, false)).build();
                ImageLoader.getInstance().displayImage(CG_SplashActivity.this, ad, newAd.getImgUrl(), options);
                //点击广告
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", 4);
                        params.put("preFrom", 1);
                        RecordManager.recordEventWithParams(getRecordWhere(), RecordManager.Action.CLICK_EVENT, params);
                        // Type 1 and any other type only record the click. Type 2 opens the ad
                        // page, unless its URL is empty.
                        switch (newAd.getType()) {
                            case 1:
                                break;
                            case 2:
                                // An empty advert URL leaves the splash running, as with type 1.
                                if (TextUtils.isEmpty(newAd.getAdvertUrl())) {
                                    break;
                                }

                                // The ad page is opened in place of goToNextScreen, so neither the
                                // guide nor the launch link runs on this path. The timer is
                                // cancelled before finish so its onFinish cannot open a second
                                // screen.
                                Intent intent = new Intent(CG_SplashActivity.this, NewFlashAdActivity.class);
                                intent.putExtra("URL", newAd.getAdvertUrl());
                                intent.putExtra("title", newAd.getTitle());
                                intent.putExtra("bundle_ad", newAd);
                                startActivity(intent);
                                //关闭闪屏
                                splashTimer.cancel();
                                finish();
                                break;
                        }
                    }
                });
                //显示广告
                skipAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Once the ad request ends, the countdown restarts from 3000 ms, so a loaded ad
                // stays up for a full three seconds. timerLocked is raised across the cancel and
                // start.
                if (splashTimer != null) {
                    //假如广告获取已经收到了
                    timerLocked = true;
                    splashTimer.cancel();
                    splashTimer.start();
                    timerLocked = false;
                }
            }
        });
    }

}
