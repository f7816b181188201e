/*
 * Extends the comment-holder binding for the thumb holder. The superclass constructor binds all
 * eight fields and three listeners. This constructor then puts its own goNewsDetail listener on
 * the news area, replacing the one set there. unbind detaches it and then lets the superclass
 * clear the rest.
 */
package com.teldelor.cbgc.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class UserMessageItemAdapter$UserMessageThumbHolder_ViewBinding extends UserMessageItemAdapter$UserMessageCommentHolder_ViewBinding {
  private UserMessageItemAdapter.UserMessageThumbHolder target;

  private View viewLayoutNewsContent;

  public UserMessageItemAdapter$UserMessageThumbHolder_ViewBinding(
      final UserMessageItemAdapter.UserMessageThumbHolder target, View source) {
    super(target, source);
    this.target = target;

    View view;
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
    // This class checks and clears its own target field; the superclass check runs again inside
    // super.unbind.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLayoutNewsContent.setOnClickListener(null);
    viewLayoutNewsContent = null;

    super.unbind();
  }
}
