/*
 * Lets a user reset a forgotten password in two steps: request an SMS code for a phone number,
 * then send the phone, the code and a new password. The activity is itself the TextWatcher for all
 * three input fields, and afterTextChanged enables the submit button once every field reaches its
 * minimum length. getCode checks the phone and calls LoginApi.forgetPassword, starting the
 * countdown only on a status of 0. submit calls LoginApi.resetPassword and closes the screen on
 * success, with the loading view shown for the whole request.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.api.LoginApi;
import com.teldelor.cbgc.ui.widget.CountDownButton;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.PhoneUtils;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tel)
    EditText mTel;
    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.auth_code)
    EditText mAuthCode;
    @BindView(R.id.divider2)
    View mDivider2;
    @BindView(R.id.pass)
    EditText mPass;
    @BindView(R.id.divider3)
    View mDivider3;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.hidePwd)
    TextView mHidePwd;
    @BindView(R.id.myToolBar)
    CoverToolBarLayout mToolBar;
    CountDownButton countdown;
    AbstractProgressView loadingDialog;

    /**
     * Sets both the enabled state and the background. A disabled button picks the night or day
     * drawable from ThemeUtils.isNightMode, while an enabled one uses one drawable for both
     * themes; afterTextChanged sets the text color separately.
     */
    private void updateSubmitButton(boolean enabled) {
        mSubmit.setEnabled(enabled);
        if (!enabled) {
            if (ThemeUtils.isNightMode(this)) {
                mSubmit.setBackgroundResource(R.drawable.cover_short_normal_button_bg_disable_night);
            } else {
                mSubmit.setBackgroundResource(R.drawable.cover_short_normal_button_bg_disable_day);
            }
        } else {
            mSubmit.setBackgroundResource(R.drawable.cover_short_normal_button_bg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_fgtpwd;
    }

    @Override
    protected void initViews() {
        // onRetry is empty, so a retry on the loading view triggers nothing on this screen.
        loadingDialog = new AbstractProgressView(this) {
            @Override
            public void onRetry() {

            }
        };
        mToolBar.setMyTitle(getString(R.string.forget_pwd_title));
        // The countdown is tied to the getCode view, but it starts only after the server accepts
        // an SMS request.
        countdown = new CountDownButton(mGetCode, 60, 1);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering the activity on all three fields means any edit re-runs the length check in
        // afterTextChanged.
        mTel.addTextChangedListener(this);
        mPass.addTextChangedListener(this);
        mAuthCode.addTextChangedListener(this);
        mToolBar.setNavigationIcon(R.mipmap.ic_back_night);
        // Submit starts disabled until afterTextChanged sees valid lengths.
        updateSubmitButton(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is ignored; each call re-checks all three fields. For example, an
        // 11-digit phone, a 6-character code and a 6-character password enable submit, while a
        // 5-character password keeps it disabled. These are minimums only, so longer input also
        // passes.
        if (mPass.length() >= 6 && mTel.length() >= 11 && mAuthCode.length() >= 6) {
            updateSubmitButton(true);
            mSubmit.setTextColor(getResources().getColor(R.color.bind_enable_text_color));
        } else {
            updateSubmitButton(false);
            mSubmit.setTextColor(getResources().getColor(R.color.bind_disable_text_color));
        }
    }


    @OnClick(R.id.hidePwd)
    void checkPwd() {
        // The selected state of mHidePwd tracks whether the password is visible. Unselected means
        // hidden, so a click reveals the text and then flips the state.
        if (!mHidePwd.isSelected()) {
            mPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mHidePwd.setSelected(!mHidePwd.isSelected());
        // Places the cursor back at the end of the text after the transformation change.
        mPass.setSelection(mPass.getText().toString().length());
        mPass.postInvalidate();
    }

    @OnClick(R.id.getCode)
    void getCode(View view) {
        // An invalid number only shows a toast, and no request is sent.
        if (!PhoneUtils.isValidPhone(mTel.getText().toString())) {
            ToastUtil.showShort(this, R.string.phone_not_valid);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_name", mTel.getText().toString());
        LoginApi.forgetPassword(params, new JsonResponseHandler2<Object>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String rawJsonResponse, HttpResponseEntity<Object> response) {

                // A status of 0 counts as accepted. Any other status shows the server's message,
                // and a null response shows a generic error; neither starts the countdown.
                if (response != null && response.getStatus() == 0) {
                    ToastUtil.showShort(ForgetPasswordActivity.this, R.string.sms_send_success);
                    countdown.startCountdown();
                } else if (response != null) {
                    ToastUtil.showText(ForgetPasswordActivity.this, response.getMessage());
                } else {
                    ToastUtil.showShort(ForgetPasswordActivity.this, R.string.unknown_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  String rawJsonData, HttpResponseEntity errorResponse) {
                // A failed request shows a fixed send-failure toast and leaves the countdown idle.
                ToastUtil.showShort(ForgetPasswordActivity.this, R.string.sms_send_fail);
            }
        });

    }

    @OnClick(R.id.submit)
    void submit() {
        // The loading view is shown before the length check, so the early return below must hide
        // it again.
        loadingDialog.showDefaultLoading();
        // Repeats the 6-character rule from afterTextChanged, so a click that gets through still
        // cannot send a short password.
        if (mPass.getText().length() < 6) {
            ToastUtil.showLong(this, R.string.password_less_6);
            loadingDialog.hideLoading();
            return;
        }

        // The phone, the code and the new password are sent exactly as typed, with no trimming.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_name", mTel.getText().toString());
        params.put("vcode", mAuthCode.getText().toString());
        params.put("new_pwd", mPass.getText().toString());

        LoginApi.resetPassword(params, new JsonResponseHandler2<Object>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String rawJsonResponse, HttpResponseEntity<Object> response) {
                if (response != null && response.getStatus() == 0) {
                    ToastUtil.showShort(ForgetPasswordActivity.this, R.string.find_pwd_success);
                    finish();
                } else if (response != null) {
                    ToastUtil.showText(ForgetPasswordActivity.this, response.getMessage());
                } else {
                    ToastUtil.showShort(ForgetPasswordActivity.this, R.string.unknown_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  String rawJsonData, HttpResponseEntity<Object> errorResponse) {
                // Leaves failure reporting to JsonResponseHandler2; no toast is added here.
                super.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            @Override
            public void onFinish() {
                // The loading view is hidden only here, not in onSuccess or onFailure.
                loadingDialog.hideLoading();
            }
        });
    }


}
