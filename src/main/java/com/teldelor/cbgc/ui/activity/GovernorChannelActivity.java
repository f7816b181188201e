/*
 * Shows one news channel. The ChannelEntity passed in the intent extra "data" gives the toolbar
 * title and is handed to a NewsChannelFragment added to R.id.container.
 */
package com.teldelor.cbgc.ui.activity;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.ui.fragment.NewsChannelFragment;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class GovernorChannelActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CoverToolBarLayout mToolbar;
    ChannelEntity channel = null;
    @Override
    protected void initViews() {
        super.initViews();
        // channel must be non-null here, and it is set only in initData.
        mToolbar.setMyTitle(channel.getChannel());
        NewsChannelFragment fragment = NewsChannelFragment.newInstance(channel);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_governor_channel;
    }

    @Override
    protected void initData() {
        super.initData();
        channel = (ChannelEntity) getIntent().getSerializableExtra("data");
    }
}
