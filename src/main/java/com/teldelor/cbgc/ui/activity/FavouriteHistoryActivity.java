/*
 * Hosts a two-page tabbed screen: a ViewPager with a history page and a favourites page, and a
 * TabLayout whose tabs carry custom title views. initViews fills the inner PagerAdapter with
 * fragments and titles, attaches it, links the tab bar, then replaces each tab's view and installs
 * the tab listener, in that order. Selecting or reselecting a tab moves the pager and, 300 ms
 * later, calls onReload on that page's fragment. The selected tab is marked only by its text
 * color, taken from one of two theme attributes.
 */
package com.teldelor.cbgc.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.fragment.BaseFragment;
import com.teldelor.cbgc.ui.fragment.NewsFavouriteFragment;
import com.teldelor.cbgc.ui.fragment.NewsHistoryFragment;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.ThemeUtils2;

import java.util.ArrayList;
import java.util.List;

public class FavouriteHistoryActivity extends BaseActivity {

    @BindView(R.id.myToolBar)
    CoverToolBarLayout myToolBarLayout;
    @BindView(R.id.tab_bar)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private PagerAdapter pagerAdapter;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Applies the selected or unselected color to the custom view at position; a position past the
     * tab count, or a missing tab, is ignored. The custom view comes from setupTabViews, so this
     * has effect only after that call.
     */
    private void setTabSelected(final int position, boolean isSelected) {
        if (position >= mTabLayout.getTabCount()) {
            return;
        }

        final TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        View tabView = tab.getCustomView();

        pagerAdapter.applyTabStyle(tabView, isSelected);
    }

    /**
     * Schedules onReload on the page's fragment 300 ms later on the main thread. The fragment is
     * looked up when the Runnable runs, so it gets whatever instance instantiateItem has stored at
     * that position by then.
     */
    private void refreshFragmentDelayed(final int position) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseFragment fragment = pagerAdapter.getFragment(position);
                if (fragment != null) {
                    fragment.onReload();
                }
            }
        }, 300);
    }

    /**
     * Tabs exist only after setupWithViewPager has built them from the adapter, so this must
     * follow that call; before it getTabCount is 0 and no view is set.
     */
    private void setupTabViews() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
    }

    private void setupTabListener() {
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentPosition = mTabLayout.getSelectedTabPosition();
                // PagerAdapter.getCount() is the fragment count, or 0 before setFragments, so the pager
                // is never moved to a page that does not exist.
                if (currentPosition < mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(currentPosition, true);
                    refreshFragmentDelayed(currentPosition);
                }
                setTabSelected(currentPosition, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The previously selected tab goes back to the unselected color.
                View tabView = tab.getCustomView();
                pagerAdapter.applyTabStyle(tabView, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab leaves the pager where it is but still refreshes that
                // page after the delay.
                int currentPosition = mTabLayout.getSelectedTabPosition();
                setTabSelected(currentPosition, true);
                refreshFragmentDelayed(currentPosition);
            }
        });
    }

    /**
     * History becomes page 0 and favourites page 1, so tab 0, styled as selected on open, is
     * history.
     */
    private List<BaseFragment> createFragments() {
        NewsFavouriteFragment newsFavouriteFragment = new NewsFavouriteFragment();
        NewsHistoryFragment newsHistoryFragment = new NewsHistoryFragment();
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(newsHistoryFragment);
        fragments.add(newsFavouriteFragment);
        return fragments;
    }

    /**
     * Titles are read by index from getPageTitle() and createTabView, so the order must match
     * createFragments.
     */
    private List<TabItem> createTabItems() {
        ArrayList<TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem(getString(R.string.text_news_history)));
        tabItems.add(new TabItem(getString(R.string.text_my_favourite)));
        return tabItems;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favourite_history;
    }

    @Override
    protected void initViews() {
        super.initViews();

        myToolBarLayout.setMyTitle(getString(R.string.text_favourite_history));

        // Both lists are set before setAdapter, so getCount() reports 2 when the pager first queries the
        // adapter.
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setFragments(createFragments());
        pagerAdapter.setTabItems(createTabItems());
        mViewPager.setAdapter(pagerAdapter);

        // Builds one tab per adapter page, titled by getPageTitle, and selects the tab of the
        // current item; this is why the titles are set before setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // 左右各预加载2个fragment
        mViewPager.setOffscreenPageLimit(2);

        setupTabViews();
        setupTabListener();

        // Tab 0 is selected by setupWithViewPager before the listener exists, so onTabSelected
        // never styles it; this pass gives it the selected color 500 ms after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTabSelected(0, true);
            }
        }, 500);
    }

    private class TabItem {
        private String title;

        public TabItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Keeps its own list of the page fragments so the activity can reach them for onReload, next
     * to the tab titles.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private Context context;
        List<BaseFragment> fragments;
        List<TabItem> tabItems;

        public PagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        /**
         * Colors the tab_name text with theme attribute b1 when selected and b3 otherwise,
         * resolved through ThemeUtils2 against the activity context; a view without tab_name is
         * left unchanged.
         */
        public void applyTabStyle(View tabView, boolean isChecked) {
            TextView textView = (TextView) tabView.findViewById(R.id.tab_name);
            if (textView == null) {
                return;
            }

            int colorResId;
            if (isChecked) {
                colorResId = R.attr.b1;
            } else {
                colorResId = R.attr.b3;
            }
            textView.setTextColor(ThemeUtils2.getThemeData(context, colorResId));
        }

        public void setFragments(List<BaseFragment> fragments) {
            this.fragments = fragments;
        }

        public void setTabItems(List<TabItem> tabItems) {
            this.tabItems = tabItems;
        }

        /**
         * Null before setFragments; afterwards the position must lie inside the list, since
         * List.get throws for any other index.
         */
        public BaseFragment getFragment(int position) {
            if (fragments == null) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
         * example after the activity is recreated, rather than the one from getItem. Writing it
         * back keeps getFragment, and so onReload, pointed at the fragment actually on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (fragments != null && item instanceof BaseFragment) {
                fragments.set(position, (BaseFragment) item);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no titles the tab text is null; with titles the position is not range-checked.
            if (tabItems != null && tabItems.size() > 0) {
                return tabItems.get(position).getTitle();
            }

            return null;
        }

        public View createTabView(int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent; the text is set once here and applyTabStyle later changes
            // only its color. Requires setTabItems to have run.
            View rootView = inflater.inflate(R.layout.favourite_history_tab_item, null);
            TextView tabTextView = (TextView) rootView.findViewById(R.id.tab_name);
            tabTextView.setText(tabItems.get(position).getTitle());
            return rootView;
        }
    }
}
