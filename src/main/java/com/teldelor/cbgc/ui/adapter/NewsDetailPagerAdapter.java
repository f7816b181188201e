/*
 * Pages through a list of news items. Each page gets a new detail fragment chosen by the item's
 * flag, and the whole item is passed as a serializable argument under DATA. setItems does not
 * notify the pager, so items are set before the adapter is attached, or the caller notifies
 * afterwards.
 */
package com.teldelor.cbgc.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.fragment.ActiveExternalFragment;
import com.teldelor.cbgc.ui.fragment.ExtraDetailFragment;
import com.teldelor.cbgc.ui.fragment.GalleryDetailFragment;
import com.teldelor.cbgc.ui.fragment.GenericDetailFragment;
import com.teldelor.cbgc.ui.fragment.HeaderDetailFragment;
import com.teldelor.cbgc.ui.fragment.NewsDetailFragment;
import com.teldelor.cbgc.ui.fragment.TextBroadcastFragment;
import com.teldelor.cbgc.ui.fragment.TextVideoBroadcastFragment;
import com.teldelor.cbgc.ui.fragment.UserCardFragment;
import com.teldelor.cbgc.ui.fragment.VideoDetailFragment;

import java.util.List;

/**
 * 页面滑动适配器
 *
 */
public class NewsDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list stays null until setItems, and getCount then reports 0, so no fragment is
     * requested.
     */
    private List<NewsListItemEntity> items;

    public NewsDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public void setItems(List<NewsListItemEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * A null entry gives null instead of a fragment. Flag 22 builds a TextBroadcastFragment just
     * as 7 does, and 24 a TextVideoBroadcastFragment just as 9 does. Any flag not listed, for
     * example 5, gets a GenericDetailFragment.
     */
    public NewsDetailFragment getFragment(int position) {
        NewsListItemEntity entity = items.get(position);
        if (entity == null) {
            return null;
        }

        NewsDetailFragment fragment;
        Bundle bundle = new Bundle();
        // 将实体类存储
        bundle.putSerializable("DATA", entity);
        switch (entity.getFlag()) {
            case 3:
                fragment = new GalleryDetailFragment();
                break;
            case 4:
                fragment = new VideoDetailFragment();
                break;
            case 7:
                fragment = new TextBroadcastFragment();
                break;
            case 9:
                fragment = new TextVideoBroadcastFragment();
                break;
            case 22:
                fragment = new TextBroadcastFragment();
                break;
            case 24:
                fragment = new TextVideoBroadcastFragment();
                break;
            case 10:
                fragment = new ExtraDetailFragment();
                break;
            case 14:
                fragment = new ActiveExternalFragment();
                break;
            case 17:
                fragment = new HeaderDetailFragment();
                break;
            case 26:
                fragment = new UserCardFragment();
                break;
            default:
                fragment = new GenericDetailFragment();
        }
        // Every switch branch assigns a new fragment, so the bundle is always attached here.
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
