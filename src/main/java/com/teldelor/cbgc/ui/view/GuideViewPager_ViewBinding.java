/*
 * Assigns GuideViewPager's ViewPager field from the view with id guide_vpager in source. On unbind
 * it clears that field and its own target. The required lookup throws when the id is missing or
 * the view is of another type.
 */
package com.teldelor.cbgc.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GuideViewPager_ViewBinding implements Unbinder {

    private GuideViewPager target;

    public GuideViewPager_ViewBinding(GuideViewPager target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_vpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        GuideViewPager target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mViewPager = null;
    }
}
