/*
 * Tests logging in from the drawer's avatar, with a password and with Weibo. Heard collects the
 * LoginStateChangeEvent codes posted on the EventBus. openLoginFromDrawer taps the avatar and
 * builds LoginActivity from the started intent. restart clears the LoginManager singleton, so the
 * next getInstance builds a new manager from what was saved. Each test restores the saved login,
 * fails once, succeeds, checks the screen that opens, and then calls restart to show that the
 * login is kept by a new manager.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.platform.WeiboLogin;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Log in from the drawer's avatar with a password or with Weibo. */
public class LoginActivityTest extends AppTest {

    /** A subscriber of the login state, as the topic pages and the web bridge are. */
    public static class Heard {
        /**
         * Codes are kept in the order they were delivered, duplicates included; the test only
         * checks that LOGIN_SUCCESS is among them.
         */
        public final List<Integer> codes = new ArrayList<>();

        public void onEvent(LoginStateChangeEvent event) {
            codes.add(event.event_code);
        }
    }

    static LoginActivity openLoginFromDrawer(CG_ContainerActivity main) {
        main.findViewById(R.id.imageView_avatar_in_set).performClick();
        Intent intent = started(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void restart() {
        // The private static field is cleared by reflection, so the next getInstance creates a new
        // manager; the tests use this to prove the login was stored.
        ReflectionHelpers.setStaticField(LoginManager.class, "instance", null);
    }

    @Test
    public void passwordLoginOpensProfileAndShowsTheUserInTheDrawer() {
        // Loads the saved login state before the screen is built.
        LoginManager.getInstance().restoreFromStorage();
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        CG_ContainerActivity main = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);

        ((EditText) login.findViewById(R.id.tel)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pass)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong password must bring the error toast and leave the manager logged out before
        // the right password is tried.
        await(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        ((EditText) login.findViewById(R.id.pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals(ProfileActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(heard.codes.contains(LoginStateChangeEvent.LOGIN_SUCCESS));
        EventBus.getDefault().unregister(heard);
        assertEquals("Reporter Chen", ((TextView) main.findViewById(R.id.textView_nickname)).getText().toString());
        ImageView avatar = (ImageView) main.findViewById(R.id.imageView_avatar_in_set);
        // The avatar is loaded asynchronously by Universal Image Loader; a RoundedDrawable shows
        // that the round displayer has finished.
        await(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertTrue(avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        restart();
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals("13800000001", LoginManager.getInstance().getLoginResult().getMobile());
    }

    @Test
    public void weiboLoginCompletesOnlyWhenTheStandInAllowsIt() {
        LoginManager.getInstance().restoreFromStorage();
        CG_ContainerActivity main = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        LoginActivity login = openLoginFromDrawer(main);

        login.findViewById(R.id.weibo).performClick();
        String cancelled = login.getString(R.string.login_cancel);
        await(() -> cancelled.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        // Without the weibo.uid property the first click ended with the login_cancel toast;
        // setting it lets this click log in, and finally clears it so other tests see the cancel
        // case.
        System.setProperty("weibo.uid", "77001");
        try {
            login.findViewById(R.id.weibo).performClick();
            await(login::isFinishing);
        } finally {
            System.clearProperty("weibo.uid");
        }
        assertEquals(ProfileActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(LoginManager.getInstance().getLoginResult().is_weibo);

        restart();
        // After restart the rebuilt manager must hand back a WeiboLogin, and the nickname it
        // returns contains the uid 77001.
        assertTrue(LoginManager.getInstance().persist() instanceof WeiboLogin);
        assertEquals("Reader 77001", LoginManager.getInstance().getLoginResult().getNickname());
    }
}
