/*
 * ButterKnife view binder for NewsLiveListAdapter.MoreHolder. bind finds the more_live text view
 * and stores it as mMoreLiveBtn, which bindCount later styles. unbind clears that field.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class NewsLiveListAdapter$MoreHolder$$ViewBinder<T extends NewsLiveListAdapter.MoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_live, "field 'mMoreLiveBtn'");
    target.mMoreLiveBtn = finder.castView(view, R.id.more_live, "field 'mMoreLiveBtn'");
  }

  @Override public void unbind(T target) {
    target.mMoreLiveBtn = null;
  }
}
