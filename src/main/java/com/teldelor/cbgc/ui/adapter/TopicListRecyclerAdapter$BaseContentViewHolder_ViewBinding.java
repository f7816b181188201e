/*
 * Binds the four row views shared by the base content holder and clears them again. The
 * constructor looks up each view in source by id and assigns it into the holder's fields. unbind
 * drops those references and the stored target, so a second call throws. The subclass bindings
 * call this constructor first and this unbind last.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SubjectInfoAtBottom;

public class TopicListRecyclerAdapter$BaseContentViewHolder_ViewBinding implements Unbinder {
    private TopicListRecyclerAdapter.BaseContentViewHolder target;

    public TopicListRecyclerAdapter$BaseContentViewHolder_ViewBinding(TopicListRecyclerAdapter.BaseContentViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view has another type.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.boxInfo = Utils.findRequiredViewAsType(source, R.id.rl, "field 'boxInfo'", SubjectInfoAtBottom.class);
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject_name, "field 'subjectName'", TextView.class);
        target.subjectTime = Utils.findRequiredViewAsType(source, R.id.txt_subject_time, "field 'subjectTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListRecyclerAdapter.BaseContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.boxInfo = null;
        target.subjectName = null;
        target.subjectTime = null;
    }
}
