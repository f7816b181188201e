/*
 * Wires the comment holder's views from an inflated row. It finds eight views by id and stores
 * them in the holder's fields. It attaches debounced click listeners: the reply text and the
 * other-reply area call onReplyClick, and the news area calls goNewsDetail. The three clicked
 * views are kept in fields so that unbind can detach their listeners. unbind then clears the
 * holder's fields, and it may run only once.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.MoreTextView;

public class UserMessageItemAdapter$UserMessageCommentHolder_ViewBinding implements Unbinder {
  private UserMessageItemAdapter.UserMessageCommentHolder target;

  private View viewTextReply;

  private View viewLayoutOtherReply;

  private View viewLayoutNewsContent;

  public UserMessageItemAdapter$UserMessageCommentHolder_ViewBinding(
      final UserMessageItemAdapter.UserMessageCommentHolder target, View source) {
    this.target = target;

    View view;
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImageAvatar'", ImageView.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mTextNickName'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTextTime'", TextView.class);
    target.mTextOtherReply = Utils.findRequiredViewAsType(source, R.id.textView_other_reply, "field 'mTextOtherReply'", MoreTextView.class);
    target.mTextMyContent = Utils.findRequiredViewAsType(source, R.id.textView_my_comment, "field 'mTextMyContent'", MoreTextView.class);
    target.mImageNews = Utils.findRequiredViewAsType(source, R.id.img_news_image, "field 'mImageNews'", ImageView.class);
    target.mTextNewsTitle = Utils.findRequiredViewAsType(source, R.id.textView_news_title, "field 'mTextNewsTitle'", TextView.class);
    // The reply text is both a field and a click target, so it is found once as a View and then
    // cast, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.textView_reply, "field 'mTextReply' and method 'onReplyClick'");
    target.mTextReply = Utils.castView(view, R.id.textView_reply, "field 'mTextReply'", TextView.class);
    viewTextReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick();
      }
    });
    // Both this area and the reply text route to onReplyClick, so either tap opens the reply
    // input.
    view = Utils.findRequiredView(source, R.id.layout_other_reply, "method 'onReplyClick'");
    viewLayoutOtherReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick();
      }
    });
    // For the thumb holder, the subclass binding later replaces this listener on the same view;
    // both listeners call goNewsDetail.
    view = Utils.findRequiredView(source, R.id.layout_news_content, "method 'goNewsDetail'");
    viewLayoutNewsContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNewsDetail();
      }
    });
  }

  @Override
  public void unbind() {
    UserMessageItemAdapter.UserMessageCommentHolder target = this.target;
    // Nulling target first makes a repeated unbind throw here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvatar = null;
    target.mTextNickName = null;
    target.mTextTime = null;
    target.mTextOtherReply = null;
    target.mTextMyContent = null;
    target.mImageNews = null;
    target.mTextNewsTitle = null;
    target.mTextReply = null;

    // Each listener is removed before its view reference is dropped, so the view stops holding a
    // listener that reaches the holder.
    viewTextReply.setOnClickListener(null);
    viewTextReply = null;
    viewLayoutOtherReply.setOnClickListener(null);
    viewLayoutOtherReply = null;
    viewLayoutNewsContent.setOnClickListener(null);
    viewLayoutNewsContent = null;
  }
}
