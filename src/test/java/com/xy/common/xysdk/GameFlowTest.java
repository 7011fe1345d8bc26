package com.xy.common.xysdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYAutoLoginActivity;
import com.xy.common.xysdk.widget.AccountStore;
import com.xy.example.GameActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

/** Helpers of the start-up and login-entry tests: the game's buttons, a login, a stop at System.exit. */
public abstract class GameFlowTest extends SdkTest {

    /** Thrown instead of ending the JVM when the SDK calls System.exit. */
    static final class ExitCalled extends SecurityException {
    }

    @BeforeClass
    public static void guardExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
    }

    /** This game hands out trial accounts: a fresh install's first login is the automatic guest login. */
    @BeforeClass
    public static void trialAccounts() {
        server.setOption("oneKeyAccount", "1");
    }

    @AfterClass
    public static void releaseExit() {
        System.setSecurityManager(null);
    }

    /** The game's Activity with its controller, READ_PHONE_STATE granted, settings and the guest account loaded. */
    protected ActivityController<GameActivity> startGame() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        waitUntil(() -> XYSdkPresenter.settings != null && !new AccountStore(app()).listAccounts().isEmpty());
        return game;
    }

    /** Presses the game's button with this text. */
    protected void press(GameActivity game, String text) {
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The game's status line (what its callbacks showed). */
    protected String gameStatus(GameActivity game) {
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return ((android.widget.TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString();
    }

    /** Logs in as a game player does on a fresh install: the device's guest account logs in by itself. */
    protected void logIn(GameActivity game) {
        press(game, "登录");
        waitForActivity(XYAutoLoginActivity.class);
        // The auto-login screen hands the user on two seconds (device time) after the reply.
        waitUntil(() -> XYLoginCenter.getUser() != null && String.valueOf(lastToast()).endsWith("欢迎登录！")
                && gameStatus(game).startsWith("login: uid=" + XYLoginCenter.getUser().id));
    }

    /** Lets up to ms of device time pass (and up to 5 s of real time for replies); true once the SDK calls System.exit. */
    protected boolean exitsWithin(long ms) {
        long end = System.currentTimeMillis() + 5000;
        try {
            for (long t = 0; System.currentTimeMillis() < end; t += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t < ms ? 100 : 0));
                Thread.sleep(5);
            }
        } catch (Throwable e) {
            for (Throwable c = e; c != null; c = c.getCause()) {
                if (c instanceof ExitCalled) {
                    return true;
                }
            }
            throw new AssertionError(e);
        }
        return false;
    }
}
