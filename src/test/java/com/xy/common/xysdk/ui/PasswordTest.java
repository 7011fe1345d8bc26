/*
 * Drives the account-management password change end to end against the test server.
 * openPasswordScreen walks from the game's button through the user center to the password screen.
 * submit fills the one new-password field and confirms; the same field and button serve every
 * step, so the screen's title text is what tells the tests which step comes next. One test proves
 * identity with the old password, the other with an SMS code sent to the security phone, and both
 * end with the server holding the new password.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/** Set and change password from account management. */
public class PasswordTest extends SignedInTest {

    /**
     * Kept by openPasswordScreen so that the first test can check later that the account screen
     * finished as well.
     */
    private XYAccountManagementActivity am;

    private XYSetthePasswordActivity openPasswordScreen() {
        tap(gameButton(2));
        // The first item of the user-center grid leads to account management.
        tapItem(view(waitForActivity(XYUserCenterActivity.class), "gird_usercenter"), 0);
        am = waitForActivity(XYAccountManagementActivity.class);
        // Tapping before the row shows the change option could hit the screen before it has loaded
        // the account's state.
        waitUntil(() -> text(am, "xyyou_tv_loginpassword_click").equals("修改密码"));
        // The settings' menu lacks "9": no cancellation row.
        assertEquals(View.GONE, view(am, "xyyou_lly_logoutaccount").getVisibility());
        tap(view(am, "xyyou_tv_loginpassword_click"));
        return waitForActivity(XYSetthePasswordActivity.class);
    }

    private void submit(XYSetthePasswordActivity sp, String password) {
        ((EditText) view(sp, "xyyou_edit_account_setnewpassword")).setText(password);
        tap(view(sp, "xyyou_bt_confirm"));
    }

    @Test
    public void changeByOldPasswordThenRelogin() {
        server.createAccount("player01", "secret01");
        login("player01", "secret01");
        XYSetthePasswordActivity sp = openPasswordScreen();
        // No security phone: that way is offered as not set up.
        assertEquals("密保手机  (未设置)", text(sp, "xyyou_tv_loginphone"));
        tap(view(sp, "xyyou_rl_password_change_options_password"));
        // A wrong old password comes first: the server's refusal arrives as a toast and the step
        // does not change, so the right password can go into the same field next.
        submit(sp, "wrong999");
        waitUntil(() -> "密码错误".equals(lastToast()));
        submit(sp, "secret01");
        // Waiting for the title to ask for a new password keeps the next submit from landing on
        // the old-password step.
        waitUntil(() -> sp.titleText.getText().toString().equals("请设置新密码"));
        submit(sp, "newpass02");
        waitUntil(() -> sp.dialog != null && sp.dialog.isShowing());
        assertEquals("您已成功修改账号：player01密码。\n\n请重新登录", sp.dialogTitleView.getText().toString());
        // The server already holds the new password while the success dialog is still open, before
        // its button is tapped.
        assertEquals("newpass02", server.account("player01").get("password"));
        int before = opened.size();
        tap(sp.dialogConfirmView);
        // Confirming opens at least two more activities, so the wait counts recorded openings
        // rather than waiting for one class.
        waitUntil(() -> opened.size() >= before + 2);
        XYLoginThemeActivity login = waitForActivity(XYLoginThemeActivity.class);
        assertEquals("player01", text(login, "xy_et_account_login"));
        assertTrue(sp.isFinishing() && am.isFinishing());
        // The old password is now refused. Game status is cleared before the second attempt so
        // that the prefix check can only match this new login.
        typeLogin(login, "player01", "secret01");
        waitUntil(() -> "账号或密码错误".equals(lastToast()));
        clearGameStatus();
        typeLogin(login, "player01", "newpass02");
        waitUntil(() -> gameStatus().startsWith("login: uid=" + server.account("player01").get("uid")));
    }

    @Test
    public void changeBySecurityPhoneCode() {
        // The third argument gives this account a security phone, which the phone option and the
        // SMS code use.
        server.createAccount("player02", "secret02", "13800000002");
        login("player02", "secret02");
        XYSetthePasswordActivity sp = openPasswordScreen();
        tap(view(sp, "xyyou_rl_password_change_options_phone"));
        tap(view(sp, "xyyou_bt_securecellphoneverification"));
        waitUntil(() -> server.lastSmsCode("13800000002") != null && sp.titleText.getText().toString().equals("输入短信验证码"));
        // Picks a code that surely differs from the one issued: 111111 if the server sent 000000,
        // otherwise 000000.
        typeCode(sp.codeView, "000000".equals(server.lastSmsCode("13800000002")) ? "111111" : "000000");
        tap(view(sp, "xyyou_bt_complete"));
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        // The code the server really sent then passes and moves the screen on to the new-password
        // step.
        typeCode(sp.codeView, server.lastSmsCode("13800000002"));
        tap(view(sp, "xyyou_bt_complete"));
        waitUntil(() -> sp.titleText.getText().toString().equals("请设置新密码"));
        submit(sp, "newpass03");
        waitUntil(() -> sp.dialog != null && sp.dialog.isShowing());
        assertEquals("newpass03", server.account("player02").get("password"));
    }
}
