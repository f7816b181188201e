/*
 * Butter Knife binding for CG_NewsFragment. The constructor assigns every required view to the
 * fragment's fields. For four of them it also attaches debouncing click listeners that call
 * fragment methods, keeping those views here. unbind() can run only once: it nulls all fragment
 * fields, then removes the four listeners and drops the kept views.
 */
package com.teldelor.cbgc.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.ChannelSetView;
import com.teldelor.cbgc.ui.view.HorizontalViewPager;

public class CG_NewsFragment_ViewBinding implements Unbinder {
    private CG_NewsFragment target;

    /**
     * These four fields are the views that carry click listeners, kept so unbind() can detach
     * them.
     */
    private View viewImagePlus;

    private View viewBoxAvatar;

    private View viewSearch;

    private View viewLocation;

    public CG_NewsFragment_ViewBinding(final CG_NewsFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws, with the quoted field name in the message, if the id
        // is missing or the view has the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.discover_viewPager, "field 'viewPager'", HorizontalViewPager.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar_layout, "field 'topLayout'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.allLayout = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'allLayout'", RelativeLayout.class);
        target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
        target.channelSetView = Utils.findRequiredViewAsType(source, R.id.channelSetView, "field 'channelSetView'", ChannelSetView.class);
        // The raw View is kept for the listener, and the cast ImageView goes to the fragment
        // field.
        View view = Utils.findRequiredView(source, R.id.imageView_plus, "field 'imageViewPlus' and method 'setChannel'");
        target.imageViewPlus = Utils.castView(view, R.id.imageView_plus, "field 'imageViewPlus'", ImageView.class);
        viewImagePlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setChannel();
            }
        });
        target.textViewMyTitle = Utils.findRequiredViewAsType(source, R.id.textView_myTitle, "field 'textViewMyTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.box_avatar, "field 'boxAvatar' and method 'goSetFragment'");
        target.boxAvatar = Utils.castView(view, R.id.box_avatar, "field 'boxAvatar'", RelativeLayout.class);
        viewBoxAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goSetFragment();
            }
        });
        target.txtMessageNum = Utils.findRequiredViewAsType(source, R.id.textView_msg_num, "field 'txtMessageNum'", TextView.class);
        // lineTop is stored as a plain View, so no cast or type check is done.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mSearchIv' and method 'clickSearch'");
        target.mSearchIv = Utils.castView(view, R.id.iv_search, "field 'mSearchIv'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other handlers, clickSearch receives the clicked view.
                target.clickSearch(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'mLocationTv' and method 'clickLocation'");
        target.mLocationTv = Utils.castView(view, R.id.tv_location, "field 'mLocationTv'", TextView.class);
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickLocation();
            }
        });
        // mTitleBarRl is the last field bound and has no click handler.
        target.mTitleBarRl = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mTitleBarRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CG_NewsFragment target = this.target;
        // A second unbind() throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.topLayout = null;
        target.tabLayout = null;
        target.allLayout = null;
        target.imageViewAvatar = null;
        target.channelSetView = null;
        target.imageViewPlus = null;
        target.textViewMyTitle = null;
        target.boxAvatar = null;
        target.txtMessageNum = null;
        target.lineTop = null;
        target.mSearchIv = null;
        target.mLocationTv = null;
        target.mTitleBarRl = null;

        // Listeners are removed after the fields are cleared. This uses this class's own View
        // references, which are still set at that point.
        viewImagePlus.setOnClickListener(null);
        viewImagePlus = null;
        viewBoxAvatar.setOnClickListener(null);
        viewBoxAvatar = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
    }
}
