/*
 * Adds the GIF-capable image view to the base content binding for one-image rows. The base views
 * are bound first in the constructor and cleared last in unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

import pl.droidsonroids.gif.GifImageView;

public class TopicListRecyclerAdapter$OneImageHolder_ViewBinding extends TopicListRecyclerAdapter$BaseContentViewHolder_ViewBinding {
    private TopicListRecyclerAdapter.OneImageHolder target;

    public TopicListRecyclerAdapter$OneImageHolder_ViewBinding(TopicListRecyclerAdapter.OneImageHolder target, View source) {
        super(target, source);
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GifImageView.class);
    }

    @Override
    public void unbind() {
        TopicListRecyclerAdapter.OneImageHolder target = this.target;
        // A repeated call throws here before super.unbind can run, so the base fields stay as the
        // first call left them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        super.unbind();
    }
}
