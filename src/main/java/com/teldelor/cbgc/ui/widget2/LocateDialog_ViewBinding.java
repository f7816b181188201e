/*
 * Binds LocateDialog's four view fields to views found by id in the inflated layout and routes
 * both button clicks to the dialog's onClick through debouncing listeners; unbind reverses all of
 * it. The required-view lookups throw with a message naming the field if an id is missing or has
 * the wrong type.
 */
package com.teldelor.cbgc.ui.widget2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;

public class LocateDialog_ViewBinding implements Unbinder {
  private LocateDialog target;

  /**
   * The two button views are kept so unbind can detach their click listeners after the dialog's
   * fields are cleared.
   */
  private View notSwitchView;
  private View switchView;

  public LocateDialog_ViewBinding(LocateDialog target, View source) {
    this.target = target;

    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessageTv'", TextView.class);
    View mNotSwitchTv = Utils.findRequiredView(source, R.id.tv_not_switch, "field 'mNotSwitchTv' and method 'onClick'");
    target.mNotSwitchTv = Utils.castView(mNotSwitchTv, R.id.tv_not_switch, "field 'mNotSwitchTv'", TextView.class);
    notSwitchView = mNotSwitchTv;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap cannot post two switch
    // events or dismiss the dialog twice.
    mNotSwitchTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View mSwitchTv = Utils.findRequiredView(source, R.id.tv_switch, "field 'mSwitchTv' and method 'onClick'");
    target.mSwitchTv = Utils.castView(mSwitchTv, R.id.tv_switch, "field 'mSwitchTv'", TextView.class);
    switchView = mSwitchTv;
    mSwitchTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipCb = Utils.findRequiredViewAsType(source, R.id.cb_tip, "field 'mTipCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LocateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTv = null;
    target.mNotSwitchTv = null;
    target.mSwitchTv = null;
    target.mTipCb = null;

    notSwitchView.setOnClickListener(null);
    notSwitchView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
