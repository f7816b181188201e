/*
 * Connects the fragment's four bound fields to views found by id in the given source view, and
 * sets them back to null on unbind.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.CommentBottomBar;

public class ExtraDetailFragment_ViewBinding implements Unbinder {
    private ExtraDetailFragment target;

    public ExtraDetailFragment_ViewBinding(ExtraDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing, and the typed lookups also check the view's
        // class.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mBottomBar'", CommentBottomBar.class);
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mBack = Utils.findRequiredView(source, R.id.detail_back, "field 'mBack'");
    }

    @Override
    public void unbind() {
        ExtraDetailFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mBottomBar = null;
        target.mRoot = null;
        target.mBack = null;
    }
}
