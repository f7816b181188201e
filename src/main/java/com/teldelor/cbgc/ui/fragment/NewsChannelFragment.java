/*
 * News list fragment bound to the channel given to newInstance.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import com.teldelor.cbgc.data.entity.ChannelEntity;

public class NewsChannelFragment extends NewsListFragment {

    public static NewsChannelFragment newInstance(ChannelEntity channel) {
        NewsChannelFragment newsChannelFragment = new NewsChannelFragment();
        newsChannelFragment.setChannel(channel);
        return newsChannelFragment;
    }

    @Override
    public void initViews(View fragmentView) {
        super.initViews(fragmentView);
        // Called from initViews, so the inherited refreshNews runs each time the view is created.
        refreshNews ( );
    }
}
