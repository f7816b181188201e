/*
 * Binds the toolbar and the recycler view of an AbstractNewsListFragment by view id when it is
 * constructed; unbind clears both fields again. findRequiredViewAsType throws if either view is
 * missing from the layout or has another type.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class AbstractNewsListFragment_ViewBinding implements Unbinder {
  private AbstractNewsListFragment target;

  public AbstractNewsListFragment_ViewBinding(AbstractNewsListFragment target, View source) {
    this.target = target;

    target.coverToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'coverToolBarLayout'", CoverToolBarLayout.class);
    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
  }

  @Override public void unbind() {
    AbstractNewsListFragment target = this.target;
    // The target is set to null on the first unbind, so a second call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverToolBarLayout = null;
    target.superRecyclerView = null;
  }
}
