/*
 * Binds the related channel row's title and subscribe view fields, and clears them on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SubscribeTextView;

public class RelatedChanelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RelatedChanelAdapter.ViewHolder target;

    public RelatedChanelAdapter$ViewHolder_ViewBinding(RelatedChanelAdapter.ViewHolder target, View source) {
        this.target = target;

        // ButterKnife.bind in RelatedChanelAdapter's ViewHolder constructor reaches this class, so
        // a missing title or submit id fails there with an IllegalStateException naming the field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", SubscribeTextView.class);
    }

    @Override
    public void unbind() {
        RelatedChanelAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSubmit = null;
    }
}
