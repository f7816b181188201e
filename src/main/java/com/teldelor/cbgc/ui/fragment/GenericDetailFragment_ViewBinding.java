/*
 * Assigns a GenericDetailFragment's list, comment bar and root view from its layout, and clears
 * them on unbind.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.CommentBottomBar;

public class GenericDetailFragment_ViewBinding implements Unbinder {
  private GenericDetailFragment target;

  public GenericDetailFragment_ViewBinding(GenericDetailFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mBottomBar'", CommentBottomBar.class);
    // findRequiredView does no cast, so mRoot is filled as a plain View.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
  }

  @Override
  public void unbind() {
    GenericDetailFragment target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the fragment's hold on the old views.
    target.mListView = null;
    target.mBottomBar = null;
    target.mRoot = null;
  }
}
