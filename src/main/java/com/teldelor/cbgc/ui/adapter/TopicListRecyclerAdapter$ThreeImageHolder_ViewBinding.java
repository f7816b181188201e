/*
 * Extends the base content binding for three-image rows with three square image views and a brief
 * text. The base constructor binds the shared title and info views first. unbind clears the four
 * fields here, then delegates so the base fields and the base target are cleared too.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;

public class TopicListRecyclerAdapter$ThreeImageHolder_ViewBinding extends TopicListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
    private TopicListRecyclerAdapter.ThreeImageHolder target;

    public TopicListRecyclerAdapter$ThreeImageHolder_ViewBinding(TopicListRecyclerAdapter.ThreeImageHolder target, View source) {
        super(target, source);
        this.target = target;

        // The three images bind to separate ids in order, so image1 to image3 match the first
        // three comma-separated URLs that the holder shows.
        target.image1 = Utils.findRequiredViewAsType(source, R.id.imageView_1, "field 'image1'", ImageOneOne.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.imageView_2, "field 'image2'", ImageOneOne.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.imageView_3, "field 'image3'", ImageOneOne.class);
        target.subjectBrief = Utils.findRequiredViewAsType(source, R.id.textView_brief, "field 'subjectBrief'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListRecyclerAdapter.ThreeImageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.subjectBrief = null;

        super.unbind();
    }
}
