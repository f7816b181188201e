/*
 * Adds the duration text view on top of the big single-image binding for video rows, which makes a
 * three-level chain: base content, big image, then video. Construction binds from the base level
 * down, and unbind clears from the video level up.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public final class TopicListRecyclerAdapter$VideoListHolder_ViewBinding extends TopicListRecyclerAdapter$BigOneImageHolder_ViewBinding {
    private TopicListRecyclerAdapter.VideoListHolder target;

    public TopicListRecyclerAdapter$VideoListHolder_ViewBinding(TopicListRecyclerAdapter.VideoListHolder target, View source) {
        super(target, source);
        this.target = target;

        target.textViewSpan = Utils.findRequiredViewAsType(source, R.id.textView_span, "field 'textViewSpan'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListRecyclerAdapter.VideoListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewSpan = null;

        super.unbind();
    }
}
