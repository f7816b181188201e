/*
 * ButterKnife view binder for AllSubjectListAdapter.ViewHolder. bind looks up the image view and
 * the title view by id in the source and stores them in the holder's fields, and unbind clears
 * both fields. A missing id makes findRequiredView fail, and the quoted field name appears in that
 * error.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class AllSubjectListAdapter$ViewHolder$$ViewBinder<T extends AllSubjectListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.textView_title, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleTextView = null;
  }
}
