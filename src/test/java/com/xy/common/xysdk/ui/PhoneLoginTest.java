/*
 * Tests login by phone number and SMS code on the login screen, whose page number tracks the step.
 * openPhoneLogin makes sure the phone page (page 1) is showing, and sendCode asks for a code and
 * waits for the code page (page 4). The tests then read the issued code from the server and cover
 * a new phone registering, a malformed number, a wrong code, and the one-minute limit on
 * resending.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Phone and SMS-code login. */
public class PhoneLoginTest extends LoginScreenTest {

    /** The phone page (page 1), reached back from the account page when the screen opened there. */
    private XYLoginThemeActivity openPhoneLogin() {
        XYLoginThemeActivity screen = openLogin();
        // The screen may open on the account page instead, and its back button leads to the phone
        // page.
        if (screen.currentPage == 2) {
            tap(view(screen, "xy_btn_back_login"));
        }
        assertEquals("发送验证码", screen.actionButton.getText().toString());
        return screen;
    }

    private void sendCode(XYLoginThemeActivity screen, String phone) {
        screen.phoneEdit.setText(phone);
        tap(screen.actionButton);
        waitUntil(() -> screen.currentPage == 4);
    }

    @Test
    public void theIssuedCodeLogsInAndANewPhoneRegisters() {
        XYLoginThemeActivity screen = openPhoneLogin();
        sendCode(screen, "13800000001");
        typeCode(screen.codeView, server.lastSmsCode("13800000001"));
        assertLoggedIn(screen, "13800000001");
        // A phone the server had never seen becomes an account named after the number.
        assertEquals("13800000001", server.account("13800000001").get("loginMobile"));
    }

    @Test
    public void aMalformedPhoneIsRefused() {
        XYLoginThemeActivity screen = openPhoneLogin();
        // Seven digits is refused on the screen: the page stays 1 and the server never issues a
        // code.
        screen.phoneEdit.setText("1380000");
        tap(screen.actionButton);
        assertEquals("手机号格式错误", lastToast());
        assertEquals(1, screen.currentPage);
        assertNull(server.lastSmsCode("1380000"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        XYLoginThemeActivity screen = openPhoneLogin();
        sendCode(screen, "13800000003");
        String code = server.lastSmsCode("13800000003");
        // Types a code that surely differs from the one issued, so the server's own refusal
        // message is what the toast shows.
        typeCode(screen.codeView, code.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误或已过期");
        assertNull(loggedIn);
    }

    @Test
    public void anotherCodeWithinAMinuteIsRefused() {
        XYLoginThemeActivity screen = openPhoneLogin();
        sendCode(screen, "13800000004");
        tap(view(screen, "xy_btn_back_login"));
        // Counts the send requests before the second tap, so the check below proves the tap sent
        // nothing.
        int sent = requests("/sdkv3/account/sendMobileCode");
        tap(screen.actionButton);
        assertEquals("操作频繁，请一分钟后再试", lastToast());
        assertEquals(sent, requests("/sdkv3/account/sendMobileCode"));
        // After the clock moves on one minute, the same phone may ask again, and exactly one more
        // request goes out.
        tick(60000);
        sendCode(screen, "13800000004");
        assertEquals(sent + 1, requests("/sdkv3/account/sendMobileCode"));
    }
}
