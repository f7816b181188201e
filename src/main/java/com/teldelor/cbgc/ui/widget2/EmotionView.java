/*
 * Builds a paged emoji picker. setDataList takes a flat list of Strings and EmotionEntity objects
 * and splits it into pages of twenty entries, each ending in a delete entry. Each page is wrapped
 * in an EmotionListView and handed to the pager adapter, and the TabLayout becomes a row of
 * page-indicator dots. Dot drawables follow the selected page and the day or night theme. Tab
 * views swallow their touches, so pages change by swiping. setOnEmotionClick only reaches pages
 * that already exist, so it must be called after setDataList.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.EmotionCallback;
import com.teldelor.cbgc.data.entity.EmotionEntity;
import com.teldelor.cbgc.ui.adapter.ViewPagerAdapter;
import com.teldelor.cbgc.ui.fragment.EmotionListView;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ValueUtils;
import com.teldelor.cbgc.util.WrapViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmotionView extends LinearLayout
{
    /**
     * Created in init and given to the pager; setupPages fills it and setOnEmotionClick walks its
     * items.
     */
    public EmotionPageAdapter adapter;
    private View       rootView;
    private TabLayout  tabLayout;
    public WrapViewPager viewPager;
    private LinearLayout rootLayout;
    /**
     * Stored for getOnEmotionClick; it reaches pages only inside setOnEmotionClick, never from
     * setupPages.
     */
    private EmotionCallback onEmotionClick;

    public EmotionView(final Context context) {
        super(context);
        init();
    }

    public EmotionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true the layout is added as this view's child, and the returned
        // rootView is this EmotionView itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.emotion_view_layout, this, true);
        viewPager = (WrapViewPager) rootView.findViewById(R.id.emotion_viewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.emotion_tabLayout);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.emotion_root);

        adapter = new EmotionPageAdapter();
        viewPager.setAdapter(adapter);

        // Returning true claims any touch that no child handles, so such touches stop here instead
        // of passing up to the parents.
        rootLayout.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return true;
            }
        });
    }

    private void createUnselectedTab(final TabLayout.Tab tab) {
        // Skips a null tab and a tab that already has a custom view, so an existing dot is never
        // replaced.
        if (tab == null || tab.getCustomView() != null) {
            return;
        }

        // Inflated without a parent; its view_index child is the dot whose background shows the
        // state.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.emotion_index_layout, null);
        View indexView = view.findViewById(R.id.view_index);

        if (indexView != null) {
            indexView.setBackgroundResource(ThemeUtils.isNightMode(getContext()) ? R.drawable.emotion_circle_unselect_night
                    : R.drawable.emotion_circle_unselect_day);
        }

        tab.setCustomView(view);
    }

    private void disableTabTouch(final TabLayout tabStrip) {
        // The TabLayout's first child is taken as the strip holding one view per tab. This must
        // run after the tabs exist, because tab views added later keep normal touch handling.
        LinearLayout tabL = (LinearLayout) tabStrip.getChildAt(0);

        for (int i = 0; i < tabL.getChildCount(); i++) {
            View v = tabL.getChildAt(i);
            // Consuming the touch stops the tab view from treating it as a click, so tapping a dot
            // does not change the page.
            v.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    return true;
                }
            });
        }
    }

    private void setupPages(final List<EmotionListView> fragments) {
        if (adapter != null) {
            // setupWithViewPager builds one tab per adapter page, so the items must be set first.
            adapter.setItems(fragments);
            tabLayout.setupWithViewPager(viewPager);

            // INVISIBLE rather than GONE keeps the strip's space when there is one page or none.
            if (tabLayout.getTabCount() <= 1) {
                tabLayout.setVisibility(View.INVISIBLE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }

            // Tab 0 starts with the selected dot and every other tab with an unselected one.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (i == 0) {
                    createSelectedTab(tabLayout.getTabAt(i));
                } else {
                    createUnselectedTab(tabLayout.getTabAt(i));
                }
            }
            // The base listener moves the pager to the chosen tab, then the overrides swap the dot
            // drawables. Swiping also selects the matching tab, so the dots follow swipes too.
            tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager)
            {
                @Override
                public void onTabSelected(final TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabSelected(tab);
                }

                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabUnselected(tab);
                }

                @Override
                public void onTabReselected(final TabLayout.Tab tab) {
                    super.onTabReselected(tab);
                }
            });
            //禁用TabLayout点击
            disableTabTouch(tabLayout);
        }
    }

    private void setTabUnselected(final TabLayout.Tab tab) {
        View view = tab.getCustomView();

        if (view != null) {
            if (ThemeUtils.isNightMode(getContext())) {
                view.findViewById(R.id.view_index).setBackgroundResource(R.drawable.emotion_circle_unselect_night);
            } else {
                view.findViewById(R.id.view_index).setBackgroundResource(R.drawable.emotion_circle_unselect_day);
            }
        }
    }

    /**
     * Returns null when ValueUtils.isEmptyList reports the groups empty; otherwise it returns one
     * EmotionListView per group, in the same order.
     */
    private List<EmotionListView> createFragments(final List<List<EmotionEntity>> listList) {
        if (ValueUtils.isEmptyList(listList)) {
            return null;
        }

        List<EmotionListView> pageViews = new ArrayList<>();

        for (List<EmotionEntity> list : listList) {
            EmotionListView page = EmotionListView.newInstance(getContext(), list);
            pageViews.add(page);
        }

        return pageViews;
    }

    private void createSelectedTab(final TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() != null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.emotion_index_layout, null);
        View indexView = view.findViewById(R.id.view_index);

        if (indexView != null) {
            indexView.setBackgroundResource(ThemeUtils.isNightMode(getContext()) ? R.drawable.emotion_circle_select_night
                    : R.drawable.emotion_circle_select_day);
        }


        tab.setCustomView(view);
    }

    /**
     * A null from groupEmotions goes straight on to createFragments.
     */
    private List<EmotionListView> buildPages(final List<Object> data) {
        return createFragments(groupEmotions(data));
    }

    private List<List<EmotionEntity>> groupEmotions(final List<Object> data) {
        if (ValueUtils.isEmptyList(data)) {
            return null;
        }

        List<List<EmotionEntity>> emotionList = new ArrayList<>();

        // end is the index of the last page: 45 items give (45 - 1) / 20 = 2, so three pages.
        int end = (data.size() - 1) / 20;

        for (int i = 0; i <= end; i++) {
            List<EmotionEntity> page = new ArrayList<>();
            int s = i * 20;

            // Each page scans 20 source slots. With 45 items the third page covers indices 40 to
            // 59, which gives 5 real entries and 15 empty fillers.
            for (int j = s; j < s + 20; j++) {
                EmotionEntity emotion = null;

                if (j < data.size()) {
                    if (data.get(j) instanceof String) {
                        emotion = EmotionEntity.makeEmoji((String) data.get(j));
                    } else if (data.get(j) instanceof EmotionEntity) {
                        emotion = (EmotionEntity) data.get(j);
                    } else {
                        // An item that is neither a String nor an EmotionEntity is dropped with no
                        // filler in its place, so that page holds fewer than 20 entries before the
                        // delete entry.
                        continue;
                    }
                } else {
                    //补空项
                    emotion = EmotionEntity.makeEmpty();
                }

                page.add(emotion);
            }

            // Every page ends with a delete entry, so a full page holds 21 entries.
            page.add(EmotionEntity.makeDelete(getContext()));

            emotionList.add(page);
        }

        return emotionList;
    }

    /**
     * findViewById on view_index is used without a null check, relying on custom views made by
     * createSelectedTab or createUnselectedTab from emotion_index_layout.
     */
    private void setTabSelected(final TabLayout.Tab tab) {
        View view = tab.getCustomView();

        if (view != null) {
            if (ThemeUtils.isNightMode(getContext())) {
                view.findViewById(R.id.view_index).setBackgroundResource(R.drawable.emotion_circle_select_night);
            } else {
                view.findViewById(R.id.view_index).setBackgroundResource(R.drawable.emotion_circle_select_day);
            }
        }
    }

    public EmotionCallback getOnEmotionClick() {
        return onEmotionClick;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public View getView() {
        return rootView;
    }

    public WrapViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Replaces every page. The new pages have no click callback until setOnEmotionClick is called
     * again.
     */
    public void setDataList(final List<Object> datalist) {
        setupPages(buildPages(datalist));
    }

    public void setOnEmotionClick(final EmotionCallback onEmotionClick) {
        this.onEmotionClick = onEmotionClick;

        //表情子项监听
        if (getOnEmotionClick() != null && adapter != null) {
            // Only the pages the adapter holds now receive the callback; a null callback is stored
            // but not passed on.
            for (EmotionListView fragment : adapter.getItems()) {
                fragment.setOnEmotionClick(getOnEmotionClick());
            }
        }
    }

    /**
     * These setters only replace fields. The adapter, listeners and touch handling already
     * attached stay on the earlier views, and setupPages uses whatever the fields hold when it
     * next runs.
     */
    public void setTabLayout(final TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setView(final View view) {
        this.rootView = view;
    }

    public void setViewPager(final WrapViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Adds nothing to ViewPagerAdapter beyond fixing the item type to EmotionListView.
     */
    class EmotionPageAdapter extends ViewPagerAdapter<EmotionListView>
    {
    }
}
