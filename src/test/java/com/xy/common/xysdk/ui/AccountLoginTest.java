/*
 * Drives the account login screen against the test server. Each test seeds an account, opens the
 * screen, types the account and password, taps the action button, and then checks the toast, the
 * game callback's loggedIn field or the server's request count. A successful login is confirmed by
 * assertLoggedIn. A failure is shown by loggedIn staying null.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Account and password login, and the login completion. */
public class AccountLoginTest extends LoginScreenTest {

    @Test
    public void typedAccountLogsInAndTheGameIsCalledBack() {
        // createAccount returns the uid the server assigns, and the id passed to the game must
        // equal it.
        String uid = server.createAccount("player01", "secret1");
        XYLoginThemeActivity screen = openAccountLogin();
        typeAccount(screen, "player01", "secret1");
        tap(screen.actionButton);
        assertEquals(uid, assertLoggedIn(screen, "player01").id);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        server.createAccount("player02", "secret2");
        XYLoginThemeActivity screen = openAccountLogin();
        typeAccount(screen, "player02", "wrong22");
        tap(screen.actionButton);
        awaitToast("账号或密码错误");
        assertNull(loggedIn);
        // A refused login leaves the screen open, so the player can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theScreenChecksTheFieldsBeforeSending() {
        XYLoginThemeActivity screen = openAccountLogin();
        // The count is taken before the three bad inputs. The same count at the end shows that
        // none of them reached the login path.
        int sent = requests("/sdkv3/account/login");
        typeAccount(screen, "", "secret3");
        tap(screen.actionButton);
        assertEquals("请输入账号", lastToast());
        typeAccount(screen, "player03", "");
        tap(screen.actionButton);
        assertEquals("请输入密码", lastToast());
        // A three-character password gets past the empty check but fails the format check. So this
        // toast comes from the screen's own validation.
        typeAccount(screen, "player03", "abc");
        tap(screen.actionButton);
        assertEquals("密码格式错误", lastToast());
        assertEquals(sent, requests("/sdkv3/account/login"));
    }

    @Test
    public void anAccountTheServerBlocksIsAskedToReopenTheGame() {
        server.createAccount("player04", "secret4");
        // The REJECT risk level makes the server refuse the login even though the password is
        // correct.
        server.setRiskLevel("player04", "REJECT");
        XYLoginThemeActivity screen = openAccountLogin();
        typeAccount(screen, "player04", "secret4");
        tap(screen.actionButton);
        awaitToast("请重新打开游戏再试");
        assertNull(loggedIn);
    }
}
