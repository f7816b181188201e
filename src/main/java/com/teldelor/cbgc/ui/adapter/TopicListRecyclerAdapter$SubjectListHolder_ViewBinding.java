/*
 * Binds the five views of a subject row (image, name, subscribe icon, article count and author) to
 * a subject list holder, and clears them again. It implements Unbinder directly rather than
 * extending the base content binding, because the holder does not extend the base content holder.
 * unbind nulls every bound field and the target.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class TopicListRecyclerAdapter$SubjectListHolder_ViewBinding implements Unbinder {
    private TopicListRecyclerAdapter.SubjectListHolder target;

    public TopicListRecyclerAdapter$SubjectListHolder_ViewBinding(TopicListRecyclerAdapter.SubjectListHolder target, View source) {
        this.target = target;

        // The image and the subscribe icon are looked up as ImageView, and the name, count and
        // author as TextView. A missing id or a mismatched type fails at the lookup, with the
        // quoted field name in the error.
        target.subjectImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'subjectImage'", ImageView.class);
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'subjectName'", TextView.class);
        target.subscribeImage = Utils.findRequiredViewAsType(source, R.id.img_topic_subscribe, "field 'subscribeImage'", ImageView.class);
        target.articleNum = Utils.findRequiredViewAsType(source, R.id.topic_article_num, "field 'articleNum'", TextView.class);
        target.authorName = Utils.findRequiredViewAsType(source, R.id.topic_author, "field 'authorName'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListRecyclerAdapter.SubjectListHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectImage = null;
        target.subjectName = null;
        target.subscribeImage = null;
        target.articleNum = null;
        target.authorName = null;
    }
}
