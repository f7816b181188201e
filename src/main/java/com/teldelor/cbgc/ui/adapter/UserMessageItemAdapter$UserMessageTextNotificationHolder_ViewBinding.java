/*
 * Fills the text-notification holder's four view fields. It makes the notify-content text itself
 * call onNotifyContentClick through a debounced listener. Because the clicked view is also a
 * field, one lookup serves both. unbind clears everything and throws if it is called again.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class UserMessageItemAdapter$UserMessageTextNotificationHolder_ViewBinding implements Unbinder {
  private UserMessageItemAdapter.UserMessageTextNotificationHolder target;

  private View viewTextNotifyContent;

  public UserMessageItemAdapter$UserMessageTextNotificationHolder_ViewBinding(
      final UserMessageItemAdapter.UserMessageTextNotificationHolder target, View source) {
    this.target = target;

    View view;
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImageAvatar'", ImageView.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mTextNickName'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTextTime'", TextView.class);
    // Found as a plain View and then cast for the field, so the same instance receives the
    // listener kept in viewTextNotifyContent.
    view = Utils.findRequiredView(source, R.id.textView_notify_content, "field 'mTextNotifyContent' and method 'onNotifyContentClick'");
    target.mTextNotifyContent = Utils.castView(view, R.id.textView_notify_content, "field 'mTextNotifyContent'", TextView.class);
    viewTextNotifyContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotifyContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageItemAdapter.UserMessageTextNotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated call fail at the check above.
    this.target = null;

    target.mImageAvatar = null;
    target.mTextNickName = null;
    target.mTextTime = null;
    target.mTextNotifyContent = null;

    viewTextNotifyContent.setOnClickListener(null);
    viewTextNotifyContent = null;
  }
}
