/*
 * Changes the signed-in user's password from three fields: old, new and repeated new. Every edit
 * in any field reaches afterTextChanged, which enables the complete button only while all three
 * hold at least six characters. A click runs validateForm's chain of checks, which stops at the
 * first failure. If the form passes, old and new password are posted as "modifyPwd", and the
 * screen closes on status 0. The progress overlay from initData is shown and hidden around the
 * request by the response handler's onStart and onFinish.
 */
package com.teldelor.cbgc.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.callback.LoadingController;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

public class PasswordModifyActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.editText_oldPassword)
    EditText etOldPassword;
    @BindView(R.id.editText_newPassword)
    EditText ettNewPassword;
    @BindView(R.id.editText_confirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.buttonComplete)
    TextView completeBtn;
    @BindView(R.id.my_toolbar)
    CoverToolBarLayout myToolBarLayout;

    /**
     * Set in initData and used only inside the request callbacks; its onRetry is empty, so the
     * overlay offers no retry action.
     */
    private LoadingController progressIndicator;


    /**
     * Counts characters of the field's current text, so "abc12" (5) shows the format message and
     * returns false, while "abc123" passes.
     */
    private boolean checkPasswordLength(EditText etPassword) {
        String pw = etPassword.getText().toString();
        if (pw.length() < 6) {
            ToastUtil.showMessage(this, getString(R.string.text_password_format));
            return false;
        }
        return true;
    }

    /**
     * Exact, case-sensitive comparison, so "Abc123" against "abc123" fails with the
     * confirm-mismatch message.
     */
    private boolean checkConfirmMatch(EditText etPassword, EditText etRepeatPassword) {
        String pw = etPassword.getText().toString();
        String rpw = etRepeatPassword.getText().toString();

        if (!pw.equals(rpw)) {
            ToastUtil.showMessage(this, getString(R.string.text_confirm_password_error));
            return false;
        }
        return true;
    }

    /**
     * Unlike the other checks this shows no message, so an empty old password makes validateForm
     * return false without any feedback.
     */
    private boolean checkNotEmpty(EditText etPassword) {
        String pw = etPassword.getText().toString();
        if (pw.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Called with old and new password, and fails when they are identical. For example, "abc123"
     * for both shows the same-password message, and the confirm check is never reached.
     */
    private boolean checkNewDiffersFromOld(EditText etPassword, EditText etRepeatPassword) {
        String pw = etPassword.getText().toString();
        String rpw = etRepeatPassword.getText().toString();

        if (pw.equals(rpw)) {
            ToastUtil.showMessage(this, getString(R.string.text_same_old_and_new_pwd));
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_modify;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // One watcher instance serves all three fields, since afterTextChanged rereads every field
        // rather than using its Editable argument.
        ettNewPassword.addTextChangedListener(this);
        etOldPassword.addTextChangedListener(this);
        etConfirmPassword.addTextChangedListener(this);
        myToolBarLayout.setBackgroundColor(getResources().getColor(R.color.tablayout_bg));
        myToolBarLayout.setNavigationIcon(R.mipmap.ic_back_night);
    }

    @Override
    protected void initData() {
        super.initData();

        progressIndicator = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
            }
        };
    }

    /**
     * Each step runs only if the previous ones passed, so at most one message is shown per click.
     * The order is: old not empty, lengths, new differs from old, confirm equals new.
     */
    private boolean validateForm() {
        boolean retValue;
        retValue = checkNotEmpty(etOldPassword);
        if (retValue) {
            // stops at the first field that is too short, so only one message is shown
            retValue = checkPasswordLength(this.etOldPassword) && checkPasswordLength(this.ettNewPassword)
                    && checkPasswordLength(this.etConfirmPassword);
        }

        if (retValue) {
            retValue = checkNewDiffersFromOld(this.etOldPassword, this.ettNewPassword);
        }

        if (retValue) {
            retValue = checkConfirmMatch(this.ettNewPassword, this.etConfirmPassword);
        }

        return retValue;

    }

    private void modifyPassword() {

        if (validateForm()) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Only old and new passwords are sent under these keys; the confirm field is checked
            // locally and never leaves the device.
            params.put("password", this.etOldPassword.getText().toString());
            params.put("new_pwd", this.ettNewPassword.getText().toString());

            request(this, "modifyPwd", params, new JsonResponseHandler2(this) {
                @Override
                public void onStart() {
                    // The super calls keep the base handler's own start and finish handling; the
                    // overlay is shown and hidden on top of it.
                    super.onStart();
                    progressIndicator.showDefaultLoading();

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressIndicator.hideLoading();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity response) {
                    super.onSuccess(statusCode, headers, rawJsonResponse, response);

                    // Status 0 is success here. Any other status shows the server's message, and a
                    // null response shows nothing at all.
                    if (response != null && response.getStatus() == 0) {
                        ToastUtil.showToast((Context) PasswordModifyActivity.this,
                                (CharSequence) getString(R.string.toast_password_success));
                        PasswordModifyActivity.this.finish();

                    } else if (response != null) {
                        ToastUtil.showToast((Context) PasswordModifyActivity.this, (CharSequence) response.getMessage());
                    }
                }
            });
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Mirrors the six-character rule of checkPasswordLength. A disabled button does not
        // dispatch clicks, so those length messages only matter when the button was clicked before
        // any edit, while it still has its layout state.
        if (etConfirmPassword.length() < 6 || etOldPassword.length() < 6 || ettNewPassword.length() < 6) {
            completeBtn.setEnabled(false);
            completeBtn.setTextColor(getResources().getColor(R.color.bind_disable_text_color));
        } else {
            completeBtn.setEnabled(true);
            completeBtn.setTextColor(getResources().getColor(R.color.bind_enable_text_color));
        }
    }

    /**
     * Reached through the debouncing click listener set up in the view binding.
     */
    @OnClick(R.id.buttonComplete)
    public void updatePassword() {
        modifyPassword();
    }


}
