package com.xy.common.xysdk.ui;

import android.app.Activity;

import com.xy.common.xysdk.SdkTest;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.example.GameActivity;

/** Helpers of the login job tests: the game's login call and screen counts. */
public abstract class LoginJobTest extends SdkTest {

    protected GameActivity game;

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
}
