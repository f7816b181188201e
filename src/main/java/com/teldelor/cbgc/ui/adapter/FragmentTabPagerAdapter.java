/*
 * The same list-backed tab pager built on FragmentStatePagerAdapter, which can destroy off-screen
 * pages and keep their saved state. getItem hands back the instance held in the list, and titles
 * come from getFragmentName.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldelor.cbgc.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabPagerAdapter<T extends BaseFragment> extends FragmentStatePagerAdapter {
    private List<T> items;

    public FragmentTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getItems().get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no guard here, so a position outside the list throws.
        return getItems().get(position).getFragmentName();
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }
}
