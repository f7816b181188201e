/*
 * Binds a DataFragmentAdapter.DataViewHolder's image and name fields to the row's views by id, and
 * clears them on unbind. ButterKnife.bind, called in the holder's constructor, finds this class by
 * the holder's binary name plus _ViewBinding.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class DataFragmentAdapter$DataViewHolder_ViewBinding implements Unbinder {
    private DataFragmentAdapter.DataViewHolder target;

    public DataFragmentAdapter$DataViewHolder_ViewBinding(DataFragmentAdapter.DataViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error.
        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TextView.class);
    }

    @Override
    public void unbind() {
        DataFragmentAdapter.DataViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemImage = null;
        target.mItemName = null;
    }
}
