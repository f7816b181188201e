/*
 * Wires the fragment's views into its fields: my_toolbar goes to coverToolBarLayout and
 * superRecyclerView to superRecyclerView, each cast to the field's type. A missing id fails with
 * the quoted field name. unbind nulls both fields so the fragment drops its view references.
 */
package com.teldelor.cbgc.ui.fragment;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class AbstractNewslistFragment$$ViewBinder<T extends AbstractNewslistFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.coverToolBarLayout = finder.castView(finder.findRequiredView(source, R.id.my_toolbar, "field 'coverToolBarLayout'"), R.id.my_toolbar, "field 'coverToolBarLayout'");
    target.superRecyclerView = finder.castView(finder.findRequiredView(source, R.id.superRecyclerView, "field 'superRecyclerView'"), R.id.superRecyclerView, "field 'superRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.coverToolBarLayout = null;
    target.superRecyclerView = null;
  }
}
