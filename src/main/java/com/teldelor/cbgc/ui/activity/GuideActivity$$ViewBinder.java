/*
 * Binds GuideActivity's view pager: bind looks up the required guide_vpager view and casts it into
 * guideViewPager, and unbind clears that field.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.guide_vpager, "field 'guideViewPager'");
    target.guideViewPager = (ViewPager) finder.castView(view, R.id.guide_vpager, "field 'guideViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.guideViewPager = null;
  }
}
