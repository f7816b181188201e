/*
 * A PagerAdapter whose pages are the View objects held in a list. instantiateItem adds the view to
 * the container and returns that same view as the page key, isViewFromObject compares by identity,
 * and destroyItem removes the view again.
 */
package com.teldelor.cbgc.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    protected List<T> items;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Calling getItems first makes sure the list exists before the next line reads the field
        // directly.
        container.addView(getItems().get(position));
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page object itself, which is the view that was added for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key returned by instantiateItem is the view
        // itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }
}
