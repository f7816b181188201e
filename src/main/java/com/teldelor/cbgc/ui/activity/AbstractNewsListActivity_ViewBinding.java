/*
 * Fills the news-list activity's toolbar and SuperRecyclerView fields from views found by id in
 * the source view; findRequiredViewAsType throws when either view is absent or of the wrong type.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class AbstractNewsListActivity_ViewBinding implements Unbinder {
  private AbstractNewsListActivity target;

  public AbstractNewsListActivity_ViewBinding(AbstractNewsListActivity target, View source) {
    this.target = target;

    target.coverToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'coverToolBarLayout'", CoverToolBarLayout.class);
    target.superRecyclerView = Utils.findRequiredViewAsType(source, R.id.superRecyclerView, "field 'superRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    AbstractNewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any further unbind call throws
    // IllegalStateException instead of touching the activity again.
    this.target = null;

    target.coverToolBarLayout = null;
    target.superRecyclerView = null;
  }
}
