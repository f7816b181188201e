/*
 * Attaches the eight views of a comment row to a CommentAdapter.ViewHolder, and detaches them
 * again. Seven views are looked up with a type check, while the divider stays a plain View; any
 * missing id makes the constructor throw. The reply-row binding extends this class and calls both
 * its constructor and its unbind.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder holder;

  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.holder = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    // Looked up without a type, so any view with this id is accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.thumbComent = Utils.findRequiredViewAsType(source, R.id.thumb_comment, "field 'thumbComent'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder holder = this.holder;
    // Each binding instance can be unbound once; a second call throws because the holder was
    // already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mAvatar = null;
    holder.mNickname = null;
    holder.mTime = null;
    holder.mContent = null;
    holder.mDivider = null;
    holder.mLayout = null;
    holder.delete = null;
    holder.thumbComent = null;
  }
}
