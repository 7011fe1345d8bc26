/*
 * Covers the forgot-password flow started from the login screen. The @Before opens it through the
 * account-login and forgot-password links and picks the self-service path. Tests then type an
 * account, read the SMS code the server issued for its bound phone, and type it into the code
 * view. A correct code reveals the password step, whose submit ends in a game login read by
 * waitForGameLogin. An account without a phone, or a wrong code, stops earlier.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYUserInfo;

import org.junit.Before;
import org.junit.Test;

/** Forgot password from the login screen, then automatic login with the new password. */
public class ForgotPasswordTest extends LoginJobTest {

    private XYForgetPWActivity forget;

    @Before
    public void openForgotPassword() {
        launch();
        gameLogin();
        XYLoginThemeActivity login = waitForActivity(XYLoginThemeActivity.class);
        tap(view(login, "xy_ll_btnaccount_login"));
        tap(view(login, "xy_tv_forgetpw_login"));
        forget = waitForActivity(XYForgetPWActivity.class);
        tap(view(forget, "xy_btn_zizhu_forgetpw"));
    }

    /** Types the account and asks for the phone it is bound to. */
    private void findAccount(String account) {
        forget.accountInput.setText(account);
        tap(view(forget, "xy_btn_action_forgetpw"));
        // A visible verify section means the account lookup reply has been handled.
        waitUntil(() -> view(forget, "xy_rl_verify_forgetpw").getVisibility() == View.VISIBLE);
    }

    /** Waits until the code's send reply is handled (its countdown runs), so no later toast or clear follows. */
    private String sentCode(String phone) {
        // The countdown label appears only after the send reply is handled, so the code read next
        // is the one just sent.
        waitUntil(() -> forget.sendCodeButton.getText().toString().endsWith("秒后重发"));
        return server.lastSmsCode(phone);
    }

    private String status() {
        return ((TextView) view(forget, "xy_tv_status_forgetpw")).getText().toString();
    }

    private void typeCode(String code) {
        // One character goes into each box, and no submit is tapped: filling the boxes alone must
        // send the code.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) forget.codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void newPasswordIsSetAndLogsIn() {
        // The third argument binds this phone, which the lookup then reports as the security
        // phone.
        String uid = server.createAccount("forget01", "secret01", "13700000001");
        findAccount("forget01");
        assertEquals("密保手机验证", status());
        typeCode(sentCode("13700000001"));
        waitUntil(() -> view(forget, "xy_ll_password_forgetpw").getVisibility() == View.VISIBLE);
        forget.passwordInput.setText("newpass01");
        tap(view(forget, "xy_btn_action_forgetpw"));
        XYUserInfo user = waitForGameLogin();
        assertEquals(uid, user.id);
        // The server's stored password confirms the new one was sent before the automatic login.
        assertEquals("newpass01", server.account("forget01").get("password"));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void accountWithoutPhoneSaysSo() {
        server.createAccount("forget02", "secret02");
        findAccount("forget02");
        assertEquals("该账号未绑定手机", status());
        // Without a bound phone, neither the code boxes nor the action button is shown.
        assertEquals(View.GONE, forget.codeView.getVisibility());
        assertEquals(View.GONE, view(forget, "xy_btn_action_forgetpw").getVisibility());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        server.createAccount("forget03", "secret03", "13700000003");
        findAccount("forget03");
        String code = sentCode("13700000003");
        // Only the first digit is changed, so the code is always wrong: a leading 9 becomes 0 and
        // any other digit becomes 9. For example, 482913 becomes 982913.
        typeCode(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        waitUntil(() -> "验证码错误或已过期".equals(lastToast()));
        assertEquals(View.GONE, view(forget, "xy_ll_password_forgetpw").getVisibility());
        assertNull(loggedIn);
    }
}
