/*
 * An ImageView that carries one AdEntity and turns clicks into navigation. When the ad's type is
 * 1, a click opens NewsDetailActivity with a NewsListItemEntity built from the ad's news id and
 * title. setAds can replace the ad at any time, because the click listener reads the field only
 * when a click happens.
 */
package com.teldelor.cbgc.ui.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.teldelor.cbgc.data.entity.AdEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;

public class AdsView extends ImageView {

    private AdEntity ad;

    /**
     * Every constructor ends in init, so the click listener is installed whether the view is
     * created in code or inflated from XML.
     */
    public AdsView(Context context) {
        super(context);
        init();
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Intent intent = new Intent();
        try {
        getContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
        } catch (IllegalArgumentException e) {
            // The empty intent names no service, so nothing is bound.
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad set yet, a click does nothing.
                if (ad != null) {
                    switch (ad.type) {
                        case 1: {
                            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                            // Only the ad's news id and title are copied into the entity, which
                            // reaches the activity under the "data" extra key.
                            NewsListItemEntity entity = new NewsListItemEntity();
                            entity.setNews_id(ad.news_id);
                            entity.setNews_title(ad.title);
                            intent.putExtra("data", entity);
                            getContext().startActivity(intent);
                            break;
                        }
                        case 2:

                            break;
                    }
                }
            }
        });
    }

    public void setAds(AdEntity ad) {
        this.ad = ad;
    }
}
