/*
 * A host fragment for a four-page view pager with a bottom tab bar that switches between the
 * pages. initViews runs init(), which builds the page fragments and their adapter, then wires the
 * tabs to that pager. Selecting a tab records it as the current tab and switches the page.
 * Selecting tab 0 also posts a SwitchToTab0 event, and selecting tab 1 also asks the second page
 * to load its home page. The page fields can be swapped for restored instances by the adapter, so
 * later lookups always see the attached fragment.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.SwitchToTab0;
import com.teldelor.cbgc.ui.widget2.NoSwipeViewPager;
import com.teldelor.cbgc.ui.widget2.TabLayoutView;
import com.teldelor.cbgc.ui.widget.tab.TabItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CG_MainFragment extends BaseFragment {

    /**
     * Filled in by CG_MainFragment_ViewBinding, which is why this field is package-visible and not
     * private.
     */
    @BindView(R.id.home_viewPager)
    NoSwipeViewPager viewPager;

    @BindView(R.id.home_bottom_tab)
    TabLayoutView tabLayoutView;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * Changed only by the tab-select listener. Its starting value of 0 matches the
     * setCurrentItem(0) call in initPages.
     */
    private int currentTab = 0;

    private BaseFragment newsFragment;

    private BaseFragment dzbFragment;

    private BaseFragment publicFragment;

    private BaseFragment dataFragment;

    /**
     * The context must be set through setContext before initViews runs. Otherwise the news page is
     * given null.
     */
    private Context context;

    /**
     * Pages are built before tabs, so the pager already has its adapter when the tab layout is
     * attached to it.
     */
    private void init() {
        initPages();
        initTabs();
    }

    private void initPages() {

        // These fresh instances are what getItem hands out. instantiateItem may replace them with
        // fragments the child manager restored.
        newsFragment = new CG_NewsFragment();
        ((CG_NewsFragment) newsFragment).setContext(context);
        dzbFragment = new CG_DZBFragment();
        publicFragment = new ObservationFragment();
        dataFragment = new CG_DataFragment();

        // The child fragment manager makes the pages nested children of this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public android.support.v4.app.Fragment getItem(int position) {
                // The pager calls getItem only when the manager has no fragment for that position
                // yet. It returns the prebuilt instance for that slot.
                return getFragment(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager may hand back a page restored by the child fragment manager, so the
                // fields are pointed at whichever instance is actually attached.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        // A restored instance did not go through initPages, so the context is
                        // applied to it again here.
                        newsFragment = fragment;
                        ((CG_NewsFragment) newsFragment).setContext(context);
                        break;
                    case 1:
                        dzbFragment = fragment;
                        break;
                    case 2:
                        publicFragment = fragment;
                        break;
                    case 3:
                        dataFragment = fragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // The fixed count of 4 matches the four switch cases and the four tab items.
                return 4;
            }

            public BaseFragment getFragment(int position) {
                switch (position) {
                    case 0:
                        return newsFragment;
                    case 1:
                        return dzbFragment;
                    case 2:
                        return publicFragment;
                    case 3:
                        return dataFragment;
                }
                // A position outside 0 to 3 yields null.
                return null;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With 4 pages, a limit of 3 on each side keeps every page attached once it has been
        // created.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initTabs() {
        tabLayoutView.setupWithViewPager(viewPager);

        tabLayoutView.setTabLayoutContent(buildTabItems());

        tabLayoutView.buildTabs();

        tabLayoutView.setTabItemSelectListener(new TabLayoutView.TabItemSelectListener() {
            @Override
            public void onTabSelected(int index) {
                currentTab = index;
                // The event is posted before the page switch happens.
                if (index == 0) {
                    EventBus.getDefault().post(new SwitchToTab0());
                }
                viewPager.setCurrentItem(index, true);
                // This cast assumes slot 1 always holds a CG_DZBFragment. Loading runs after the
                // pager has been asked to show that page.
                if (index == 1) {
                    ((CG_DZBFragment) dzbFragment).loadHomePage();
                }
            }

            // Selecting the tab that is already shown does nothing.
            @Override
            public void onTabReselected(int index) {

            }
        });

    }


    private List<TabItem> buildTabItems() {
        List<TabItem> tabItems = new ArrayList<>();
        // The first argument of each TabItem matches its page position in the adapter.
        TabItem item0 = new TabItem(0, getString(R.string.text_home), R.drawable.selector_home_day, R.drawable.selector_home_day, 0);
        TabItem item1 = new TabItem(1, getString(R.string.text_live), R.drawable.selector_live_day, R.drawable.selector_live_day, 0);
        TabItem item2 = new TabItem(2, getString(R.string.text_public), R.drawable.selector_public_day, R.drawable.selector_public_day, 0);
        TabItem item3 = new TabItem(3, getString(R.string.text_mine), R.drawable.selector_me_day, R.drawable.selector_me_day, 0);
        tabItems.add(item0);
        tabItems.add(item1);
        tabItems.add(item2);
        tabItems.add(item3);

        return tabItems;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cg_main;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        init();
    }

    /**
     * Returns the result of closeChannelSetIfOpen(). It returns false when the first page is not a
     * CG_NewsFragment, including while newsFragment is still null before initViews.
     */
    public boolean isNewsAtTop() {
        if (newsFragment instanceof CG_NewsFragment) {
            return ((CG_NewsFragment) newsFragment).closeChannelSetIfOpen();
        }
        return false;
    }

    /**
     * Reflects only selections made through the tab bar. Page changes made any other way do not
     * update it.
     */
    public int getCurrentTab() {
        return currentTab;
    }
}
