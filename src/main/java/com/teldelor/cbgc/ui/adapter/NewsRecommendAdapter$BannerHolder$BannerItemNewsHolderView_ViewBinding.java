/*
 * Binds the banner page holder's container, image and title fields to views in a page layout, and
 * clears them again on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;

public class NewsRecommendAdapter$BannerHolder$BannerItemNewsHolderView_ViewBinding implements Unbinder {
    private NewsRecommendAdapter.BannerHolder.BannerItemNewsHolderView target;

    /**
     * Each lookup fails with an IllegalStateException naming the field if the id is absent from
     * source, so the page layout must hold all three views.
     */
    public NewsRecommendAdapter$BannerHolder$BannerItemNewsHolderView_ViewBinding(NewsRecommendAdapter.BannerHolder.BannerItemNewsHolderView target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.imageInBanner = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageInBanner'", BigSingleImageView.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsRecommendAdapter.BannerHolder.BannerItemNewsHolderView target = this.target;
        // A second unbind throws; nulling the fields stops the holder keeping the page views
        // alive.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.imageInBanner = null;
        target.textViewTitle = null;
    }
}
