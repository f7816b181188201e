/*
 * Binds the register screen's views to RegisterActivity's fields and routes their clicks to its
 * handler methods. The constructor looks each view up by id in the source view, failing if one is
 * missing or of the wrong type. It attaches debounced click listeners to the four clickable views.
 * Those four views are kept in fields so that unbind can detach their listeners; unbind then
 * clears the target's fields and may run only once.
 */
package com.teldelor.cbgc.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;

/**
 * 注册
 */
public class RegisterActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Each of these views is kept only so unbind can remove the listener set on it.
   */
  private View getCodeView;
  private View registerView;
  private View userItermsView;
  private View hidePwdView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", EditText.class);
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mAuthCode = Utils
        .findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'getCode'");
    target.mGetCode = Utils.castView(view, R.id.getCode, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession; the
    // clicked view is passed so getCode can tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mPass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'mPass'", EditText.class);
    target.mDivider3 = Utils.findRequiredView(source, R.id.divider3, "field 'mDivider3'");
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegister' and method 'getCode'");
    target.mRegister = Utils.castView(view, R.id.register, "field 'mRegister'", TextView.class);
    registerView = view;
    // This listener also calls getCode, passing the register view, so taps on this view and on the
    // code view both land in the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode(v);
      }
    });
    target.mCheckbox = Utils
        .findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.user_iterms, "field 'mUserIterms' and method "
        + "'readTerms'");
    target.mUserIterms = Utils
        .castView(view, R.id.user_iterms, "field 'mUserIterms'", TextView.class);
    userItermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.hidePwd, "field 'mHidePwd' and method 'checkPwd'");
    target.mHidePwd = Utils.castView(view, R.id.hidePwd, "field 'mHidePwd'", TextView.class);
    hidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkPwd();
      }
    });
    target.mToolBarLayout = Utils
        .findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBarLayout'",
            CoverToolBarLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbinding twice throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTel = null;
    target.mDivider1 = null;
    target.mAuthCode = null;
    target.mGetCode = null;
    target.mDivider2 = null;
    target.mPass = null;
    target.mDivider3 = null;
    target.mRegister = null;
    target.mCheckbox = null;
    target.mUserIterms = null;
    target.mHidePwd = null;
    target.mToolBarLayout = null;

    // Listeners are removed as well as the field references, so the views stop holding the
    // anonymous listeners that capture the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    userItermsView.setOnClickListener(null);
    userItermsView = null;
    hidePwdView.setOnClickListener(null);
    hidePwdView = null;
  }
}
