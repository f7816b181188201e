/*
 * Splash screen that waits for three server loads and a minimum delay of 3 seconds, then picks the
 * next screen. onCreate starts the channel, news and ad requests, while initViews starts a
 * one-shot location lookup, the update check, the Handler and the delay. The success and failure
 * paths of each load end by sending one message to the Handler, which sets the matching ready flag
 * and calls tryNavigate. The next screen opens only when all four flags are true. The load
 * callbacks use handler, so initViews must have run before any of them calls a notify method.
 */
package com.teldelor.cbgc.ui.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AdEntity;
import com.teldelor.cbgc.data.entity.ChannelListEntity;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.VersionEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LocationPrefs;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.PreferenceHelper;
import com.teldelor.cbgc.util.ValueUtils;

import java.io.File;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    private Handler handler;
    private com.amap.api.location.AMapLocationClient locationClient;

    /**
     * Outcome flags that choose the destination in tryNavigate; hasChannel and hasNews come from
     * what the database holds or receives, and hasAd from a received ad.
     */
    private boolean hasChannel;
    private boolean hasNews;
    private boolean hasAd;


    /**
     * Completion flags, one per message code; they are set only in handleMessage, so each changes
     * on the Handler's thread.
     */
    private boolean channelReady;
    private boolean delayPassed;
    private boolean newsReady;
    private boolean adReady;



    /**
     * The ad returned by getFlushAd, passed on to AdvertiseActivity.
     */
    private AdEntity adEntity;

    /**
     * Each start method finishes the splash so that Back does not return to it.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, CG_ContainerActivity.class));
        finish();
    }

    private void startNewsBoxActivity() {
        startActivity(new Intent(this, NewsBoxActivity.class));
        finish();
    }

    private void startAdvertiseActivity() {
        Intent intent = new Intent(this, AdvertiseActivity.class);
        // The ad screen gets hasNews, as it stands at navigation time, under the key arg_has_box.
        intent.putExtra("arg_has_box", hasNews);
        intent.putExtra("arg_ad_entity", adEntity);
        startActivity(intent);
        finish();
    }

    private void tryNavigate() {
        LogUtil.logDebug("hasChannel :" + hasChannel);
        LogUtil.logDebug("hasAd :" + hasAd);
        LogUtil.logDebug("hasBox :" + hasNews);
        LogUtil.logDebug("----");
        // Called after each of the four messages, this stays false until the last one arrives, so
        // whichever comes last, a load or the 3-second delay, triggers the navigation.
        if (newsReady && channelReady && delayPassed && adReady) {
            // Without channels the splash always goes to the main screen. With channels, an ad
            // wins over news: hasChannel true, hasAd false and hasNews true opens NewsBoxActivity,
            // while hasAd true opens AdvertiseActivity whatever hasNews is.
            if (hasChannel) {
                if (hasAd) {
                    startAdvertiseActivity();
                } else {
                    if (hasNews) {
                        startNewsBoxActivity();
                    } else {
                        startMainActivity();
                    }
                }
            } else {
                startMainActivity();
            }
        }
    }

    /**
     * Requests a single high-accuracy fix with address data and stores the city in LocationPrefs;
     * its result takes no part in navigation.
     */
    private void initLocation() {
        //声明定位回调监听器
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(com.amap.api.location.AMapLocation loc) {
                // An error code of 0 marks a successful fix; failed fixes leave the stored city
                // unchanged.
                if (loc != null && loc.getErrorCode() == 0) {
                    LocationPrefs.saveCity(SplashActivity.this, loc.getCity());
                }
            }
        };

        //初始化定位
        locationClient = new com.amap.api.location.AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * Keeps update state in preferences across launches: one launch asks the server for the latest
     * version and stores its download URL, and a later launch enqueues that download with
     * DownloadManager and stores its id.
     */
    private void checkAppUpdate() {
        String preference_download_url = PreferenceHelper.getString(this, getString(R.string.preference_download_url), "");
        String preference_download_path = PreferenceHelper.getString(this, getString(R.string.preference_download_path), "");
        // The stored version defaults to the installed one, so a first launch with nothing stored
        // does not count as a version change.
        int oldVersion = PreferenceHelper.getInt(this, getString(R.string.preference_version), FileUtils.getVersionCode(this));
        int newVersion = FileUtils.getVersionCode(this);
        // A changed version code means the installed app differs from the last check: for stored 5
        // and installed 6, the path and URL are cleared, 6 is stored and the downloaded file is
        // deleted, so the check below queries the server again.
        if (oldVersion != newVersion) {
            PreferenceHelper.putString(this, getString(R.string.preference_download_path), "");
            // the stored update is the version now installed: it is not downloaded again
            preference_download_url = "";
            PreferenceHelper.putString(this, getString(R.string.preference_download_url), "");
            PreferenceHelper.putInt(this, getString(R.string.preference_version), FileUtils.getVersionCode(this));
            File file = new File(preference_download_path);
            if (file.exists()) {
                file.delete();
            }
        }
        // A non-blank stored path skips both branches, so neither a download nor a version query
        // is made.
        if (ValueUtils.isBlankString(preference_download_path)) {
            if (!ValueUtils.isBlankString(preference_download_url)) {
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(preference_download_url);
                DownloadManager.Request req = new DownloadManager.Request(uri);
                req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
                req.setTitle("封面新闻");
                req.setDescription("封面新闻正在更新……");
                req.allowScanningByMediaScanner();
                req.setVisibleInDownloadsUi(true);
                req.setMimeType("application/example.download.file");
                // The id returned by enqueue is kept under preference_download_id; the download
                // itself runs in the system download service.
                long downId = downloadManager.enqueue(req);
                PreferenceHelper.putLong(this, getString(R.string.preference_download_id), downId);
            } else {
                // Sends the installed version code; the response only updates the stored URL,
                // which this launch does not act on further.
                HashMap<String, Object> params = new HashMap<>();
                int version = FileUtils.getVersionCode(this);
                params.put("version", version);
                HttpUtils.getInstance().postRequest(this, "getLatestVersion", params, new JsonResponseHandler2<VersionEntity>(this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] responseHeaders, String responseBodyAsString, HttpResponseEntity<VersionEntity> response) {
                        super.onSuccess(statusCode, responseHeaders, responseBodyAsString, response);
                        if (response != null && response.getObject() != null) {
                            VersionEntity entity = response.getObject();
                            // An outdated install stores the server's download URL, and an
                            // up-to-date install clears it.
                            if (!entity.is_latest()) {
                                PreferenceHelper.putString(SplashActivity.this, SplashActivity.this.getString(R.string.preference_download_url), entity.getDownload_url());
                            } else {
                                PreferenceHelper.putString(SplashActivity.this, SplashActivity.this.getString(R.string.preference_download_url), "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, HttpResponseEntity<VersionEntity> response) {
                        super.onFailure(statusCode, headers, error, responseString, response);
                        // On failure the URL is cleared, so the next launch asks the server again.
                        PreferenceHelper.putString(SplashActivity.this, SplashActivity.this.getString(R.string.preference_download_url), "");
                    }
                });
            }
        }
    }

    /**
     * Sets hasAd when getFlushAd returns an ad, then preloads its image; the ad message is sent
     * once the image load ends in success, failure or cancel, or at once when no ad comes back or
     * the request fails.
     */
    private void loadAd() {
        request(this, "getFlushAd", null, new JsonResponseHandler2<AdEntity>(this) {
            @Override
            public void onSuccess(int i, Header[] headers, String s, HttpResponseEntity<AdEntity> entity) {
                super.onSuccess(i, headers, s, entity);
                if (entity != null && entity.getObject() != null) {
                    adEntity = entity.getObject();
                    hasAd = true;
                    // hasAd is already true here, so a failed image load still counts as having an
                    // ad.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(adEntity.getImage_url(), new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b) {
                            notifyAdReady();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            notifyAdReady();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            notifyAdReady();
                        }
                    });
                } else {
                    //ad null
                    notifyAdReady();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, HttpResponseEntity<AdEntity> entity) {
                super.onFailure(i, headers, throwable, s, entity);
                notifyAdReady();
            }
        });
    }

    /**
     * hasChannel is read from the database in onChannelsLoaded rather than from the response, so
     * channels saved by earlier launches still count when the request fails or returns no list.
     */
    private void loadChannels() {
        request(this, "getMyChannels", null, new JsonResponseHandler2<ChannelListEntity>(this) {
            @Override
            public void onSuccess(int i, Header[] headers, String result, HttpResponseEntity<ChannelListEntity> entity) {
                super.onSuccess(i, headers, result, entity);
                LogUtil.logDebug("get channel success");
                if (entity != null) {
                    final ChannelListEntity channelListEntity = entity.getObject();
                    if (channelListEntity != null && channelListEntity.getList() != null) {
                        // Saving runs in TaskExecutor and onChannelsLoaded follows in the same
                        // runnable, so the database read sees the saved list.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                DbManager.getInstance().saveDefaultChannels(channelListEntity.getList());
                                onChannelsLoaded();
                            }
                        });
                    } else {
                        onChannelsLoaded();
                    }
                } else {
                    onChannelsLoaded();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String result, HttpResponseEntity<ChannelListEntity> entity) {
                super.onFailure(i, headers, throwable, result, entity);
                LogUtil.logDebug("get channel fail");
                onChannelsLoaded();
            }
        });
    }

    /**
     * Received news replaces the stored category and sets hasNews directly; every other outcome
     * falls back to whatever the database already holds.
     */
    private void loadNews() {
        request(this, "getFace", null, new JsonResponseHandler2<NewsListEntity>(this) {
            @Override
            public void onSuccess(int i, Header[] headers, String result, HttpResponseEntity<NewsListEntity> entity) {
                super.onSuccess(i, headers, result, entity);
                if (entity != null) {
                    final NewsListEntity newsListEntity = entity.getObject();
                    if (newsListEntity != null && newsListEntity.getList() != null) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                DbManager.getInstance().replaceNewsCategory1(newsListEntity.getList());
                                // hasNews is set before notifyNewsReady, so it is in place when
                                // the news message reaches tryNavigate.
                                hasNews = true;
                                notifyNewsReady();
                            }
                        });
                    } else {
                        onNewsFallback();
                    }
                } else {
                    onNewsFallback();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String result, HttpResponseEntity<NewsListEntity> entity) {
                super.onFailure(i, headers, throwable, result, entity);
                onNewsFallback();
            }
        });
    }

    /**
     * An empty stored channel list gives hasChannel false, which sends the splash straight to the
     * main screen.
     */
    private void onChannelsLoaded(){
        hasChannel = !ValueUtils.isEmptyList(DbManager.getInstance().getDefaultChannels());
        notifyChannelReady();
    }

    private void onNewsFallback(){
        hasNews = !ValueUtils.isEmptyList(DbManager.getInstance().getNewsCategory1());
        notifyNewsReady();
    }

    /**
     * Message codes are 0 for channels, 1 for news, 2 for the delay and 3 for the ad;
     * handleMessage maps each to its ready flag.
     */
    private void notifyChannelReady() {
        handler.sendEmptyMessage(0);
    }

    private void notifyNewsReady(){
        handler.sendEmptyMessage(1);
    }

    private void notifyAdReady(){
        handler.sendEmptyMessage(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initLocation();
        checkAppUpdate();
        // A Handler built without a Looper argument binds to the Looper of the thread that creates
        // it, so every flag change and tryNavigate call is serialized on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        channelReady = true;
                        tryNavigate();
                        break;
                    case 1:
                        newsReady = true;
                        tryNavigate();
                        break;
                    case 2:
                        delayPassed = true;
                        tryNavigate();
                        break;
                    case 3:
                        adReady = true;
                        tryNavigate();
                        break;
                    // Unknown codes go to the default Handler behaviour and set no flag.
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        // The delay sets the minimum splash time: even when all loads finish at once, navigation
        // waits 3000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
        // The three requests start one after another without waiting; their finishing order does
        // not matter, since tryNavigate checks all flags.
        loadChannels();
        loadNews();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the splash that is left starts no screen: its delay and pending steps are dropped
        handler.removeCallbacksAndMessages(null);
        // The client is null if initViews never ran, and stopLocation is called only while the
        // client is running.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
    }
}
