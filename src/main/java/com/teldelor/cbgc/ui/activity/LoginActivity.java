package com.teldelor.cbgc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.platform.PlatformListener;
import com.teldelor.cbgc.login.platform.PlatformLogin;
import com.teldelor.cbgc.login.platform.WeiboLogin;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.util.PhoneUtils;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录: phone number and password, or Weibo. After login it opens the activity named in the
 * "class" bundle, if any, and closes; register and forgotten password are one tap away.
 */
public class LoginActivity extends BaseActivity implements PlatformListener {

    private EditText mTel;
    private EditText mPass;
    private AbstractProgressView loader;
    /**
     * Bundle under the 'class' extra naming the activity to open after login; handed on to
     * RegisterActivity.
     */
    private Bundle extras;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_login) {
                loginWithPhone();
            } else if (id == R.id.weibo) {
                RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.LOGIN_THIRD);
                start(LoginManager.getInstance().createForFlag(2));
            } else if (id == R.id.register) {
                RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.REGISTER);
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                if (extras != null) {
                    intent.putExtra("class", extras);
                }
                startActivity(intent);
                // RegisterActivity comes back here through its own login button.
                finish();
            } else if (id == R.id.forget_password) {
                RecordManager.recordEvent(getRecordWhere(), RecordManager.Action.PASSWORD_FORGET);
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        }
    };

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.LOGIN;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
        extras = getIntent().getBundleExtra("class");
        if (LoginManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.LOGIN_SUCCESS));
            openTarget();
            finish();
            return;
        }
        CoverToolBarLayout toolBar = (CoverToolBarLayout) findViewById(R.id.my_toolbar);
        toolBar.setMyTitle(getString(R.string.login_title));
        toolBar.setNavigationIcon(R.mipmap.ic_back_night);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTel = (EditText) findViewById(R.id.tel);
        mPass = (EditText) findViewById(R.id.pass);
        mTel.setInputType(InputType.TYPE_CLASS_PHONE);
        loader = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
            }
        };
        for (int id : new int[]{R.id.btn_login, R.id.weibo, R.id.register, R.id.forget_password}) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    private void loginWithPhone() {
        String phone = mTel.getText().toString();
        String password = mPass.getText().toString();
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_valid));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.password_not_empty));
            return;
        }
        loader.showDefaultLoading();
        start(LoginManager.getInstance().createForFlag(0), phone, password);
    }

    private void start(PlatformLogin login, String... params) {
        login.setListener(this);
        login.login(this, params);
    }

    @Override
    public void onPlatformEvent(int event, Object data) {
        if (event == 0) {
            loader.showDefaultLoading();
            return;
        }
        loader.hideLoading();
        if (event == 273) {
            ToastUtil.showToast(this, getString(R.string.login_success));
            openTarget();
            finish();
        } else if (event == 4) {
            ToastUtil.showToast(this, getString(R.string.login_cancel));
        } else if (event == 274 && data != null && !TextUtils.isEmpty(data.toString())) {
            ToastUtil.showToast(this, data.toString());
        } else {
            ToastUtil.showToast(this, getString(R.string.login_failed));
        }
    }

    /**
     * Opens the activity named by the 'class' string of the extras bundle, with the bundle as its
     * extras; nothing without one.
     */
    private void openTarget() {
        String className = extras == null ? null : extras.getString("class");
        if (!TextUtils.isEmpty(className)) {
            Intent intent = new Intent();
            intent.setClassName(this, className);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    /**
     * Weibo's SSO answers here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeiboLogin.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        LoginManager.getInstance().cancelLogin();
        super.onBackPressed();
    }
}
