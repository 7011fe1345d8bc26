package com.xy.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;

/**
 * Starts the example game under Robolectric (the Android host here) against the backend stand-in,
 * presses its log-in button and prints each SDK screen as it opens:
 * mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {

    @BeforeClass
    public static void startServer() {
        BackendStandIn server = BackendStandIn.start();
        System.setProperty("xysdk.server", server.baseUrl());
        System.out.println("[run] backend stand-in at " + server.baseUrl());
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { System.out.println("[screen] " + a.getClass().getSimpleName() + " opened"); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { System.out.println("[screen] " + a.getClass().getSimpleName() + " closed"); }
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        pump(3000);
        System.out.println("[run] pressing the log-in button");
        game.login.performClick();
        pump(5000);
    }

    /** Runs the main looper (its clock kept with real time) and starts the activities the SDK asked for. */
    static void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                } catch (RuntimeException | ClassNotFoundException e) {
                    System.out.println("[run] " + next.getComponent().getShortClassName() + " failed: " + e);
                }
            }
            Thread.sleep(20);
        }
    }
}
