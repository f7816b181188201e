/*
 * Butter Knife binding for ChatFragment. It assigns the recycler view and the back-to-bottom image
 * to the fragment's fields and nulls them on unbind. No click listeners are bound here, because
 * the fragment sets its own.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", SuperRecyclerView.class);
        target.mBackToBottom = Utils.findRequiredViewAsType(source, R.id.back_to_bottom, "field 'mBackToBottom'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBackToBottom = null;
    }
}
