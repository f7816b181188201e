/*
 * Opens the login screen the way a login-gated entry does, moves to registration, requests an SMS
 * code for a fresh phone number and registers. The first attempt, with the terms box unchecked,
 * must only show a toast. The second must log the new user in and go on to the profile target.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code from the login screen, then be logged in. */
public class RegisterActivityTest extends AppTest {

    /** The login screen as a login-gated entry opens it, with ProfileActivity as its target. */
    static LoginActivity openLogin() {
        // Restoring from storage first means each test starts from the stored login state.
        LoginManager.getInstance().restoreFromStorage();
        LoginManager.getSavedLogin().gotoLoginTarget(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        // The launch came from the application context, so the application's shadow holds the
        // started login intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void registersWithTheSmsCodeAndIsLoggedIn() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.register).performClick();
        Intent intent = started(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        // "139" plus eight zero-padded clock digits gives an eleven-digit number that differs per
        // run, so registration never meets an existing account.
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000);
        ((EditText) register.findViewById(R.id.tel)).setText(phone);
        TextView getCode = (TextView) register.findViewById(R.id.getCode);
        getCode.performClick();
        await(() -> !getCode.isEnabled());
        // After the tap the button must be disabled and show the countdown text formatted with 60.
        assertEquals(register.getString(R.string.get_code_tick, 60), getCode.getText().toString());

        ((EditText) register.findViewById(R.id.auth_code)).setText(server.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.pass)).setText("secret1");
        register.findViewById(R.id.register).performClick();
        assertEquals(register.getString(R.string.please_agree_iterms), ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs the work left by the rejected attempt before the terms box
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        register.findViewById(R.id.register).performClick();
        await(register::isFinishing);

        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(phone, LoginManager.getInstance().getLoginResult().getMobile());
        // Finishing registration must start ProfileActivity, the target that openLogin passed to
        // gotoLoginTarget.
        assertEquals(ProfileActivity.class.getName(), started(register).getComponent().getClassName());
    }
}
