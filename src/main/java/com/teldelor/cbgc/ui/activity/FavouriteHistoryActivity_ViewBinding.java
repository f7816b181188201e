/*
 * Fills the activity's toolbar, tab bar and pager fields from the given root view, each looked up
 * by id and checked for type; unbind clears them again and may run only once.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class FavouriteHistoryActivity_ViewBinding implements Unbinder {
  private FavouriteHistoryActivity target;

  public FavouriteHistoryActivity_ViewBinding(FavouriteHistoryActivity target, View source) {
    this.target = target;

    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.myToolBar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FavouriteHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails on the check above instead of nulling the fields
    // twice.
    this.target = null;

    target.myToolBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
