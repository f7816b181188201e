/*
 * A picker that shows one page of EmotionView items per emotion tab in EmotionUtils.emotionTabs,
 * with a TabLayout over a WrapViewPager to switch groups. init inflates the layout and attaches
 * the adapter, then setDataList fills both the pager and the tabs. Each tab gets a custom view
 * whose text color and background depend on whether it is selected and whether night mode is on.
 * Selecting a tab switches the page and restyles both the new and the previous tab.
 * setOnEmotionClick hands one callback to every page that the constructor created.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.EmotionCallback;
import com.teldelor.cbgc.data.entity.EmotionTabEntity;
import com.teldelor.cbgc.ui.adapter.ViewPagerAdapter;
import com.teldelor.cbgc.util.EmotionUtils;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ThemeUtils2;
import com.teldelor.cbgc.util.ValueUtils;
import com.teldelor.cbgc.util.WrapViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends LinearLayout {

    private View rootView;
    private WrapViewPager viewPager;
    private TabLayout tabLayout;
    private EmotionPagerAdapter adapter;
    private EmotionCallback emotionClickListener;

    public EmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmotionLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Builds one EmotionView per tab entity, in list order, each given that tab's data list.
     * Returns null rather than an empty list when there are no tabs.
     */
    private List<EmotionView> createEmotionViews(List<EmotionTabEntity> emotionTabEntities) {
        if (ValueUtils.isEmptyList(emotionTabEntities)) {
            return null;
        }
        List<EmotionView> emotionViews = new ArrayList<>();
        for (EmotionTabEntity entity : emotionTabEntities) {
            EmotionView emotionView = new EmotionView(getContext());
            emotionView.setDataList(entity.getDataList());
            emotionViews.add(emotionView);
        }
        return emotionViews;
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.emotion_layout, this, true);
        viewPager = (WrapViewPager) rootView.findViewById(R.id.viewPager_emotionGroup);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout_emotionGroup);
        adapter = new EmotionPagerAdapter();
        viewPager.setAdapter(adapter);
        // Pages and tabs are built during construction from the shared emotionTabs list.
        setDataList(EmotionUtils.emotionTabs);
    }

    /**
     * Passing null keeps the tab's text and only switches its color and background back to the
     * unselected style.
     */
    private void resetTabNormal(TabLayout.Tab tab) {
        bindNormalTabText(tab.getCustomView(), null);
        setTabNormalBg(tab);
    }

    /**
     * Builds the tab view only once; a tab that already has a custom view is left as it is.
     */
    private void createNormalTab(final TabLayout.Tab tab, EmotionTabEntity emotionTabEntity) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.emotion_group_tab_item, null);
            bindNormalTabText(v, emotionTabEntity);
            tab.setCustomView(v);
            setTabNormalBg(tab);
        }
    }

    /**
     * Unselected tabs take text color attribute b2; a null entity keeps the current text.
     */
    private void bindNormalTabText(View view, EmotionTabEntity entity) {
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.textView_emotionTab);
        if (textView != null) {
            textView.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b2));
            if (entity != null) {
                textView.setText(entity.getName());
            }
        }
    }

    /**
     * Restyles an already built tab as selected without changing its text.
     */
    private void resetTabSelected(TabLayout.Tab tab) {
        bindSelectedTabText(tab.getCustomView(), null);
        setTabSelectedBg(tab);
    }

    private void createSelectedTab(final TabLayout.Tab tab, EmotionTabEntity emotionTabEntity) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.emotion_group_tab_item, null);
            bindSelectedTabText(v, emotionTabEntity);
            tab.setCustomView(v);
            setTabSelectedBg(tab);
        }
    }

    /**
     * Selected tabs take text color attribute b1; otherwise this matches bindNormalTabText.
     */
    private void bindSelectedTabText(View view, EmotionTabEntity entity) {
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.textView_emotionTab);
        if (textView != null) {
            textView.setTextColor(ThemeUtils2.getThemeData(getContext(), R.attr.b1));
            if (entity != null) {
                textView.setText(entity.getName());
            }
        }
    }

    private void setDataList(List<EmotionTabEntity> dataList) {
        if (adapter != null) {
            adapter.setItems(createEmotionViews(dataList));
            // setupWithViewPager creates the tabs from the adapter's pages, so tab i is paired
            // with dataList entry i below. An empty list yields no tabs, and the loop does not
            // run.
            tabLayout.setupWithViewPager(viewPager);
            // The first tab starts out selected
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (i == 0) {
                    createSelectedTab(tabLayout.getTabAt(i), dataList.get(i));
                } else {
                    createNormalTab(tabLayout.getTabAt(i), dataList.get(i));
                }
            }
            // The super calls of ViewPagerOnTabSelectedListener move the pager when a tab is
            // tapped; the overrides only add the restyling.
            tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    resetTabSelected(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    resetTabNormal(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    super.onTabReselected(tab);
                }
            });
        }
    }

    /**
     * The day or night drawable is chosen at call time, so a tab styled before a mode change keeps
     * its old background until it is restyled.
     */
    private void setTabNormalBg(TabLayout.Tab tab) {
        if (ThemeUtils.isNightMode(getContext())) {
            tab.getCustomView().setBackgroundResource(R.drawable.emotion_tab_normal_bg_night);
        } else {
            tab.getCustomView().setBackgroundResource(R.drawable.emotion_tab_normal_bg_day);
        }
    }

    private void setTabSelectedBg(TabLayout.Tab tab) {
        if (ThemeUtils.isNightMode(getContext())) {
            tab.getCustomView().setBackgroundResource(R.drawable.emotion_tab_selected_bg_night);
        } else {
            tab.getCustomView().setBackgroundResource(R.drawable.emotion_tab_selected_bg_day);
        }
    }

    public EmotionCallback getOnEmotionClick() {
        return emotionClickListener;
    }

    /**
     * Stores the callback and passes it to every current page. A null callback is stored but not
     * passed on, so pages keep any earlier one.
     */
    public void setOnEmotionClick(EmotionCallback emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
        if (getOnEmotionClick() != null && adapter != null) {
            for (EmotionView emotionView : adapter.getItems()) {
                emotionView.setOnEmotionClick(getOnEmotionClick());
            }
        }
    }

    class EmotionPagerAdapter extends ViewPagerAdapter<EmotionView> {
    }
}
