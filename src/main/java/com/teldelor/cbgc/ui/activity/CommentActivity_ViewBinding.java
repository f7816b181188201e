/*
 * Connects CommentActivity's list and bottom bar fields to their views by id, each checked against
 * its expected type. unbind clears both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.view.CommentBottomBar;
import com.teldelor.cbgc.ui.widget2.CoverListView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", CoverListView.class);
    target.mCommentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mCommentBar'", CommentBottomBar.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mCommentBar = null;
  }
}
