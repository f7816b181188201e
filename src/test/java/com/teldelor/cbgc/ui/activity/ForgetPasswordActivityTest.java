/*
 * Walks through a password reset started from the login screen. The forget link must start
 * ForgetPasswordActivity. The phone number gets an SMS code, which the test reads back from the
 * server, and a fresh password is submitted with it. The same login screen then logs in with the
 * new password, and LoginManager must report that phone number.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password from the login screen, then log in with the new one. */
public class ForgetPasswordActivityTest extends AppTest {

    @Test
    public void resetsThePasswordWithTheSmsCodeAndLogsInWithIt() {
        LoginActivity login = RegisterActivityTest.openLogin();
        login.findViewById(R.id.forget_password).performClick();
        Intent intent = started(login);
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();

        String phone = "13800000002";
        // The password comes from nanoTime, so it differs between runs and a successful login
        // cannot be using a password left by an earlier run.
        String password = "pw" + System.nanoTime() % 1_000_000;
        ((EditText) forget.findViewById(R.id.tel)).setText(phone);
        TextView getCode = (TextView) forget.findViewById(R.id.getCode);
        getCode.performClick();
        // The code button disables once the request has gone out, so the code can then be read
        // back from the server.
        await(() -> !getCode.isEnabled());
        ((EditText) forget.findViewById(R.id.auth_code)).setText(server.lastSmsCode(phone));
        ((EditText) forget.findViewById(R.id.pass)).setText(password);
        // Submit must be enabled once phone, code and password are all filled.
        assertTrue(forget.findViewById(R.id.submit).isEnabled());
        forget.findViewById(R.id.submit).performClick();
        await(forget::isFinishing);
        assertEquals(forget.getString(R.string.find_pwd_success), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.tel)).setText(phone);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals(phone, LoginManager.getInstance().getLoginResult().getMobile());
    }
}
