/*
 * Fills CommentMenuPop's mContent from the content id in the given view and clears it in unbind. A
 * second unbind throws, because target is set to null on the first.
 */
package com.teldelor.cbgc.ui.widget2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CommentMenuPop_ViewBinding implements Unbinder
{
    private CommentMenuPop target;

    public CommentMenuPop_ViewBinding(CommentMenuPop target, View source)
    {
        this.target = target;

        // ButterKnife throws here if the view is missing or is not a SuperEditText.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", SuperEditText.class);
    }

    @Override
    public void unbind()
    {
        CommentMenuPop target = this.target;
        // target is set to null just below, so repeated unbind calls end here.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContent = null;
    }
}
