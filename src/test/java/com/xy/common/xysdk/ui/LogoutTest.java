/*
 * Tests switching account from the user center. switchDialog taps the switch entry and checks the
 * confirmation text, and press taps one of that dialog's buttons by resource id. The first test
 * checks two things: the ok-id button keeps the session, and the cancel-id button ends it, reports
 * an online-out to the server and opens the account picker. The picker then logs the same account
 * back in. The second test logs a different account in through the picker's other-account entry,
 * then checks that a new user center shows that account.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.widget.GridView;

import com.xy.common.xysdk.XYSdkPresenter;

import com.xy.common.xysdk.util.ResourceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Switching account from the user center logs out and opens the account picker; the user center then shows the new account. */
public class LogoutTest extends SignedInTest {

    private AlertDialog switchDialog(XYUserCenterActivity uc) {
        tap(view(uc, "tv_usercenter_switch"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定切换其他账号？", text(dialog, "xyyou_tv_content_dialog"));
        return dialog;
    }

    private void press(AlertDialog dialog, String id) {
        tap(dialog.findViewById(ResourceHelper.lookupResId(app(), "id", id)));
    }

    @Test
    public void switchAccountLogsOutAndOpensThePicker() {
        String uid = server.createAccount("leaver01", "secret01");
        login("leaver01", "secret01");
        tap(gameButton(2));
        XYUserCenterActivity uc = waitForActivity(XYUserCenterActivity.class);
        // 取消 keeps the session.
        press(switchDialog(uc), "xyyou_tv_ok_dialog");
        assertFalse(uc.isFinishing());
        assertNotNull(XYLoginCenter.getUser());
        // The cancel-id button is the one that confirms: it finishes the user center, clears the
        // user and opens the picker.
        press(switchDialog(uc), "xyyou_tv_cancel_dialog");
        XYChangeAccountActivity picker = waitForActivity(XYChangeAccountActivity.class);
        assertTrue(uc.isFinishing());
        assertNull(XYLoginCenter.getUser());
        assertFalse(XYLoginCenter.instance().isLogined());
        // The logout report reaches the server asynchronously, so the test waits for one with this
        // uid and type 1.
        waitUntil(() -> server.reports().stream().anyMatch(r -> "/sdkv3/account/onlineOut".equals(r.get("path"))
                && uid.equals(r.get("uid")) && "1".equals(r.get("type"))));
        // The picker offers the account that has just left.
        assertEquals("leaver01", text(picker, "xy_tv_account_changeAccount"));
        // Without a session the service page no longer names the player.
        XYSdkPresenter.helpService(game);
        assertEquals("1", Uri.parse(shadowOf(waitForActivity(XYServiceActivity.class).webView).getLastLoadedUrl()).getQueryParameter("uid"));
        // Clearing the status makes sure the login text awaited below comes from the picker's
        // button and not from the first login.
        clearGameStatus();
        tap(view(picker, "xy_btn_action_changeAccount"));
        waitUntil(() -> gameStatus().startsWith("login: uid=" + uid));
        assertNotNull(XYLoginCenter.getUser());
    }

    /** The account cell of the user center's grid (the settings put it first). */
    private String accountCell(XYUserCenterActivity uc) {
        GridView grid = view(uc, "gird_usercenter");
        // Each adapter item is a map whose "text" entry is the cell's label.
        return (String) ((Map<?, ?>) grid.getAdapter().getItem(0)).get("text");
    }

    @Test
    public void userCenterAfterTheSwitchShowsTheNewAccount() {
        server.createAccount("first001", "secret01");
        String uid = server.createAccount("second01", "secret01");
        login("first001", "secret01");
        tap(gameButton(2));
        XYUserCenterActivity first = waitForActivity(XYUserCenterActivity.class);
        assertEquals("first001", accountCell(first));
        press(switchDialog(first), "xyyou_tv_cancel_dialog");
        XYChangeAccountActivity picker = waitForActivity(XYChangeAccountActivity.class);
        // Keeping the current last login screen lets the wait below notice the new one that the
        // other-account entry opens.
        XYLoginThemeActivity before = last(XYLoginThemeActivity.class);
        tap(view(picker, "xy_tv_other_changeAccount"));
        waitUntil(() -> last(XYLoginThemeActivity.class) != before);
        typeLogin(last(XYLoginThemeActivity.class), "second01", "secret01");
        waitUntil(() -> gameStatus().startsWith("login: uid=" + uid));

        tap(gameButton(2));
        // The second user center is told apart from the first by identity, so its grid is read
        // only after it was built for the new login.
        waitUntil(() -> last(XYUserCenterActivity.class) != first);
        assertEquals("second01", accountCell(last(XYUserCenterActivity.class)));
    }
}
