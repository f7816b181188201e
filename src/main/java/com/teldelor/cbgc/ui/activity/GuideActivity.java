package com.teldelor.cbgc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.BaseFragmentPagerAdapter;
import com.teldelor.cbgc.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.guide_vpager)
    ViewPager guideViewPager;

    private GuideFragmentAdapter pagerAdapter;

    class GuideFragmentAdapter extends BaseFragmentPagerAdapter<GuideFragment> {
        public GuideFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    private final int pageCount = 3;

    public GuideActivity() {
        pagerAdapter = new GuideFragmentAdapter(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        loadGuideFragments();
    }

    private void loadGuideFragments() {
        List<GuideFragment> fragmentList = new ArrayList<>();
        for (int i = 1; i <= pageCount; i++) {
            fragmentList.add(GuideFragment.newInstance(i, pageCount));
        }
        pagerAdapter.setFragments(fragmentList);
        guideViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
    }
}
