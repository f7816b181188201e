/*
 * Binds the refresh row holder's background view, tap area and text field to its layout, and
 * clears them on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewsRecommendAdapter$RefreshHolder_ViewBinding implements Unbinder {
    private NewsRecommendAdapter.RefreshHolder target;

    public NewsRecommendAdapter$RefreshHolder_ViewBinding(NewsRecommendAdapter.RefreshHolder target, View source) {
        this.target = target;

        // The two plain views are looked up untyped; only textView_content is checked to be a
        // TextView, and a missing id for any of the three fails with an IllegalStateException.
        target.itemBg = Utils.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
        target.viewEffect = Utils.findRequiredView(source, R.id.view_effect, "field 'viewEffect'");
        target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textView_content, "field 'textViewContent'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsRecommendAdapter.RefreshHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemBg = null;
        target.viewEffect = null;
        target.textViewContent = null;
    }
}
