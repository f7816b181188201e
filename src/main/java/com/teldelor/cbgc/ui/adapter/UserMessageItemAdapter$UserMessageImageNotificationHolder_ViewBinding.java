/*
 * Fills the image-notification holder's five view fields from an inflated row. It makes the
 * notify-content layout call onNotifyContentClick through a debounced listener. Only that layout
 * is kept, so unbind can detach its listener after clearing the holder's fields; a second unbind
 * throws.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class UserMessageItemAdapter$UserMessageImageNotificationHolder_ViewBinding implements Unbinder {
  private UserMessageItemAdapter.UserMessageImageNotificationHolder target;

  private View viewLayoutNotifyContent;

  public UserMessageItemAdapter$UserMessageImageNotificationHolder_ViewBinding(
      final UserMessageItemAdapter.UserMessageImageNotificationHolder target, View source) {
    this.target = target;

    View view;
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImageAvatar'", ImageView.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mTextNickName'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTextTime'", TextView.class);
    target.mImageNotifyContent = Utils.findRequiredViewAsType(source, R.id.img_notify_content, "field 'mImageNotifyContent'", ImageView.class);
    target.mTextNotifyContent = Utils.findRequiredViewAsType(source, R.id.textView_notify_content, "field 'mTextNotifyContent'", TextView.class);
    // The layout is a click target but not a holder field, so it is found with findRequiredView
    // and is not cast.
    view = Utils.findRequiredView(source, R.id.layout_notify_content, "method 'onNotifyContentClick'");
    viewLayoutNotifyContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotifyContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageItemAdapter.UserMessageImageNotificationHolder target = this.target;
    // A null target means unbind already ran; throwing stops the listener removal below from
    // running on a nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvatar = null;
    target.mTextNickName = null;
    target.mTextTime = null;
    target.mImageNotifyContent = null;
    target.mTextNotifyContent = null;

    viewLayoutNotifyContent.setOnClickListener(null);
    viewLayoutNotifyContent = null;
  }
}
