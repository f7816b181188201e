package com.teldelor.cbgc.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.stubs.server.StubServer;
import com.teldelor.cbgc.util.GuideUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server, then the app the way a launcher does (the MAIN/LAUNCHER activity of
 * the manifest, or a VIEW intent for host.link), follows the activities and runs the services it
 * starts while the main looper runs (on a first run it taps the guide's enter button, and then the
 * views that host.tap names, in turn), and prints the last activity: its class, its visible
 * fragments and its texts.
 * Not named *Test, so surefire skips it; HostMain runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void run() throws Exception {
        // on the port that the app was given in cbgc.server (stub.port)
        StubServer server = new StubServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // what a user grants when the app asks at the start
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String link = System.getProperty("host.link");
            if (link != null && !link.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
                // a link opens an app that has run before: past its first-run guide
                GuideUtils.setGuided(app, true);
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("[host] started " + activity.getClass().getSimpleName() + " on " + server.baseUrl());
            long left = Long.getLong("host.millis", 6000);
            String[] taps = System.getProperty("host.tap", "").split(",");
            int tapped = 0;
            while (left > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
                left -= 250;
                enterFromGuide(activity);
                if (tapped < taps.length && tap(activity, taps[tapped].trim())) tapped++;
                // Android runs the services that the app starts; Robolectric only records them
                Intent service;
                while ((service = shadowOf(app).getNextStartedService()) != null) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                    System.out.println("[host] -> " + activity.getClass().getSimpleName());
                }
            }
            print(activity);
        } finally {
            server.stop();
        }
    }

    /** On a first run the splash shows the guide: page to its last page and tap the enter button. */
    private static void enterFromGuide(Activity activity) {
        View guide = activity.findViewById(R.id.guide_view_pager);
        if (guide == null || guide.getVisibility() != View.VISIBLE) return;
        ViewPager pager = guide.findViewById(R.id.guide_vpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            ViewGroup enter = f.getView() == null ? null : f.getView().findViewById(R.id.btn_container);
            if (enter != null && enter.getChildCount() > 0) {
                System.out.println("[host] guide: enter");
                enter.performClick();
                return;
            }
        }
    }

    /** Taps the view of that id name once it shows and takes taps, as a user does. */
    private static boolean tap(Activity activity, String name) {
        int id = name.isEmpty() ? 0 : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        if (v == null || !v.isShown() || !v.hasOnClickListeners()) return false;
        System.out.println("[host] tap " + name);
        v.performClick();
        return true;
    }

    static void print(Activity activity) {
        System.out.println("[host] screen: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) System.out.println("[host] fragment: " + f.getClass().getSimpleName());
            }
        }
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + ": ";
            System.out.println("[host]   " + id + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i));
        }
    }
}
