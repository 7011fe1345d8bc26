package com.xy.common.xysdk.ui;

import android.app.Activity;

import com.xy.common.xysdk.SdkTest;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.example.GameActivity;

/** Helpers of the login job tests: the game's login call, screen counts, typed account login. */
public abstract class LoginJobTest extends SdkTest {

    /** This game hands out no trial account, so a login starts on the login screen. */
    @org.junit.BeforeClass
    public static void noTrialAccount() {
        server.setOption("oneKeyAccount", "0");
    }

    /** The user the game's login callback received last. */
    protected XYUserInfo loggedIn;
    protected GameActivity game;
    private static long lastLoginClick;

    protected final XYLoginCallback gameCallback = new XYLoginCallback() {
        @Override
        public void onLoginSuccess(XYUserInfo user) {
            loggedIn = user;
        }

        @Override
        public void indexWeb() {
        }

        @Override
        public void refresh() {
        }
    };

    /** Launches the game and waits for its bootstrap to have asked for the device's trial account. */
    protected GameActivity launch() {
        long before = regAccountRequests();
        game = launchGame();
        waitUntil(() -> regAccountRequests() > before);
        return game;
    }

    private long regAccountRequests() {
        return requests("/sdkv3/account/getRegAccount");
    }

    /** How many requests the stand-in has had on this path. */
    protected long requests(String path) {
        return server.requestPaths().stream().filter(path::equals).count();
    }

    /** The game asks the SDK to log in. */
    protected void gameLogin() {
        loggedIn = null;
        XYLoginCenter.instance().xyLogin(game, gameCallback);
    }

    protected XYUserInfo waitForGameLogin() {
        waitUntil(() -> loggedIn != null);
        return loggedIn;
    }

    /** Waits for an activity of the class opened after the given count of them. */
    protected <T extends Activity> T nextScreen(Class<T> cls, int before) {
        waitUntil(() -> count(cls) > before);
        return last(cls);
    }

    protected int count(Class<? extends Activity> cls) {
        return (int) opened.stream().filter(cls::isInstance).count();
    }

    /** Types an account and password on the login screen's account page and logs in. */
    protected XYUserInfo typeLogin(XYLoginThemeActivity login, String account, String password) {
        if (login.currentPage != 2) {
            view(login, "xy_ll_btnaccount_login").performClick();
        }
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
        // The login button drops a second click within a second (wall clock) of the last one.
        pumpFor(Math.max(0, 1100 - (System.currentTimeMillis() - lastLoginClick)));
        lastLoginClick = System.currentTimeMillis();
        login.actionButton.performClick();
        return waitForGameLogin();
    }
}
