/*
 * Fills the two view fields of SubscribeViewHolder from a root view and clears them again. The
 * constructor looks up tv_sub and image_topic. unbind sets both fields to null so the holder drops
 * its view references.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageFourOne;

public class SubscribeViewHolder_ViewBinding implements Unbinder
{
    private SubscribeViewHolder target;

    public SubscribeViewHolder_ViewBinding(SubscribeViewHolder target, View source)
    {
        this.target = target;

        target.mSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mSub'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image_topic, "field 'mImage'", ImageFourOne.class);
    }

    @Override
    public void unbind()
    {
        SubscribeViewHolder target = this.target;
        // The first unbind sets target to null, so any later call takes this branch and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSub = null;
        target.mImage = null;
    }
}
