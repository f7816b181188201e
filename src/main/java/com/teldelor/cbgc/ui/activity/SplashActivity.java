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
import com.teldelor.cbgc.data.http.JsonResponseCallback;
import com.teldelor.cbgc.executor.BackgroundExecutor;
import com.teldelor.cbgc.util.ApiClient;
import com.teldelor.cbgc.util.AppUtil;
import com.teldelor.cbgc.util.ChannelManager;
import com.teldelor.cbgc.util.CityStore;
import com.teldelor.cbgc.util.Logger;
import com.teldelor.cbgc.util.SharedPrefsUtil;
import com.teldelor.cbgc.util.StringUtil;

import java.io.File;
import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    private Handler handler;
    private com.amap.api.location.AMapLocationClient locationClient;

    private boolean hasChannel;
    private boolean hasNews;
    private boolean hasAd;


    private boolean channelReady;
    private boolean delayPassed;
    private boolean newsReady;
    private boolean adReady;



    private AdEntity adEntity;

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
        intent.putExtra("arg_has_box", hasNews);
        intent.putExtra("arg_ad_entity", adEntity);
        startActivity(intent);
        finish();
    }

    private void tryNavigate() {
        Logger.log("hasChannel :" + hasChannel);
        Logger.log("hasAd :" + hasAd);
        Logger.log("hasBox :" + hasNews);
        Logger.log("----");
        if (newsReady && channelReady && delayPassed && adReady) {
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

    private void initLocation() {
        //声明定位回调监听器
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(com.amap.api.location.AMapLocation loc) {
                if (loc != null && loc.getErrorCode() == 0) {
                    CityStore.saveCity(SplashActivity.this, loc.getCity());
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

    private void checkAppUpdate() {
        String preference_download_url = SharedPrefsUtil.get(this, getString(R.string.preference_download_url), "");
        String preference_download_path = SharedPrefsUtil.get(this, getString(R.string.preference_download_path), "");
        int oldVersion = SharedPrefsUtil.get(this, getString(R.string.preference_version), AppUtil.getVersionCode(this));
        int newVersion = AppUtil.getVersionCode(this);
        if (oldVersion != newVersion) {
            SharedPrefsUtil.put(this, getString(R.string.preference_download_path), "");
            SharedPrefsUtil.put(this, getString(R.string.preference_version), AppUtil.getVersionCode(this));
            File file = new File(preference_download_path);
            if (file.exists()) {
                file.delete();
            }
        }
        if (StringUtil.isEmpty(preference_download_path)) {
            if (!StringUtil.isEmpty(preference_download_url)) {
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
                long downId = downloadManager.enqueue(req);
                SharedPrefsUtil.put(this, getString(R.string.preference_download_id), downId);
            } else {
                HashMap<String, Object> params = new HashMap<>();
                int version = AppUtil.getVersionCode(this);
                params.put("version", version);
                ApiClient.getInstance().request(this, "getLatestVersion", params, new JsonResponseCallback<VersionEntity>(this) {
                    @Override
                    public void a(int statusCode, Header[] responseHeaders, String responseBodyAsString, HttpResponseEntity<VersionEntity> response) {
                        super.a(statusCode, responseHeaders, responseBodyAsString, response);
                        if (response != null && response.getObject() != null) {
                            VersionEntity entity = response.getObject();
                            if (!entity.is_latest()) {
                                SharedPrefsUtil.put(SplashActivity.this, SplashActivity.this.getString(R.string.preference_download_url), entity.getDownload_url());
                            } else {
                                SharedPrefsUtil.put(SplashActivity.this, SplashActivity.this.getString(R.string.preference_download_url), "");
                            }
                        }
                    }

                    @Override
                    public void a(int statusCode, Header[] headers, Throwable error, String responseString, HttpResponseEntity<VersionEntity> response) {
                        super.a(statusCode, headers, error, responseString, response);
                        SharedPrefsUtil.put(SplashActivity.this, SplashActivity.this.getString(R.string.preference_download_url), "");
                    }
                });
            }
        }
    }

    private void loadAd() {
        request(this, "getFlushAd", null, new JsonResponseCallback<AdEntity>(this) {
            @Override
            public void a(int i, Header[] headers, String s, HttpResponseEntity<AdEntity> entity) {
                super.a(i, headers, s, entity);
                if (entity != null && entity.getObject() != null) {
                    adEntity = entity.getObject();
                    hasAd = true;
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
            public void a(int i, Header[] headers, Throwable throwable, String s, HttpResponseEntity<AdEntity> entity) {
                super.a(i, headers, throwable, s, entity);
                notifyAdReady();
            }
        });
    }

    private void loadChannels() {
        request(this, "getMyChannels", null, new JsonResponseCallback<ChannelListEntity>(this) {
            @Override
            public void a(int i, Header[] headers, String result, HttpResponseEntity<ChannelListEntity> entity) {
                super.a(i, headers, result, entity);
                Logger.log("get channel success");
                if (entity != null) {
                    final ChannelListEntity channelListEntity = entity.getObject();
                    if (channelListEntity != null && channelListEntity.getList() != null) {
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                ChannelManager.getInstance().saveChannels(channelListEntity.getList());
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
            public void a(int i, Header[] headers, Throwable throwable, String result, HttpResponseEntity<ChannelListEntity> entity) {
                super.a(i, headers, throwable, result, entity);
                Logger.log("get channel fail");
                onChannelsLoaded();
            }
        });
    }

    private void loadNews() {
        request(this, "getFace", null, new JsonResponseCallback<NewsListEntity>(this) {
            @Override
            public void a(int i, Header[] headers, String result, HttpResponseEntity<NewsListEntity> entity) {
                super.a(i, headers, result, entity);
                if (entity != null) {
                    final NewsListEntity newsListEntity = entity.getObject();
                    if (newsListEntity != null && newsListEntity.getList() != null) {
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                ChannelManager.getInstance().saveFaces(newsListEntity.getList());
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
            public void a(int i, Header[] headers, Throwable throwable, String result, HttpResponseEntity<NewsListEntity> entity) {
                super.a(i, headers, throwable, result, entity);
                onNewsFallback();
            }
        });
    }

    private void onChannelsLoaded(){
        hasChannel = !StringUtil.isEmpty(ChannelManager.getInstance().getChannels());
        notifyChannelReady();
    }

    private void onNewsFallback(){
        hasNews = !StringUtil.isEmpty(ChannelManager.getInstance().getFaces());
        notifyNewsReady();
    }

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
    protected void initView() {
        super.initView();
        initLocation();
        checkAppUpdate();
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
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        loadChannels();
        loadNews();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
    }
}
