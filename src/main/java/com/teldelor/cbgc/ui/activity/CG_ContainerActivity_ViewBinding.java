/*
 * Binds the home_viewPager view to the viewPager field of a CG_ContainerActivity and clears it
 * again on unbind.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CG_ContainerActivity_ViewBinding implements Unbinder {
  private CG_ContainerActivity target;

  /**
   * Throws if the view is missing or is not a ViewPager.
   */
  public CG_ContainerActivity_ViewBinding(CG_ContainerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    CG_ContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
