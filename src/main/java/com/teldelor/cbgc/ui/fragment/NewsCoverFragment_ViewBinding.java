/*
 * Binds NewsCoverFragment's toolbar. The constructor looks up R.id.toolbar as a CoverToolBarLayout
 * and fails if it is missing. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class NewsCoverFragment_ViewBinding implements Unbinder {
  private NewsCoverFragment target;

  public NewsCoverFragment_ViewBinding(NewsCoverFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    NewsCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
