/*
 * Binds the banner row holder's ConvenientBanner field to the view with id banner, and drops it
 * again on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.teldelor.cbgc.R;

public class NewsRecommendAdapter$BannerHolder_ViewBinding implements Unbinder {
    private NewsRecommendAdapter.BannerHolder target;

    public NewsRecommendAdapter$BannerHolder_ViewBinding(NewsRecommendAdapter.BannerHolder target, View source) {
        this.target = target;

        // Fails with an IllegalStateException when the row layout has no banner view.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    }

    @Override
    public void unbind() {
        NewsRecommendAdapter.BannerHolder target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
