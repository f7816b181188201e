/*
 * Binds NicknameModifyActivity's nickname field and toolbar from the given root view and routes
 * clicks on the complete button to complete(); unbind() clears these references and the click
 * listener.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class NicknameModifyActivity_ViewBinding implements Unbinder {
  private NicknameModifyActivity target;

  private View completeButton;

  public NicknameModifyActivity_ViewBinding(final NicknameModifyActivity target, View source) {
    this.target = target;

    View view;
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'et_nickname'", EditText.class);
    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonComplete, "method 'complete'");
    completeButton = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps don't call complete() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    NicknameModifyActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.myToolBarLayout = null;

    completeButton.setOnClickListener(null);
    completeButton = null;
  }
}
