/*
 * Tests one-key registration on the login screen. openRegister reaches the register page, where
 * the server's suggested account and password are already filled in, and register submits it and
 * waits for the success page (page 5). From there the tests follow the screenshot-and-countdown
 * path, the account checks made on the screen, the quick phone bind, and the path taken when
 * storage permission is denied.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** One-key registration and the quick phone bind after it. */
public class RegisterTest extends LoginScreenTest {

    /** The register page with the account the server suggested filled in. */
    private XYLoginThemeActivity openRegister() {
        // Storage permission lets the new account's screenshot be saved to the gallery.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        XYLoginThemeActivity screen = openAccountLogin();
        tap(view(screen, "xy_tv_register_login"));
        // The toast announcing the generated account shows that the suggestion has been filled in.
        awaitToast("已随机生成试玩账号，可手动修改。");
        return screen;
    }

    private void register(XYLoginThemeActivity screen) {
        tap(screen.actionButton);
        waitUntil(() -> screen.currentPage == 5);
    }

    @Test
    public void suggestedAccountRegistersAndStartsTheGameAfterTheCountdown() {
        XYLoginThemeActivity screen = openRegister();
        String account = screen.accountEdit.getText().toString();
        String password = screen.passwordEdit.getText().toString();
        register(screen);
        // The server stores the password exactly as the screen suggested it.
        assertEquals(password, server.account(account).get("password"));
        tick(1000);
        // One second after registering, the screenshot saved toast appears.
        assertEquals("账号截图已保存到系统相册", lastToast());
        tick(1000);
        // After another second, the button shows a three-second countdown, and the game has not
        // logged in yet.
        assertEquals("开始游戏（3s）", screen.actionButton.getText().toString());
        assertNull(loggedIn);
        assertLoggedIn(screen, account);
    }

    @Test
    public void theScreenRefusesAShortOrAllDigitAccount() {
        XYLoginThemeActivity screen = openRegister();
        int sent = requests("/sdkv3/account/register");
        screen.accountEdit.setText("abc12");
        tap(screen.actionButton);
        // Five characters fail the format check, and eight digits fail the all-digits check; both
        // stay on page 3 and send no register request.
        assertEquals("账号格式错误", lastToast());
        screen.accountEdit.setText("12345678");
        tap(screen.actionButton);
        assertEquals("账号不能是纯数字", lastToast());
        assertEquals(3, screen.currentPage);
        assertEquals(sent, requests("/sdkv3/account/register"));
    }

    @Test
    public void quickBindAfterRegistrationBindsThePhone() {
        XYLoginThemeActivity screen = openRegister();
        screen.accountEdit.setText("binder01");
        register(screen);
        tap(view(screen, "xy_btn_bindPhone_login"));
        screen.phoneEdit.setText("13800000002");
        tap(screen.actionButton);
        // Sending the bind code moves the screen to page 8; a correct code brings it back to page
        // 5 with the bind success text.
        waitUntil(() -> screen.currentPage == 8);
        typeCode(screen.codeView, server.lastSmsCode("13800000002"));
        waitUntil(() -> screen.currentPage == 5);
        assertEquals("恭喜，手机绑定成功！", screen.bindSuccessText.getText().toString());
        assertEquals("13800000002", server.account("binder01").get("bindPhone"));
        tap(screen.actionButton);
        assertLoggedIn(screen, "binder01");
    }

    @Test
    public void withoutStoragePermissionThePlayerStartsTheGame() {
        XYLoginThemeActivity screen = openRegister();
        shadowOf(app()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        String account = screen.accountEdit.getText().toString();
        register(screen);
        // Without the permission, seven seconds pass and still no login happens, yet the account
        // exists on the server; the player's tap starts the game.
        tick(7000);
        assertNull(loggedIn);
        assertNotNull(server.account(account));
        tap(screen.actionButton);
        assertLoggedIn(screen, account);
    }
}
