/*
 * Binds the city name, check mark and hot badge of an area child row to
 * AreaListAdapter.AreaChildHolder through ButterKnife, which that holder triggers from its
 * constructor. Each lookup fails fast when a required id is missing. unbind() nulls the three
 * fields and rejects a second call.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class AreaListAdapter$AreaChildHolder_ViewBinding implements Unbinder {
    private AreaListAdapter.AreaChildHolder target;

    public AreaListAdapter$AreaChildHolder_ViewBinding(AreaListAdapter.AreaChildHolder target,
                                                       View source) {
        this.target = target;

        target.city = Utils.findRequiredViewAsType(source, R.id.list_item_city_name, "field 'city'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.list_item_city_check, "field 'check'", ImageView.class);
        target.hot = Utils.findRequiredViewAsType(source, R.id.list_item_city_hot, "field 'hot'", ImageView.class);
    }

    @Override
    public void unbind() {
        AreaListAdapter.AreaChildHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind() fail the null check above.
        this.target = null;

        target.city = null;
        target.check = null;
        target.hot = null;
    }
}
