package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.xy.common.xysdk.SdkTest;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.xy.example.GameActivity;

import java.time.Duration;
import java.util.Collections;

/** Starts the login as the game does and drives the SDK's login screen. */
public abstract class LoginScreenTest extends SdkTest {

    protected XYLoginThemeActivity openLogin() {
        GameActivity game = launchGame();
        XYLoginCenter.instance().xyLogin(game, gameCallback);
        return waitForActivity(XYLoginThemeActivity.class);
    }

    /** The account and password page, reached by its button. */
    protected XYLoginThemeActivity openAccountLogin() {
        XYLoginThemeActivity screen = openLogin();
        view(screen, "xy_ll_btnaccount_login").performClick();
        assertEquals(2, screen.currentPage);
        return screen;
    }

    protected void typeAccount(XYLoginThemeActivity screen, String account, String password) {
        screen.accountEdit.setText(account);
        screen.passwordEdit.setText(password);
    }

    /** Fills the code boxes; the last one submits the page. */
    protected void typeCode(XY_CodeView codeView, String code) {
        pause();
        for (int i = 0; i < code.length(); i++) {
            ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Moves the main looper's clock on, running what falls due (delays, countdowns). */
    protected void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void pause() {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the looper until the game has been called back. */
    protected XYUserInfo awaitLogin() {
        waitUntil(() -> loggedIn != null);
        return loggedIn;
    }

    /** The game got the user, the welcome toast showed and the login screen closed. */
    protected XYUserInfo assertLoggedIn(XYLoginThemeActivity screen, String account) {
        XYUserInfo user = awaitLogin();
        assertEquals(account, user.account);
        assertEquals(account + "，欢迎登录！", lastToast());
        assertTrue(screen.isFinishing());
        return user;
    }

    protected void awaitToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    protected int requests(String path) {
        return Collections.frequency(server.requestPaths(), path);
    }
}
