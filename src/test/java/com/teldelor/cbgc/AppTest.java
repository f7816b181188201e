package com.teldelor.cbgc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.stubs.server.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the tests that run the app: the stand-in server on the port that the build reserved
 * (stub.port; the app reads it from cbgc.server, set for the whole run by surefire), the
 * permissions a user grants at the start, and ButterKnife's click debounce reset between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void startApp() throws Exception {
        synchronized (AppTest.class) {
            if (server == null) {
                server = new StubServer().start();
            }
        }
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    /**
     * A new EventBus and an empty activity stack for the next test, as in a new process: this test's
     * screens are never destroyed and would get its events or stand on the stack.
     */
    @After
    public void dropSubscribers() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ActivityStack.getInstance().getActivities().clear();
    }

    /** Runs the main looper, letting the app's requests to the stand-in come back, until done or 10 s. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed user in through the app's own phone login, whoever an earlier test left logged in. */
    protected static void logIn() {
        LoginManager saved = LoginManager.getInstance();
        if (!saved.isLoggedIn() || saved.getLoginResult().user_id != 1) {
            saved.createForFlag(0).login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456");
            await(() -> saved.isLoggedIn() && saved.getLoginResult().user_id == 1);
        }
    }

    /** The activity that {@code from} started last, or null. */
    protected static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
