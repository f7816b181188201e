/*
 * Attaches a NewsListFragment's superRecyclerView field to the view with that id when bind runs,
 * and unbind nulls the field so the fragment no longer holds the view.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class NewsListFragment$$ViewBinder<T extends NewsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.superRecyclerView, "field 'superRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.superRecyclerView = null;
  }
}
