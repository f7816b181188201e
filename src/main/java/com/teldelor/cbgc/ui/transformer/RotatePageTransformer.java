package com.teldelor.cbgc.ui.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotatePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View paramView, float paramFloat) {
        int width = paramView.getWidth();
        // Pivot on the left edge so the Y rotation swings the page around that edge.
        paramView.setPivotX(0.0f);
        if (paramFloat < -1.0F) {
            paramView.setRotationY(0);//翻转角度
            paramView.setAlpha(0.0f);
        } else if (paramFloat <= 0.0F) {
            paramView.setRotationY(0);//翻转角度
            paramView.setAlpha(1.0f);
            paramView.setTranslationX(0.0F);
            paramView.setScaleX(1.0F);
            paramView.setScaleY(1.0F);
        } else if (paramFloat <= 1.0F) {//paramFloat是0~1
            paramView.setRotationY(-10.0f * paramFloat);
            // Shrinks linearly from 1 at position 0 to 0.8 at position 1; position 0.5 gives 0.9
            // for alpha and both scales.
            float f = 1.0F - (1.0f - 0.8f) * paramFloat;
            paramView.setAlpha(f);
            paramView.setScaleX(f);
            paramView.setScaleY(f);
            // At position 1 this shifts the page left by 13.9% of its width.
            float hapha = -0.139F * paramFloat;
            paramView.setTranslationX(hapha*width);
        } else {
            paramView.setRotationY(0);//翻转角度
            paramView.setAlpha(0.0f);
        }
    }
}
