package com.xy.common.xysdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.example.ExampleApplication;
import com.xy.example.GameActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Base of the job tests: the example game's Application starts the SDK against the backend
 * stand-in; the main looper is run, its clock keeping up with real time, while replies come back,
 * and the activities the SDK starts and finishes are created and destroyed as a device would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public abstract class SdkTest {

    protected static BackendStandIn server;
    /** Activities started by the SDK during this test, in order. */
    protected final List<Activity> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendStandIn.start();
        }
        System.setProperty("xysdk.server", server.baseUrl());
        noTrialAccount();
    }

    /** This game hands out no trial account, so a login starts on the login screen (GameFlowTest's game has them). */
    protected static void noTrialAccount() {
        server.setOption("oneKeyAccount", "0");
    }

    /** The user the game's login callback received last, and how often the SDK called its other callbacks. */
    protected XYUserInfo loggedIn;
    protected int indexWebCalls;
    protected int refreshCalls;

    /** The game's login callback, recording what the SDK hands it. */
    protected final XYLoginCallback gameCallback = new XYLoginCallback() {
        @Override
        public void onLoginSuccess(XYUserInfo user) {
            loggedIn = user;
        }

        @Override
        public void indexWeb() {
            indexWebCalls++;
        }

        @Override
        public void refresh() {
            refreshCalls++;
        }
    };

    /** Logs in by account and password on the login screen (its account page opened first when another shows). */
    protected void typeLogin(XYLoginThemeActivity login, String account, String password) {
        if (view(login, "xy_ll_account_login").getVisibility() != View.VISIBLE) {
            tap(view(login, "xy_ll_btnaccount_login"));
        }
        ((EditText) view(login, "xy_et_account_login")).setText(account);
        ((EditText) view(login, "xy_et_password_login")).setText(password);
        tap(view(login, "xy_btn_action_login"));
    }

    /** The game launched last by launchGame, until it is closed. */
    private GameActivity game;

    /**
     * The player leaves the game: the SDK's open screens are destroyed, and what the game's
     * onDestroy has the SDK take down (trial banner, floating ball) goes. The offline report and
     * the process exit that follow on a device are left out, as this JVM and its SDK state live on.
     */
    @After
    public void closeGame() {
        for (Activity activity : opened) {
            if (!activity.isDestroyed()) {
                new Instrumentation().callActivityOnDestroy(activity);
            }
        }
        if (game != null) {
            XYLoginCenter.instance().onDestroy(game);
            game = null;
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the example game's Activity (closing one launched before) with READ_PHONE_STATE granted and waits for settings. */
    protected GameActivity launchGame() {
        closeGame();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitUntil(() -> XYSdkPresenter.settings != null);
        return game;
    }

    /** Runs the main looper (starting requested activities) until the condition holds; fails after 20 s. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            pump();
        }
    }

    /** Runs the main looper for the given time. */
    protected void pumpFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            pump();
        }
    }

    /** Real time of the last pump. */
    private long clock;

    /** Runs the looper, its clock moving on with real time (a gap between runs counts at most 50 ms). */
    private void pump() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clock == 0 ? 0 : Math.min(50, now - clock)));
        clock = now;
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                opened.add(Robolectric.buildActivity(cls, next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (Activity activity : opened) {
            if (activity.isFinishing() && !activity.isDestroyed()) {
                new Instrumentation().callActivityOnDestroy(activity);
            }
        }
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the SDK has opened an activity of the given class and returns the newest one. */
    protected <T extends Activity> T waitForActivity(Class<T> cls) {
        waitUntil(() -> last(cls) != null);
        return last(cls);
    }

    protected <T extends Activity> T last(Class<T> cls) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (cls.isInstance(opened.get(i))) {
                return cls.cast(opened.get(i));
            }
        }
        return null;
    }

    /** The text of the newest toast (the SDK's toasts carry it in their tv_content view). */
    protected String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView content = view.findViewById(ResourceHelper.lookupResId(app(), "id", "tv_content"));
            if (content != null) {
                return content.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Presses a view as a finger would, once the SDK's click guard has passed: it fails unless the view is
     * shown, has a size and lies wholly inside its window and the screen (a scrolling container scrolls it
     * into view first).
     */
    protected void tap(View view) {
        press(view, () -> view.performClick());
    }

    /** Checks the view as tap does, then clicks it the way given. */
    private void press(View view, Runnable click) {
        waitOutClickGuard();
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        int[] onScreen = new int[2];
        view.getLocationOnScreen(onScreen);
        View root = view.getRootView();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)
                || seen.width() != view.getWidth() || seen.height() != view.getHeight()
                || root.getWidth() > screen.widthPixels || root.getHeight() > screen.heightPixels
                || onScreen[0] < 0 || onScreen[1] < 0 || onScreen[0] + view.getWidth() > screen.widthPixels
                || onScreen[1] + view.getHeight() > screen.heightPixels) {
            throw new AssertionError("not inside the window: " + view + " at " + onScreen[0] + "," + onScreen[1]
                    + " seen " + seen + " in " + root.getWidth() + "x" + root.getHeight());
        }
        lastPress = System.currentTimeMillis();
        click.run();
    }

    /** Wall-clock time of the last press. */
    private static long lastPress;

    /** The SDK drops a press within a second (wall clock) of the last one on any screen: waits that out. */
    private static void waitOutClickGuard() {
        try {
            Thread.sleep(Math.max(0, lastPress + 1100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastPress = System.currentTimeMillis();
    }

    /** A view of the activity found by its resource name, as the SDK finds it. */
    protected <V extends View> V view(Activity activity, String idName) {
        return activity.findViewById(ResourceHelper.lookupResId(activity, "id", idName));
    }

    /** Presses the item at this position of a grid or list as tap presses a view: its cell must be shown inside the window. */
    protected void tapItem(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View cell = list.getChildAt(position - list.getFirstVisiblePosition());
        if (cell == null) {
            throw new AssertionError("item " + position + " not shown in " + list);
        }
        press(cell, () -> list.performItemClick(cell, position, list.getItemIdAtPosition(position)));
    }

    /** The screen comes back to the front, as Android resumes it when the one over it closes. */
    protected void backTo(Activity activity) {
        pumpFor(50);
        new Instrumentation().callActivityOnResume(activity);
    }
}
