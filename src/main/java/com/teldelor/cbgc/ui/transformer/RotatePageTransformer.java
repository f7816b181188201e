/*
 * Animates ViewPager pages as they slide. Pages at or left of center stay flat, fully opaque and
 * unscaled, and pages beyond one full page width either side are made invisible. A page coming in
 * from the right turns around its left edge by up to -10 degrees, shrinks and fades down to 0.8,
 * and moves left by up to 13.9% of its width.
 */
package com.teldelor.cbgc.ui.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotatePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotX(0.0f);
        if (position < -1.0F) {
            page.setRotationY(0);//翻转角度
            page.setAlpha(0.0f);
        } else if (position <= 0.0F) {
            page.setRotationY(0);//翻转角度
            page.setAlpha(1.0f);
            page.setTranslationX(0.0F);
            page.setScaleX(1.0F);
            page.setScaleY(1.0F);
        } else if (position <= 1.0F) {//paramFloat是0~1
            page.setRotationY(-10.0f * position);
            // Scale and alpha fall in a straight line from 1 to 0.8. At position 0.5, f = 1 - 0.2
            // * 0.5 = 0.9, the rotation is -5 degrees and the shift is -0.0695 times the width.
            float f = 1.0F - (1.0f - 0.8f) * position;
            page.setAlpha(f);
            page.setScaleX(f);
            page.setScaleY(f);
            float hapha = -0.139F * position;
            // The shift is scaled by the page width, so the effect looks the same on any screen
            // size.
            page.setTranslationX(hapha*width);
        } else {
            page.setRotationY(0);//翻转角度
            page.setAlpha(0.0f);
        }
    }
}
