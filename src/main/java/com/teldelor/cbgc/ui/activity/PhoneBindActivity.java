/*
 * Binds a phone number to the logged-in account in two steps. First, getCode checks the number
 * with PhoneUtils, starts the countdown on the get-code view and asks LoginApi to send a
 * verification code. Then submit sends the number and the typed code to bindMobile. On status 0
 * the saved login gets the new mobile number and is persisted, a ProfileUpdateEvent is posted to
 * the default EventBus for its subscribers, and the screen closes. Submit is enabled only while
 * the code field holds at least six characters, and its background follows the day or night theme.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.api.LoginApi;
import com.teldelor.cbgc.ui.widget.CountDownButton;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.PhoneUtils;
import com.teldelor.cbgc.util.ThemeUtils;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 绑定手机
 */

public class PhoneBindActivity extends BaseActivity {

    @BindView(R.id.myToolBar)
    CoverToolBarLayout mToolBar;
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
    @BindView(R.id.submit)
    TextView mSubmit;
    /**
     * Created in initViews around the mGetCode view, so getCode relies on initViews having run
     * first.
     */
    CountDownButton codeCountdown;
    /**
     * Overlay shown when submit starts and hidden in the bind request's onFinish; its onRetry does
     * nothing.
     */
    AbstractProgressView loadingDialog;

    /**
     * The disabled background depends on ThemeUtils' night-mode check, while the enabled one uses
     * a single drawable for both themes.
     */
    private void updateSubmitState(boolean enable) {
        mSubmit.setEnabled(enable);
        if (!enable) {
            if (ThemeUtils.isNightMode(this)) {
                mSubmit.setBackgroundResource(R.drawable.cover_long_normal_button_bg_disable_night);
            } else {
                mSubmit.setBackgroundResource(R.drawable.cover_long_normal_button_bg_disable_day);
            }
        } else {
            mSubmit.setBackgroundResource(R.drawable.cover_long_normal_button_bg);
        }
    }

    @OnClick(R.id.getCode)
    void getCode(View view) {
        // An invalid number stops here with a prompt toast, before the countdown starts or any
        // request is made.
        if (!PhoneUtils.isValidPhone(mTel.getText().toString())) {
            ToastUtil.showToast((Context) this, (CharSequence) "请输入手机号码！");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mTel.getText().toString());
        // The countdown starts before the request is sent and is not stopped in onFailure, so it
        // runs even when sending fails.
        codeCountdown.startCountdown();
        LoginApi.sendVerifyCode(
                params
                , new JsonResponseHandler2<Object>(this) {

                    @Override
                    public void onFailure(int code, Header[] headers, Throwable error, String result, HttpResponseEntity errorResponse) {
                        // This override does not call super, so the base handler's failure
                        // handling is replaced by this toast.
                        ToastUtil.showToast((Context) PhoneBindActivity.this, (CharSequence) "发送失败");
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String result, HttpResponseEntity<Object> response) {
                        // A response with a non-zero status, or a null one, shows no message.
                        if (response != null && response.getStatus() == 0) {
                            ToastUtil.showToast((Context) PhoneBindActivity.this, (CharSequence) "发送成功");
                        }
                    }
                }
        );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initViews() {
        loadingDialog = new AbstractProgressView(this) {
            @Override
            public void onRetry() {

            }
        };
        mAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a five-character code keeps submit disabled, and the sixth
                // character enables it; longer codes stay enabled.
                if (mAuthCode.getText().length() < 6) {
                    updateSubmitState(false);
                    mSubmit.setTextColor(getResources().getColor(R.color.bind_disable_text_color));
                } else {
                    mSubmit.setTextColor(getResources().getColor(R.color.bind_enable_text_color));
                    updateSubmitState(true);
                }
            }
        });
        mToolBar.setMyTitle(getString(R.string.text_profile_phone_bind));

        codeCountdown = new CountDownButton(mGetCode, 60, 1);
        mToolBar.setNavigationIcon(R.mipmap.ic_back_night);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submit starts disabled, because the watcher only runs after the first edit of the code
        // field.
        updateSubmitState(false);
    }

    @OnClick(R.id.submit)
    void submit() {
        // The number and code are sent as typed; only getCode checks the number's format.
        loadingDialog.showDefaultLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mTel.getText().toString());
        params.put("vcode", mAuthCode.getText().toString());
        LoginApi.bindMobile(params, new JsonResponseHandler2<Object>(this) {
            @Override
            public void onFinish() {
                // Hides the overlay on both success and failure; super.onFinish is not called.
                loadingDialog.hideLoading();
            }

            @Override
            public void onFailure(int code, Header[] headers, Throwable error, String result, HttpResponseEntity<Object> errorResponse) {
                super.onFailure(code, headers, error, result, errorResponse);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String result, HttpResponseEntity<Object> response) {
                if (response != null && response.getStatus() == 0) {
                    // The number is read from mTel again when the response arrives, not from the
                    // value that was sent.
                    LoginManager.getSavedLogin().getLoginResult().setMobile(mTel.getText().toString());
                    LoginManager.getSavedLogin().persist().persist();
                    EventBus.getDefault().post(new ProfileUpdateEvent());
                    ToastUtil.showToast((Context) PhoneBindActivity.this, (CharSequence) "绑定成功");
                    PhoneBindActivity.this.finish();
                } else {
                    // A null response falls back to a fixed generic error text; otherwise the
                    // server's message is shown.
                    ToastUtil.showToast((Context) PhoneBindActivity.this,
                            (CharSequence) (response != null ? response.getMessage() : "未知错误！"));
                }
            }
        });
    }
}
