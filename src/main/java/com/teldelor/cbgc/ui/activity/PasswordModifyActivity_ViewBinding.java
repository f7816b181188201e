/*
 * Connects PasswordModifyActivity's five annotated fields to views in the given root view. Clicks
 * on the complete button are routed to updatePassword through a debouncing listener. The button
 * view is also kept in this binding, so that unbind can detach the listener after nulling the
 * activity's fields. Calling unbind twice throws IllegalStateException.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

public class PasswordModifyActivity_ViewBinding implements Unbinder {
  private PasswordModifyActivity target;

  private View completeBtnView;

  public PasswordModifyActivity_ViewBinding(final PasswordModifyActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.editText_oldPassword, "field 'etOldPassword'", EditText.class);
    target.ettNewPassword = Utils.findRequiredViewAsType(source, R.id.editText_newPassword, "field 'ettNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_confirmPassword, "field 'etConfirmPassword'", EditText.class);
    // Looked up once as a plain View so the same instance serves as the field value and as the
    // click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.buttonComplete, "field 'completeBtn' and method 'updatePassword'");
    target.completeBtn = Utils.castView(view, R.id.buttonComplete, "field 'completeBtn'", TextView.class);
    completeBtnView = view;
    // ButterKnife's debouncing listener filters repeated rapid clicks, so a double tap does not
    // send two modify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePassword();
      }
    });
    target.myToolBarLayout = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolBarLayout'", CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    PasswordModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.ettNewPassword = null;
    target.etConfirmPassword = null;
    target.completeBtn = null;
    target.myToolBarLayout = null;

    // Detaching the listener drops the view's reference to the anonymous listener and through it
    // to the activity.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
