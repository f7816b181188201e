/*
 * Connects NewsBoxActivity's pager, background image and "go main" click to its layout, and unbind
 * clears them again. The constructor looks up the required views and attaches a debounced listener
 * that calls goMainActivity.
 */
package com.teldelor.cbgc.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class NewsBoxActivity_ViewBinding implements Unbinder {
  private NewsBoxActivity target;

  private View viewGoMain;

  public NewsBoxActivity_ViewBinding(final NewsBoxActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imageViewBg = Utils.findRequiredViewAsType(source, R.id.imageView_bg, "field 'imageViewBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.textView_goMain, "method 'goMainActivity'");
    viewGoMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMainActivity();
      }
    });
  }

  @Override
  public void unbind() {
    NewsBoxActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imageViewBg = null;

    // Removing the listener drops its reference to the activity.
    viewGoMain.setOnClickListener(null);
    viewGoMain = null;
  }
}
