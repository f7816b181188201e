/*
 * Full-screen splash that shows an ad image and then moves on. initData reads the has-box flag and
 * the ad from the intent. With no ad it leaves at once; otherwise it waits 2000 ms on a Handler
 * before leaving. Leaving opens NewsBoxActivity when the flag is set and CG_ContainerActivity
 * otherwise, then finishes this screen so Back does not return to it. initViews loads the ad image
 * and hands the ad to the view, using the adEntity that only initData sets.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AdEntity;
import com.teldelor.cbgc.ui.view.AdsView;

/**
 * 开机动画
 */

public class AdvertiseActivity extends BaseActivity {
    @BindView(R.id.imageView) AdsView imageView;

    private AdEntity adEntity;
    private boolean hasBox;

    private void leaveAd() {
        if (hasBox) {
            openNewsBox();
        } else {
            openMain();
        }
    }

    private void openNewsBox() {
        Intent intent = new Intent(this, NewsBoxActivity.class);
        startActivity(intent);
        finish();
    }

    private void openMain() {
        Intent intent = new Intent(this, CG_ContainerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_advertise;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
    }

    @Override protected void initData() {
        super.initData();
        hasBox = getIntent().getBooleanExtra("arg_has_box", false);
        adEntity = (AdEntity) getIntent().getSerializableExtra("arg_ad_entity");
        if (adEntity == null) {
            leaveAd();
        } else {
            // The Handler posts to the looper of the thread running initData, and the 2000 ms
            // delay is how long the ad stays on screen.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    leaveAd();
                }
            }, 2000L);
        }
    }

    @Override protected void initViews() {
        super.initViews();
        ImageLoader.getInstance().displayImage(adEntity.getImage_url(), imageView);
        imageView.setAds(adEntity);
    }
}
