package com.teldelor.cbgc.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: boots the app under Robolectric against the stand-in server (stubs/) and prints the
 * screen it reached. Robolectric has no public API to set up its sandbox outside a JUnit runner, so
 * the program runs through JUnitCore. Settings (system properties): host.millis, how long the main
 * looper runs (default 6000); host.link, a deep link to start with (e.g. cbgc://open?flag=1&id=1);
 * host.tap, the id names of the views to tap in turn once they show (e.g. box_ar).
 * Run: mvn -q test-compile exec:exec@host
 */
public final class HostMain {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
