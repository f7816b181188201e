/*
 * Inflates the guide layout into this frame, binds its ViewPager, and on setupPages builds one
 * GuideFragment per entry in guideImageIds, flagging only the last one. It hands those fragments
 * to an adapter and attaches a fade transformer. A page-change listener keeps the transformer's
 * position field in step with the selected page. goToPreviousPage lets a caller step back one page
 * and reports whether it did. Every constructor binds the pager, so setupPages only needs a
 * FragmentManager from the host.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.FragmentTabAdapter;
import com.teldelor.cbgc.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPager extends FrameLayout {
    @BindView(R.id.guide_vpager)
    ViewPager mViewPager;

    /**
     * Array order is page order, and only the last entry gets true as the first argument of
     * GuideFragment.newInstance.
     */
    private int[] guideImageIds = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    public GuideViewPager(Context context) {
        super(context);
        initViews();
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GuideViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public GuideViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    private void initViews() {
        // Inflating with this as root attaches the layout to the frame, so ButterKnife finds
        // guide_vpager among the new children; every constructor runs this, so mViewPager is bound
        // before any public method is called.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.activity_guide, this));
    }

    public void setupPages(FragmentManager fragmentManager) {
        GuideFragmentAdapter adapter = new GuideFragmentAdapter(fragmentManager);
        List<GuideFragment> fragments = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            // i + 1 == length holds only for the final image; with three images, i = 2 gives true
            // while i = 0 and i = 1 give false.
            fragments.add(GuideFragment.newInstance(i + 1 == guideImageIds.length, guideImageIds[i]));
        }
        adapter.setItems(fragments);
        final FadePageTransformer fadeTransformer = new FadePageTransformer();
        // Position 0 matches the pager's first item before any onPageSelected callback arrives.
        fadeTransformer.configure(getContext(), 0, fragments);
        // The first argument asks the pager to draw pages in reverse order; the transformer is
        // attached before the adapter supplies pages.
        mViewPager.setPageTransformer(true, fadeTransformer);
        mViewPager.setAdapter(adapter);
        // Only onPageSelected forwards its index to the transformer; the other two do nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                fadeTransformer.setPosition(i);
            }
        });

    }

    /**
     * 跳到前一页面；已在第一页时返回 false
     */
    public boolean goToPreviousPage() {
        if (mViewPager != null) {
            // At index 0 there is no earlier page, so the pager is left alone and false is
            // returned.
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Adds nothing to FragmentTabAdapter beyond passing the FragmentManager on.
     */
    private class GuideFragmentAdapter extends FragmentTabAdapter<GuideFragment> {

        GuideFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    private class FadePageTransformer implements ViewPager.PageTransformer {

        /**
         * Kept equal to the selected page index by setPosition from onPageSelected.
         */
        int position = 0;
        Context context;
        List<GuideFragment> fragments;

        void setPosition(int position) {
            this.position = position;
        }

        void configure(Context context, int position, List<GuideFragment> fragments) {
            this.position = position;
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public void transformPage(View page, float positionOffset) {
            int pageWidth = page.getWidth(); // entire view pager width (full swipe width)
            // The negated test is also true for NaN, so a NaN offset hides the page just like an
            // offset beyond one page width.
            if (positionOffset < -1.0f || !(positionOffset <= 1.0f)) { // out screen page
                page.setAlpha(0.0f);
            } else {
                if (positionOffset >= 0.0f) {
                    page.setTranslationX(pageWidth);
                }
                // Shifting by -width * offset cancels the pager's own scroll, so pages stay
                // stacked in place and only fade; for offset 0.25 on a 1080 px page, translationX
                // is -270.
                page.setTranslationX(-pageWidth * positionOffset);
                // Alpha falls linearly with distance from the centre: offset 0 gives 1, offset
                // -0.5 gives 0.5, offset 1 gives 0.
                page.setAlpha(Math.max(0.0f, 1.0f - Math.abs(positionOffset)));
            }
        }
    }
}
