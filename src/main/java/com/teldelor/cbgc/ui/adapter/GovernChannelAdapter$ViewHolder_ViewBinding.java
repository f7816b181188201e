/*
 * Binds a GovernChannelAdapter.ViewHolder's clickable container and image to their views by id
 * when built with the holder and its row, and clears both on unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GovernChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GovernChannelAdapter.ViewHolder target;

    public GovernChannelAdapter$ViewHolder_ViewBinding(GovernChannelAdapter.ViewHolder target, View source) {
        this.target = target;

        target.boxContent = Utils.findRequiredViewAsType(source, R.id.box_content, "field 'boxContent'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GovernChannelAdapter.ViewHolder target = this.target;
        // A second unbind throws, since the first already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.boxContent = null;
        target.imageView = null;
    }
}
