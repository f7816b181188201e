/*
 * Full-screen guide screen that fills its view pager with one fragment per guide image; initData
 * builds the fragment list and attaches the adapter created in the constructor.
 */
package com.teldelor.cbgc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.FragmentTabAdapter;
import com.teldelor.cbgc.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_vpager)
    ViewPager guideViewPager;

    private GuideFragmentAdapter pagerAdapter;

    class GuideFragmentAdapter extends FragmentTabAdapter<GuideFragment> {
        public GuideFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    /**
     * pageCount must not exceed the length of guideImageIds, since page i reads guideImageIds[i -
     * 1].
     */
    private final int pageCount = 3;
    private final int[] guideImageIds = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    public GuideActivity() {
        pagerAdapter = new GuideFragmentAdapter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        loadGuideFragments();
    }

    private void loadGuideFragments() {
        List<GuideFragment> fragmentList = new ArrayList<>();
        // Pages are numbered from 1 so that only the last one gets true: with pageCount 3, page 3
        // gets guide_3 and the last-page flag, and pages 1 and 2 get false.
        for (int i = 1; i <= pageCount; i++) {
            fragmentList.add(GuideFragment.newInstance(i == pageCount, guideImageIds[i - 1]));
        }
        // Items are set before the adapter is attached, so the pager has every page when it first
        // reads the adapter.
        pagerAdapter.setItems(fragmentList);
        guideViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
    }
}
