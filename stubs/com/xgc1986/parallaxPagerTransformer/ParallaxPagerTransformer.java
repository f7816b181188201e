// Stand-in for ParallaxPagerTransformer: while a ViewPager page scrolls, the page's view with the
// given id moves at half the page's speed.
package com.xgc1986.parallaxPagerTransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private final int viewId;

    public ParallaxPagerTransformer(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View parallaxView = page.findViewById(viewId);
        if (parallaxView == null) {
            return;
        }
        if (position > -1 && position < 1) {
            parallaxView.setTranslationX(-position * page.getWidth() / 2);
        } else {
            parallaxView.setTranslationX(0);
        }
    }
}
