/*
 * Attaches the activity's list and toolbar views. The constructor looks up R.id.list as a
 * SuperRecyclerView and R.id.toolbar as a CoverToolBarLayout in the given root and stores both in
 * the activity, failing if either is missing. unbind nulls both fields and its target reference,
 * and throws IllegalStateException if called again.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class AllSubjectListActivity_ViewBinding implements Unbinder {
  private AllSubjectListActivity target;

  public AllSubjectListActivity_ViewBinding(AllSubjectListActivity target, View source) {
    this.target = target;

    target.mSuperRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mSuperRecyclerView'", SuperRecyclerView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    AllSubjectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperRecyclerView = null;
    target.mToolbarLayout = null;
  }
}
