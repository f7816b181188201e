/*
 * Binds a HeadViewHolder's head image field and sends clicks on that image to the holder's
 * onItemClick; unbind undoes both. ButterKnife.bind in the holder's constructor finds this class
 * by name.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class DataFragmentAdapter$HeadViewHolder_ViewBinding implements Unbinder {
    private DataFragmentAdapter.HeadViewHolder target;

    /**
     * Held apart from the target's field so unbind can still detach the listener after that field
     * is cleared.
     */
    private View headImageView;

    public DataFragmentAdapter$HeadViewHolder_ViewBinding(final DataFragmentAdapter.HeadViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_head, "field 'mHeadImage' and method 'onItemClick'");
        target.mHeadImage = Utils.castView(view, R.id.img_head, "field 'mHeadImage'", ImageView.class);
        headImageView = view;
        // The debouncing listener drops further clicks until its posted reset runs, so a quick
        // double tap opens one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        DataFragmentAdapter.HeadViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadImage = null;

        headImageView.setOnClickListener(null);
        headImageView = null;
    }
}
