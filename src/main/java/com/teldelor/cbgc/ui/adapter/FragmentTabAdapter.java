/*
 * A FragmentPagerAdapter over a replaceable list of BaseFragment instances, with titles taken from
 * each fragment's getFragmentName. The list is created empty on demand, so the count is 0 before
 * setItems.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldelor.cbgc.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter<T extends BaseFragment> extends FragmentPagerAdapter {

    private List<T> items;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentAt(position);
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
        // Any exception, such as an out-of-range position, gives an empty title instead of failing
        // the pager.
        try {
            return getItems().get(position).getFragmentName();
        } catch (Exception e) {
            return "";
        }
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }

    /**
     * This returns the fragment instance stored in the list, not a new one.
     */
    public BaseFragment getFragmentAt(int position) {
        return getItems().get(position);
    }
}
