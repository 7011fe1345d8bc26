/*
 * Drives the example game as a JUnit test under Robolectric. A class-level setup starts the
 * BackendStandIn server and points the xysdk.server property at it. Each test then launches
 * GameActivity, clicks one of its buttons and keeps pumping the main looper in real time. pump is
 * where every started screen actually gets built: it takes each intent the app started and creates
 * that Activity. Meanwhile the lifecycle callback registered in launch keeps the latest created
 * Activity in last, which the bag test reads back.
 */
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
 * mvn -q test -Dtest='ExampleRun#run' -Dsurefire.failIfNoSpecifiedTests=false
 * or opens and closes its bag, printing the reveal transition's steps:
 * mvn -q test -Dtest='ExampleRun#bag' -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so both tests share one server. ImageLoader.resolve reads the
        // property on every call, so setting it here, before the game launches, already redirects
        // those requests.
        BackendStandIn server = BackendStandIn.start();
        System.setProperty("xysdk.server", server.baseUrl());
        System.out.println("[run] backend stand-in at " + server.baseUrl());
    }

    /** The screen opened last. */
    static Activity last;

    @Test
    public void run() throws Exception {
        GameActivity game = launch();
        System.out.println("[run] pressing the log-in button");
        // The click only starts the login flow; the 5 s pump that follows lets each screen it
        // starts be built and printed.
        game.login.performClick();
        pump(5000);
    }

    @Test
    public void bag() throws Exception {
        GameActivity game = launch();
        System.out.println("[run] pressing the bag button");
        game.bag.performClick();
        // 100 ms of pumping lets pump build the BagActivity started by BagActivity.open, after
        // which last holds it; the cast throws if some other screen was created after it.
        pump(100);
        BagActivity bag = (BagActivity) last;
        // Watches for 1 s before the close press and 1 s after it, so both the opening and the
        // closing reveal are printed.
        watch(bag, 1000);
        System.out.println("[run] pressing 关闭");
        bag.close.performClick();
        watch(bag, 1000);
    }

    /** Prints each change of the bag panel's state: held while a reveal runs, shown or hidden after. */
    static void watch(BagActivity bag, long ms) throws Exception {
        // None of the state strings below is empty, so the first state seen is always printed.
        String was = "";
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            // The checks are ordered: finishing wins over a suppressed layout, which wins over
            // visibility. The pivot is read back from the intent extras, which pump passed to
            // buildActivity, and defaults to 0 if absent.
            String now = bag.isFinishing() ? "hidden, the bag finishes"
                    : bag.panel.isLayoutSuppressed() ? "the reveal runs from (" + bag.getIntent().getIntExtra("activity_animation_pivotx", 0)
                    + "," + bag.getIntent().getIntExtra("activity_animation_pivoty", 0) + ")"
                    : bag.panel.getVisibility() == android.view.View.VISIBLE ? "shown" : "hidden";
            // Prints only on a change, so a state that lasts many 20 ms steps appears once.
            if (!now.equals(was)) {
                System.out.println("[run] bag panel: " + now);
                was = now;
            }
            pump(20);
        }
    }

    private static GameActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onActivityCreated stores each new Activity in last, so after any pump last is the most
        // recently created screen.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { last = a; System.out.println("[screen] " + a.getClass().getSimpleName() + " opened"); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { System.out.println("[screen] " + a.getClass().getSimpleName() + " closed"); }
        });
        // Granted before the Activity is built, so any READ_PHONE_STATE check made during
        // GameActivity's setup sees it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // setup takes the Activity through create, start and resume; the 3 s pump then lets work
        // posted during start-up run.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        pump(3000);
        return game;
    }

    /** Runs the main looper (its clock kept with real time) and starts the activities the SDK asked for. */
    static void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock by 20 ms, and the sleep below waits 20 real ms, so the
            // looper's clock and the wall clock move together.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Robolectric only queues the intents passed to startActivity; at most one is taken
            // per 20 ms step, so a 5000 ms pump can build roughly 250 screens.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without an explicit component are skipped, because the class to build is
            // named by the component.
            if (next != null && next.getComponent() != null) {
                try {
                    // The intent is passed in so that getIntent in the new Activity returns it,
                    // which is how watch reads the pivot extras.
                    Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                } catch (RuntimeException | ClassNotFoundException e) {
                    // A screen that fails to build is only printed; the loop goes on pumping.
                    System.out.println("[run] " + next.getComponent().getShortClassName() + " failed: " + e);
                }
            }
            Thread.sleep(20);
        }
    }
}
