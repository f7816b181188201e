/*
 * Butter Knife view binding for CG_DrawerFragment. The constructor looks up each required view in
 * the inflated layout, stores the typed ones in the fragment's fields, and attaches a debouncing
 * click listener that calls the matching fragment method. Every view that gets a listener is also
 * kept in a field of this class. unbind() then clears the fragment's fields, removes each listener
 * and drops those views. The binding can be undone only once.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CG_DrawerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound, or null once unbind() has run. unbind() uses that null as its
     * "already cleared" check.
     */
    private CG_DrawerFragment target;

    /**
     * Each of these View fields holds a view that was given a click listener, so unbind() can
     * remove it later. This includes views the fragment has no field of its own for.
     */
    private View viewAr;

    private View viewService;

    private View viewSearch;

    private View viewSet;

    private View viewAvatar;

    private View viewFavourite;

    private View viewHistory;

    private View viewMarket;

    private View viewTopicList;

    private View viewInvite;

    private View viewBoxHolder;

    public CG_DrawerFragment_ViewBinding(final CG_DrawerFragment target, View source) {
        this.target = target;

        View view;
        // boxContent gets a field but no click handler, so this class keeps no View reference for
        // it.
        target.boxContent = Utils.findRequiredViewAsType(source, R.id.box_content, "field 'boxContent'", LinearLayout.class);
        // The description string names both the field and the method. Utils uses it in the
        // exception message if the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.box_holder, "field 'boxHolder' and method 'clickHolder'");
        target.boxHolder = view;
        viewBoxHolder = view;
        // DebouncingOnClickListener ignores clicks that come in rapid succession, so a double tap
        // calls clickHolder() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHolder();
            }
        });
        // The view is fetched as a plain View first because it is needed twice: cast to ImageView
        // for the fragment field, and raw for the listener. castView throws, using the
        // description, if the layout element is not an ImageView.
        view = Utils.findRequiredView(source, R.id.imageView_avatar_in_set, "field 'imageViewAvatar' and method 'clickAvatar'");
        target.imageViewAvatar = Utils.castView(view, R.id.imageView_avatar_in_set, "field 'imageViewAvatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickAvatar();
            }
        });
        target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.box_ar, "field 'boxAR' and method 'clickAR'");
        target.boxAR = Utils.castView(view, R.id.box_ar, "field 'boxAR'", LinearLayout.class);
        viewAr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickAR();
            }
        });
        // From here on, each view is bound only to a click method. The fragment gets no field for
        // it, only this class's View reference used for unbinding.
        view = Utils.findRequiredView(source, R.id.box_favourite, "method 'clickFavourite'");
        viewFavourite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickFavourite();
            }
        });
        view = Utils.findRequiredView(source, R.id.box_history, "method 'clickHistory'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_service, "method 'clickService'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickService();
            }
        });
        view = Utils.findRequiredView(source, R.id.box_set, "method 'clickSet'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.box_market, "method 'clickMarket'");
        viewMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickMarket();
            }
        });
        view = Utils.findRequiredView(source, R.id.box_topicList, "method 'clickTopicList'");
        viewTopicList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickTopicList();
            }
        });
        view = Utils.findRequiredView(source, R.id.box_invite, "method 'clickInvite'");
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickInvite();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_bar, "method 'clickSearch'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSearch();
            }
        });
    }

    @Override
    public void unbind() {
        CG_DrawerFragment target = this.target;
        // A second call to unbind() throws rather than failing later on the views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as cleared before any field is touched.
        this.target = null;

        target.boxContent = null;
        target.boxHolder = null;
        target.imageViewAvatar = null;
        target.textViewNickname = null;
        target.boxAR = null;

        // Each listener captures the fragment, so removing it drops the view's hold on the
        // fragment. The View field is nulled too, so this binding no longer keeps the view alive.
        viewBoxHolder.setOnClickListener(null);
        viewBoxHolder = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewAr.setOnClickListener(null);
        viewAr = null;
        viewFavourite.setOnClickListener(null);
        viewFavourite = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewService.setOnClickListener(null);
        viewService = null;
        viewSet.setOnClickListener(null);
        viewSet = null;
        viewMarket.setOnClickListener(null);
        viewMarket = null;
        viewTopicList.setOnClickListener(null);
        viewTopicList = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
