/*
 * Tests the legacy login dialog end to end. Before each test the example game is launched, its
 * legacy login button is tapped, and the test waits until the dialog's guest-account lookup has
 * hidden the loading view. Each test then drives one way of logging in. Success is judged after
 * returnResult hands the dialog's result back to the game as the system would. The checks cover
 * the result code, the SDK's user, the game's status text and its pay button. Failure paths check
 * the toast, the server's request count, and whether the dialog stays open or cancels.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The legacy login dialog, over Retrofit against the stand-in; the example game opens it for a result. */
public class LegacyLoginDialogTest extends LoginJobTest {

    private XYLoginDialogActivity dialog;

    @Before
    public void openDialog() {
        launch();
        tap(game.legacyLogin);
        dialog = waitForActivity(XYLoginDialogActivity.class);
        // It first asks the server for this device's guest account.
        waitUntil(() -> dialog.loadingLayout.getVisibility() == View.GONE);
    }

    /** The closed dialog's result goes back to the game, as the system hands it over. */
    private void returnResult() {
        // The result code and intent are only settled once the dialog has called finish, so the
        // hand-over waits for that first.
        waitUntil(() -> dialog.isFinishing());
        // receiveResult hands the game the request intent with the code and data the dialog set,
        // which runs the game's onActivityResult.
        shadowOf(game).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    /** The dialog closes with RESULT_OK, the server's account of that name being the logged-in user the game prints. */
    private void assertLoggedIn(String account) {
        returnResult();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // Taking the uid from the server's record ties the SDK's user to the account the server
        // really holds under that name.
        String uid = server.account(account).get("uid");
        assertEquals(uid, XYLoginCenter.getUser().id);
        assertEquals("legacy login: ok uid=" + uid + " account=" + XYLoginCenter.getUser().account, game.status.getText().toString());
        assertTrue(game.pay.isShown());
    }

    @Test
    public void guestAccountRegisters() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mode 0 is the mode the dialog opens in, with the guest account and password already
        // filled in.
        assertEquals(0, dialog.mode);
        String guest = dialog.accountEdit.getText().toString();
        String password = dialog.passwordEdit.getText().toString();
        // The guest name is not on the server yet, so the tap has to register it rather than log
        // in.
        assertNull(server.account(guest));
        tap(dialog.actionButton);
        assertLoggedIn(guest);
        // The stored password matches the prefilled one, which shows that registration sent the
        // shown value.
        assertEquals(password, server.account(guest).get("password"));
        assertEquals(guest, XYLoginCenter.getUser().account);
    }

    @Test
    public void accountAndPasswordLogIn() {
        server.createAccount("legacy01", "secret01");
        // The switch moves the dialog to account-and-password entry before the fields are filled.
        tap(view(dialog, "xyyou_loginSwitch"));
        dialog.accountEdit.setText("legacy01");
        dialog.passwordEdit.setText("secret01");
        tap(dialog.actionButton);
        assertLoggedIn("legacy01");
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        tap(view(dialog, "xyyou_mobileSwitch"));
        dialog.mobileEdit.setText("13900000002");
        tap(dialog.passwordGetButton);
        // The toast signals that the code request got through; only after it does the server have
        // a code for lastSmsCode to read.
        waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        dialog.passwordEdit.setText(server.lastSmsCode("13900000002"));
        tap(dialog.actionButton);
        assertLoggedIn("13900000002");
        // loginMobile on the record shows that the account came from the phone login.
        assertEquals("13900000002", server.account("13900000002").get("loginMobile"));
    }

    @Test
    public void emptyPasswordIsRefused() {
        tap(view(dialog, "xyyou_loginSwitch"));
        dialog.accountEdit.setText("legacy02");
        dialog.passwordEdit.setText("");
        // Counting legacy login requests before the tap lets the check below prove that the
        // refused tap sent none.
        long logins = requests("/sdkv3/legacy/login");
        tap(dialog.actionButton);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // Gives a background request 300 ms to reach the server before the count is taken again.
        pumpFor(300);
        assertEquals(logins, requests("/sdkv3/legacy/login"));
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void aTapBesideTheDialogCancelsIt() {
        // A tap on xyyou_layoutDialog, the area around the box, closes the dialog with
        // RESULT_CANCELED.
        tap(view(dialog, "xyyou_layoutDialog"));
        returnResult();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertTrue(game.status.getText().toString().startsWith("legacy login: cancelled"));
        assertFalse(game.pay.isShown());
    }
}
