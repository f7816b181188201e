/*
 * Binds QianMianFragment's list view, comment bottom bar and root view by id from the source view,
 * failing when a required view is absent, and sets those three fields back to null on unbind.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.CommentBottomBar;

public class QianMianFragment$$ViewBinder<T extends QianMianFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup carries the field description, so a missing or wrongly typed view reports which
    // field failed.
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    target.mBottomBar = (CommentBottomBar) finder.castView((View) finder.findRequiredView(source, R.id.comment_bar, "field 'mBottomBar'"), R.id.comment_bar, "field 'mBottomBar'");
    target.mRoot = (View) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mBottomBar = null;
    target.mRoot = null;
  }
}
