/*
 * Builds a row of equal-width cells, each with an icon over a title, and tracks which one is
 * selected. setTabLayoutContent only stores the items; buildTabs must be called afterwards to
 * create the cells and select the first. Taps go through the click handler, which calls select and
 * then the listener. Pager changes call select alone, so a swipe updates the icons without calling
 * onTabSelected.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.ui.widget.tab.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one icon-and-title cell per TabItem. A tap on another tab selects it and
 * tells the listener, which moves the pager; a tap on the selected tab is a reselect. Paging the
 * pager moves the selection along.
 */
public class TabLayoutView extends LinearLayout {

    public interface TabItemSelectListener {
        void onTabSelected(int index);

        void onTabReselected(int index);
    }

    /**
     * Indexes match tabViews one to one after buildTabs; replacing the list changes no cells until
     * buildTabs runs again.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private TabItemSelectListener listener;
    /**
     * -1 means no selection; buildTabs resets it so that its select(0) is not skipped by the
     * same-index check.
     */
    private int selectedIndex = -1;

    public TabLayoutView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Calls no listener, so a listener that moves the pager on onTabSelected does not
                // start a loop.
                select(position);
            }
        });
    }

    public void setTabLayoutContent(List<TabItem> items) {
        // A null list becomes an empty one, and buildTabs then creates no cells; any other list is
        // kept as given.
        tabItems = items == null ? new ArrayList<TabItem>() : items;
    }

    public void setTabItemSelectListener(TabItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the cells from the items set last and selects the first.
     */
    public void buildTabs() {
        removeAllViews();
        tabViews.clear();
        selectedIndex = -1;
        for (int i = 0; i < tabItems.size(); i++) {
            final TabItem item = tabItems.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.normalIcon);
            cell.addView(icon);
            TextView title = new TextView(getContext());
            // A badge count above 0 is appended to the title, for example a title "News" with 3
            // becomes "News 3".
            title.setText(item.badgeCount > 0 ? item.title + " " + item.badgeCount : item.title);
            cell.addView(title);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares against the selection at tap time, not at build time.
                    if (index == selectedIndex) {
                        if (listener != null) listener.onTabReselected(index);
                    } else {
                        select(index);
                        if (listener != null) listener.onTabSelected(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every cell an equal share of the bar.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(cell);
        }
        // With no items the bounds check in select returns, and the selection stays -1.
        select(0);
    }

    private void select(int index) {
        // Skips out-of-range pager positions and repeat selections, so icons are reset only on a
        // real change.
        if (index < 0 || index >= tabViews.size() || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            // Relies on the icon being child 0 of a LinearLayout cell, as buildTabs creates it.
            LinearLayout cell = (LinearLayout) tabViews.get(i);
            TabItem item = tabItems.get(i);
            cell.setSelected(i == index);
            ((ImageView) cell.getChildAt(0)).setImageResource(i == index ? item.selectedIcon : item.normalIcon);
        }
    }
}
