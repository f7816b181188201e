/*
 * Binds CG_DataFragment's toolbar and recycler view fields from the inflated root view. unbind
 * clears both fields, and a second unbind throws IllegalStateException.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class CG_DataFragment_ViewBinding implements Unbinder {
    private CG_DataFragment target;

    public CG_DataFragment_ViewBinding(CG_DataFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes Butter Knife throw here with a message
        // naming the field instead of leaving the field null.
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolBarLayout'", CoverToolBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
        CG_DataFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBarLayout = null;
        target.mRecyclerView = null;
    }
}
