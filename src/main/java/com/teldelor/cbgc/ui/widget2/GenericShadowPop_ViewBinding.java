/*
 * Assigns GenericShadowPop's mRootLayout and mCancel from views found in a source view, and clears
 * them again in unbind. ButterKnife.bind finds this class by the target's name plus _ViewBinding,
 * so the two names must stay paired.
 */
package com.teldelor.cbgc.ui.widget2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class GenericShadowPop_ViewBinding implements Unbinder
{
    private GenericShadowPop target;

    public GenericShadowPop_ViewBinding(GenericShadowPop target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view is of
        // another type.
        target.mRootLayout = Utils
                .findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", LinearLayout.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    }

    @Override
    public void unbind() {
        GenericShadowPop target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            this.target = null;

            target.mRootLayout = null;
            target.mCancel = null;
            return;
        }
    }
}
