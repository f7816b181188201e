/*
 * Butter Knife binding for CG_MainFragment. It looks up the view pager and the bottom tab layout
 * by id, assigns them to the fragment's fields, and clears both on unbind.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.NoSwipeViewPager;
import com.teldelor.cbgc.ui.widget2.TabLayoutView;

public class CG_MainFragment_ViewBinding implements Unbinder {
    private CG_MainFragment target;

    public CG_MainFragment_ViewBinding(CG_MainFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'viewPager'", NoSwipeViewPager.class);
        target.tabLayoutView = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab, "field 'tabLayoutView'", TabLayoutView.class);
    }

    @Override
    public void unbind() {
        CG_MainFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayoutView = null;
    }
}
