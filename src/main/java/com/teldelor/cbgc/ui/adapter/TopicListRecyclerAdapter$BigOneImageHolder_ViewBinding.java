/*
 * Extends the base content binding for big single-image rows. The base constructor binds title,
 * info box and subject views first, and then this one adds the image and description views. Its
 * unbind clears its own two fields before delegating, so the base check and clearing still run.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.BigSingleImageView;

public class TopicListRecyclerAdapter$BigOneImageHolder_ViewBinding extends TopicListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
    /**
     * This is kept apart from the base class's own target field, so each level checks and clears
     * its own reference.
     */
    private TopicListRecyclerAdapter.BigOneImageHolder target;

    public TopicListRecyclerAdapter$BigOneImageHolder_ViewBinding(TopicListRecyclerAdapter.BigOneImageHolder target, View source) {
        super(target, source);
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", BigSingleImageView.class);
        target.mArticleDesc = Utils.findRequiredViewAsType(source, R.id.textView_desc, "field 'mArticleDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListRecyclerAdapter.BigOneImageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.mArticleDesc = null;

        super.unbind();
    }
}
