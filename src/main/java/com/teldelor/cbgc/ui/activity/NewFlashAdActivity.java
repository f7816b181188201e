/*
 * Ad screen built on NewAdActivity that reads an ad entity from the intent, preloads its share
 * image and adds a toolbar share button. The button opens a share menu built from the ad's URL,
 * share image, title and share brief. finish is overridden to start CG_ContainerActivity first, so
 * leaving the ad goes on to that screen. This includes the inherited navigation click, which calls
 * finish.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewAdEntity;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;

public class NewFlashAdActivity extends NewAdActivity {
    /**
     * Bound to my_toolbar, the same id as the inherited toolBar, so both fields point at the same
     * view.
     */
    @BindView(R.id.my_toolbar)
    CoverToolBarLayout mToolBarLayout;
    NewAdEntity adData = null;

    @Override
    public void finish() {
        startActivity(new Intent(this, CG_ContainerActivity.class));
        super.finish();
    }

    @Override
    protected void initData() {
        super.initData();
        adData = (NewAdEntity) getIntent().getSerializableExtra("bundle_ad");
        //预加载分享图片
        ImageLoader.getInstance().loadImage(adData.getImg_share(), null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_share);
        mToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSharePop();
            }
        });
    }

    /**
     * A new popup is created and anchored to the window's decor view on every click.
     * SocialShareManager, built from the ad data, handles the platform the user chooses.
     */
    void showSharePop() {
        NewShareMenuPop add_menu_pop = new NewShareMenuPop(this);
        add_menu_pop.setAnchorView(getWindow().getDecorView());
        SocialShareEntity entity =
                new SocialShareEntity(adData.getAdvertUrl(), adData.getImg_share(),
                        adData.getTitle(), adData.getBrief_share());
        add_menu_pop.setShareListener(new SocialShareManager(this, entity));
        add_menu_pop.show();
    }
}
