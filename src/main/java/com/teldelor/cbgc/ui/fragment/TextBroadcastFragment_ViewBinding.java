/*
 * Extends the parent fragment's binding with the pager's TabLayout and ViewPager. The constructor
 * calls super first so the inherited fields are bound before these two. unbind clears these two
 * and then calls super.unbind, and a second call throws once target is null.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import android.support.v4.view.ViewPager;

public class TextBroadcastFragment_ViewBinding extends WebSocketDetailFragment_ViewBinding {
    private TextBroadcastFragment target;

    public TextBroadcastFragment_ViewBinding(TextBroadcastFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TextBroadcastFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
