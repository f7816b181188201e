/*
 * Binds a GovernNewsAdapter.ViewHolder's title text and clickable container to their views by id
 * when built with the holder and its row, and clears both on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GovernNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GovernNewsAdapter.ViewHolder target;

    public GovernNewsAdapter$ViewHolder_ViewBinding(GovernNewsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'textViewTitle'", TextView.class);
        target.boxContent = Utils.findRequiredViewAsType(source, R.id.box_content, "field 'boxContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GovernNewsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewTitle = null;
        target.boxContent = null;
    }
}
