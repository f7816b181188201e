/*
 * Binds and releases the activity's list view. The constructor looks up R.id.list in the given
 * root and stores it, typed as SuperRecyclerView, in the activity's field, failing if that view is
 * absent. unbind clears the field and its own reference, and a second call throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

/**
 * 预告直播
 */
public class AdvanceLiveListActivity_ViewBinding implements Unbinder {
    private AdvanceLiveListActivity target;

    public AdvanceLiveListActivity_ViewBinding(AdvanceLiveListActivity target, View source) {
        this.target = target;

        target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
        AdvanceLiveListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuperRecyclerView = null;
    }
}
