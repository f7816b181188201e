/*
 * Connects a CommentBottomBar to views found under a source view. Each bound field is looked up by
 * id and checked for its type, and the four clickable views get a DebouncingOnClickListener that
 * calls target.action with the tapped view. The clickable views are also kept here so unbind can
 * detach their listeners. unbind clears the target's fields and these listeners and may run only
 * once.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class CommentBottomBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a repeated unbind is detected.
   */
  private CommentBottomBar target;

  private View leftControlView;

  private View rightControlView;

  private View collectView;

  private View shareView;

  /**
   * Every id must exist under source with the expected type. Otherwise the lookup throws, and the
   * quoted field or method name in the description string appears in the message.
   */
  public CommentBottomBar_ViewBinding(final CommentBottomBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_control, "field 'mLeftControl' and method 'action'");
    target.mLeftControl = Utils.castView(view, R.id.left_control, "field 'mLeftControl'", TextView.class);
    leftControlView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been processed on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    // comment_number and comment_ic only receive fields. They get no click listener.
    target.mCommentNumber = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'mCommentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_control, "field 'mRightControl' and method 'action'");
    target.mRightControl = Utils.castView(view, R.id.right_control, "field 'mRightControl'", RelativeLayout.class);
    rightControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    target.mCommentIc = Utils.findRequiredViewAsType(source, R.id.comment_ic, "field 'mCommentIc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'action'");
    target.mCollect = Utils.castView(view, R.id.collect, "field 'mCollect'", ImageButton.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'action'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled before anything is cleared, so a second call
    // throws IllegalStateException instead of touching the views again.
    CommentBottomBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftControl = null;
    target.mCommentNumber = null;
    target.mRightControl = null;
    target.mCommentIc = null;
    target.mCollect = null;
    target.mShare = null;

    // Removing the listeners breaks the reference that each view holds back to the target through
    // its anonymous listener. The view fields are nulled afterwards so the views can be released.
    leftControlView.setOnClickListener(null);
    leftControlView = null;
    rightControlView.setOnClickListener(null);
    rightControlView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
