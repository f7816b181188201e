/*
 * Connects a DrawerView to views found under a source view. Three fields are looked up by id and
 * checked for type, and nine clickable views get a DebouncingOnClickListener that calls a
 * no-argument navigation or theme method on the target. Each clickable view is kept in its own
 * field so unbind can remove its listener. unbind clears the target's three fields and every
 * listener, and it may run only once.
 */
package com.teldelor.cbgc.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class DrawerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets the guard in unbind detect a repeated call.
   */
  private DrawerView target;

  private View avatarView;

  private View nightView;

  private View myMessageView;

  private View newsBoxView;

  private View myFavouriteView;

  private View newsHistoryView;

  private View offlineDownloadView;

  private View feedbackView;

  private View setView;

  /**
   * Every id must exist under source with the expected type. Otherwise the lookup throws, with the
   * quoted field or method name in its message.
   */
  public DrawerView_ViewBinding(final DrawerView target, View source) {
    this.target = target;

    View view;
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
    // The avatar and night views are both fields and click targets, so one lookup feeds both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.imageView_avatar, "field 'imageViewAvatar' and method 'goProfileOrLogin'");
    target.imageViewAvatar = Utils.castView(view, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goProfileOrLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_night, "field 'textViewNight' and method 'changeTheme'");
    target.textViewNight = Utils.castView(view, R.id.textView_night, "field 'textViewNight'", TextView.class);
    nightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTheme();
      }
    });
    // The remaining seven ids are click targets only. Their views are held just in this object's
    // fields, for use by unbind.
    view = Utils.findRequiredView(source, R.id.box_my_message, "method 'goMyMessage'");
    myMessageView = view;
    // These handlers ignore the clicked view and call parameterless methods, unlike
    // CommentBottomBar, whose single action(View) method switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMyMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.box_news_box, "method 'goNewsBox'");
    newsBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNewsBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.box_my_favourite, "method 'goMyFavourite'");
    myFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMyFavourite();
      }
    });
    view = Utils.findRequiredView(source, R.id.box_news_history, "method 'goNewsHistory'");
    newsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNewsHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.box_offline_download, "method 'goOfflineDownload'");
    offlineDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOfflineDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.box_feedback, "method 'goFeedBack'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_set, "method 'goSet'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSet();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and cleared first, so a second unbind throws IllegalStateException instead
    // of clearing again.
    DrawerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNickname = null;
    target.imageViewAvatar = null;
    target.textViewNight = null;

    // Clearing each listener drops that view's reference to the target, which is held through the
    // anonymous listener. Nulling the fields afterwards lets the views themselves be released.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nightView.setOnClickListener(null);
    nightView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    newsBoxView.setOnClickListener(null);
    newsBoxView = null;
    myFavouriteView.setOnClickListener(null);
    myFavouriteView = null;
    newsHistoryView.setOnClickListener(null);
    newsHistoryView = null;
    offlineDownloadView.setOnClickListener(null);
    offlineDownloadView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
