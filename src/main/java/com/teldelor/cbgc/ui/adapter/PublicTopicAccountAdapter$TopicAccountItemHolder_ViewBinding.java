/*
 * Binds the topic account row holder's icon, name, description and subscribe button fields to
 * views in the row layout, and clears them on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class PublicTopicAccountAdapter$TopicAccountItemHolder_ViewBinding implements Unbinder {
    private PublicTopicAccountAdapter.TopicAccountItemHolder target;

    public PublicTopicAccountAdapter$TopicAccountItemHolder_ViewBinding(PublicTopicAccountAdapter.TopicAccountItemHolder target, View source) {
        this.target = target;

        // Each lookup also checks the view's type; a missing id fails with an
        // IllegalStateException naming the field, so every row layout must carry all four ids.
        target.mAccountIcon = Utils.findRequiredViewAsType(source, R.id.public_topic_account_icon, "field 'mAccountIcon'", ImageView.class);
        target.mAccountName = Utils.findRequiredViewAsType(source, R.id.public_topic_account_name, "field 'mAccountName'", TextView.class);
        target.mAccountDesc = Utils.findRequiredViewAsType(source, R.id.public_topic_account_desc, "field 'mAccountDesc'", TextView.class);
        target.mSubscribe = Utils.findRequiredViewAsType(source, R.id.public_topic_subscribe, "field 'mSubscribe'", Button.class);
    }

    @Override
    public void unbind() {
        PublicTopicAccountAdapter.TopicAccountItemHolder target = this.target;
        // Unbinding twice throws; clearing the fields lets the holder drop its row views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccountIcon = null;
        target.mAccountName = null;
        target.mAccountDesc = null;
        target.mSubscribe = null;
    }
}
