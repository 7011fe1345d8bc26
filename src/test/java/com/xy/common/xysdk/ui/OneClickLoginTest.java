/*
 * Tests one-click login through CtAuth; each login takes the access code the test sets on it.
 * Class setup gives the server the one-click app id and key and turns on auto-login. Before each
 * test the phone gets a ready SIM and the game is launched. A code the server maps to a phone
 * number logs in without any login screen. An unknown code closes the empty host activity, shows a
 * failure toast and opens the login screen. A null code sent from that screen's one-click entry
 * brings back a login screen on page 1.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.xy.common.xysdk.data.XYUserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.com.chinatelecom.account.sdk.CtAuth;

/** China Telecom one-click login through its stand-in. */
public class OneClickLoginTest extends LoginJobTest {

    @BeforeClass
    public static void enableOneClick() {
        server.setOption("tyappid", "ty-app");
        server.setOption("tyappkey", "ty-key");
        server.setSetting("autologin", "1");
        CtAuth.setAccessCode("pre-login-code");
    }

    /** A phone with a SIM; the game starts (its init's pre-login finds one-click login available). */
    @Before
    public void startGame() {
        // The SIM is made ready before launch so the game's pre-login at init finds one.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        launch();
    }

    /** The login screen's "免密登录" entry, once the pre-login has answered. */
    private View oneClickEntry(XYLoginThemeActivity login) {
        View entry = view(login, "xy_ll_mianmi_login");
        assertEquals(View.VISIBLE, entry.getVisibility());
        return entry;
    }

    /** The game's login goes straight to one-click login; a code the backend refuses falls back to the login screen. */
    private XYLoginThemeActivity refusedOneClick() {
        // No phone number is mapped to this code on the server, so the backend refuses it.
        CtAuth.setAccessCode("ac-unknown");
        gameLogin();
        XYEmptyActivity authHost = waitForActivity(XYEmptyActivity.class);
        XYLoginThemeActivity login = waitForActivity(XYLoginThemeActivity.class);
        assertTrue(authHost.isFinishing());
        return login;
    }

    @Test
    public void accessCodeLogsInThroughTheBackend() {
        CtAuth.setAccessCode("ac-1001");
        // The mapped number becomes the account name and the server's account for it.
        server.setOneClickMobile("ac-1001", "13300001001");
        gameLogin();
        XYEmptyActivity authHost = waitForActivity(XYEmptyActivity.class);
        XYUserInfo user = waitForGameLogin();
        assertEquals("13300001001", user.account);
        assertEquals(server.account("13300001001").get("uid"), user.id);
        assertTrue(authHost.isFinishing());
        // On success no login screen is opened at all.
        assertEquals(0, count(XYLoginThemeActivity.class));
    }

    @Test
    public void notAvailableFallsBackToTheLoginScreen() {
        XYLoginThemeActivity login = refusedOneClick();
        View entry = oneClickEntry(login);
        CtAuth.setAccessCode(null);
        tap(entry);
        // A count of 1 skips the host and login screen that refusedOneClick opened, so each wait
        // is for the second of its kind.
        XYEmptyActivity authHost = nextScreen(XYEmptyActivity.class, 1);
        XYLoginThemeActivity again = nextScreen(XYLoginThemeActivity.class, 1);
        assertTrue(login.isFinishing());
        assertTrue(authHost.isFinishing());
        assertEquals(1, again.currentPage);
        assertNull(loggedIn);
    }

    @Test
    public void codeTheBackendRefusesSaysSoAndFallsBack() {
        refusedOneClick();
        assertEquals("一键登录失败，请使用其他方式登录", lastToast());
        assertNull(loggedIn);
    }
}
