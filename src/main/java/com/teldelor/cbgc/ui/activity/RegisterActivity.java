/*
 * Registers a new account with a phone number in two steps through LoginApi.regPhone. The code
 * button sends step 1 to request a verification code, and the register button sends step 2 with
 * the code and password after local checks. A successful registration stores the login result
 * through LoginManager, starts the page named in the launching intent's bundle if there is one,
 * and closes. The toolbar leads back or to LoginActivity, and a shared loading overlay wraps each
 * request.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.api.LoginApi;
import com.teldelor.cbgc.login.entity.LoginResult;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.widget.CountDownButton;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.PhoneUtils;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

/**
 * 手机注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CoverToolBarLayout mToolBarLayout;
    @BindView(R.id.tel)
    EditText mTel;
    @BindView(R.id.pass)
    EditText mPass;
    @BindView(R.id.hidePwd)
    TextView mHidePwd;
    @BindView(R.id.auth_code)
    EditText mAuthCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.user_iterms)
    TextView mUserIterms;
    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.divider2)
    View mDivider2;
    @BindView(R.id.divider3)
    View mDivider3;

    /**
     * Bundle passed under the "class" key of the launching intent and possibly null. Its own
     * "class" string names the activity to open after registering.
     */
    private Bundle extras;
    /**
     * Loading overlay shown before each regPhone call and hidden in onFinish.
     */
    public com.teldelor.cbgc.callback.LoadingController loadingHelper;
    /**
     * Countdown on the get-code text, started only after a step-1 request returns status 0.
     */
    CountDownButton codeCountdown;


    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.REGISTER;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void initViews() {
        extras = getIntent().getBundleExtra("class");

        loadingHelper = new AbstractProgressView(this) {
            @Override
            public void onRetry() {

            }
        };
        //下划线
        mUserIterms.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mToolBarLayout.setMyTitle(getString(R.string.phone_register));
        mToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
        mToolBarLayout.setMenuItemRightImage(R.mipmap.ic_toolbar_login);

        mToolBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolBarLayout.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLogin();
            }
        });
        mToolBarLayout.setTitleBarBackgroundAlpha(1.0f);

        codeCountdown = new CountDownButton(mGetCode, 60, 1);

        mTel.setInputType(InputType.TYPE_CLASS_PHONE);
        mAuthCode.setInputType(InputType.TYPE_CLASS_NUMBER);


    }

    /**
     * Replaces this page with LoginActivity instead of stacking it on top.
     */
    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 用户登录成功后，可能需要打开特定页面。
     */
    private void startExtraTarget() {
        // Nothing starts when there are no extras or the class name is null or empty. Otherwise
        // the whole bundle, including its "class" key, is forwarded to the new activity.
        String className = null;
        if (extras != null) {
            className = extras.getString("class");
        }
        if (!TextUtils.isEmpty(className)) {
            Intent intent = new Intent();
            intent.setClassName(this, className);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }


    /**
     * Handles both buttons, and v's id decides the step. The code button needs only a valid phone.
     * The register button checks, in order, the phone, a non-empty code, a non-empty password, a
     * password length from 6 to 16 inclusive (5 is rejected, 16 accepted), and agreement to the
     * terms. The first failing check shows its toast and sends no request.
     */
    @OnClick({R.id.getCode, R.id.register})
    void getCode(View v) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mTel.getText().toString());
        boolean register = false;
        if (v.getId() == R.id.getCode) {
            // The code tap is recorded before validation, so taps with an invalid number are
            // counted too.
            RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.CODE);
            if (!PhoneUtils.isValidPhone(mTel.getText().toString())) {
                ToastUtil.showToastRes(this, R.string.phone_not_valid);
                return;
            }
            params.put("step", "1");
        } else {
            if (!PhoneUtils.isValidPhone(mTel.getText().toString())) {
                ToastUtil.showToast(this, getString(R.string.phone_not_valid));
                return;
            }
            if (TextUtils.isEmpty(mAuthCode.getText())) {
                ToastUtil.showToast(this, getString(R.string.vcode_input_please));
                return;
            }
            if (TextUtils.isEmpty(mPass.getText().toString())) {
                ToastUtil.showToast(this, getString(R.string.password_not_empty));
                return;
            }
            if (mPass.getText().toString().length() < 6) {
                ToastUtil.showToast(this, getString(R.string.password_less_6));
                return;
            }
            if (mPass.getText().toString().length() > 16) {
                ToastUtil.showToast(this, getString(R.string.password_more_16));
                return;
            }
            if (!mCheckbox.isChecked()) {
                ToastUtil.showToast(this, getString(R.string.please_agree_iterms));
                return;
            }
            params.put("step", "2");
            params.put("vcode", mAuthCode.getText().toString());
            params.put("password", mPass.getText().toString());
            register = true;
        }

        loadingHelper.showDefaultLoading();
        // Copied into a final local so the anonymous handler can tell which step its response
        // belongs to.
        final boolean finalRegister = register;
        LoginApi.regPhone(params, new JsonResponseHandler2<LoginResult>(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonData, HttpResponseEntity<LoginResult> response) {
                // For registration, status 0 with a result logs in with flag 0, saves the result,
                // shows success, calls addCredits(-1, 1), opens any extra target and finishes.
                // Status 0 without a result returns silently, and other statuses show the server's
                // message.
                if (finalRegister) {
                    if (response.getStatus() == 0) {
                        LoginResult result = response.getObject();
                        if (result != null) {
                            LoginManager.getInstance().createForFlag(0);
                            LoginManager.getInstance().persist().setResult(result);
                            LoginManager.getInstance().persist().persist();
                            ToastUtil.showToast(RegisterActivity.this, getString(R.string.register_success));
                            NewsRepository.getInstance().addCredits(-1, 1);
                            startExtraTarget();
                            finish();
                        }
                        return;
                    } else {
                        ToastUtil.showToast(RegisterActivity.this, response.getMessage());
                    }
                } else {
                    // For the code request, the countdown starts only on status 0, but any
                    // non-empty server message is shown whatever the status.
                    if (response.getStatus() == 0) {
                        codeCountdown.startCountdown();
                    }
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtil.showToast(RegisterActivity.this, response.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, HttpResponseEntity errorResponse) {
                // Failure toasts differ by step: send-failed for the code request and
                // register-failed for registration.
                if (!finalRegister) {
                    ToastUtil.showToastRes(RegisterActivity.this, R.string.register_send_failed);
                } else {
                    ToastUtil.showToastRes(RegisterActivity.this, R.string.register_failed);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the overlay shown before the call is hidden
                // once the request ends either way.
                loadingHelper.hideLoading();
            }
        });

    }


    @OnClick(R.id.hidePwd)
    void checkPwd() {
        // The selected state of mHidePwd means the password is shown as plain text. An unselected
        // button switches to plain text, a selected one back to masked, and the state is flipped
        // afterwards.
        if (!mHidePwd.isSelected()) {
            mPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mHidePwd.setSelected(!mHidePwd.isSelected());
        mPass.setSelection(mPass.getText().toString().length());//set cursor position as last one
        mPass.postInvalidate();
    }


    /**
     * Opens AboutActivity with type 10000, the same page PublicTopicActivity opens with type
     * 10001.
     */
    @OnClick(R.id.user_iterms)
    void readTerms() {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("type", 10000);
        startActivity(intent);
    }
}
