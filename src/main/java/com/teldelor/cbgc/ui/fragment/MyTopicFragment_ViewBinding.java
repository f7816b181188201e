/*
 * Binds MyTopicFragment's list and two state panels and routes the login and subscribe buttons to
 * onLoginClick and onGoSubscribeClick; unbind reverses all of it.
 */
package com.teldelor.cbgc.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

public class MyTopicFragment_ViewBinding implements Unbinder {
  private MyTopicFragment target;

  /**
   * Kept only so unbind can remove the click listener from this button; subscribeView does the
   * same for the other.
   */
  private View loginView;

  private View subscribeView;

  public MyTopicFragment_ViewBinding(final MyTopicFragment target, View source) {
    this.target = target;

    target.mAllTopicList = Utils.findRequiredViewAsType(source, R.id.topic_list, "field 'mAllTopicList'", SuperRecyclerView.class);
    target.mLayoutNoLogin = Utils.findRequiredViewAsType(source, R.id.layout_no_login, "field 'mLayoutNoLogin'", RelativeLayout.class);
    target.mLayoutNoSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_no_subscribe, "field 'mLayoutNoSubscribe'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    loginView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "method 'onGoSubscribeClick'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoSubscribeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mAllTopicList = null;
    target.mLayoutNoLogin = null;
    target.mLayoutNoSubscribe = null;

    // Removing the listeners stops the buttons from calling back into the fragment after unbind.
    loginView.setOnClickListener(null);
    loginView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
