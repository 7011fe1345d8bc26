/*
 * Drives the account login screen against a server that has risk control switched on, and checks
 * three outcomes. A captcha the server accepts lets the login finish, a captcha the server rejects
 * stops it before any login request, and an account ranked REJECT is stopped outright. Each test
 * creates its own account, sets its risk level and types it in, then presets the captcha widget's
 * result through a static setter before tapping. The server's captcha verdict is shared between
 * tests and goes back to PASS after each one.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ishumei.sdk.captcha.SmCaptchaWebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Risk control and captcha before a login. */
public class RiskControlTest extends LoginScreenTest {

    /** The SDK reads its settings once per process: risk control is on, on the Shumei platform. */
    @BeforeClass
    public static void riskControlOn() {
        server.setSetting("risk_control_status", "1");
        server.setSetting("risk_control_plat", "shumei");
    }

    @After
    public void resetServer() {
        // Puts the default verdict back, so a test that switched it to REJECT leaves no rejection
        // for the next test.
        server.setOption("captchaVerdict", "PASS");
    }

    /** An account with the given risk level, typed into the account page. */
    private XYLoginThemeActivity typeLogin(String account, String level) {
        // Every account gets the same password, so the tests differ only in account name and risk
        // level.
        server.createAccount(account, "secret1");
        server.setRiskLevel(account, level);
        XYLoginThemeActivity screen = openAccountLogin();
        typeAccount(screen, account, "secret1");
        return screen;
    }

    @Test
    public void aPassedCaptchaResumesTheLogin() {
        XYLoginThemeActivity screen = typeLogin("risky01", "VERIFY");
        // Preset before the tap, so the captcha reports success as soon as it is shown and the
        // verify request goes to the server.
        SmCaptchaWebView.setResult(SmCaptchaWebView.SMCAPTCHA_SUCCESS, true);
        // The count is read before the tap rather than assumed to be zero, because the request log
        // spans earlier tests; the check afterwards expects exactly one more.
        int verified = requests("/sdkv3/account/captchaVerify");
        tap(screen.actionButton);
        assertLoggedIn(screen, "risky01");
        assertEquals(verified + 1, requests("/sdkv3/account/captchaVerify"));
    }

    @Test
    public void aCaptchaTheServerRejectsStopsTheLogin() {
        XYLoginThemeActivity screen = typeLogin("risky02", "VERIFY");
        // The widget still reports success, so the stop can only come from the server's verdict.
        server.setOption("captchaVerdict", "REJECT");
        SmCaptchaWebView.setResult(SmCaptchaWebView.SMCAPTCHA_SUCCESS, true);
        int sent = requests("/sdkv3/account/login");
        tap(screen.actionButton);
        awaitToast("验证失败，请重新再试");
        assertEquals(sent, requests("/sdkv3/account/login"));
        assertNull(loggedIn);
    }

    @Test
    public void aRejectedAccountIsStoppedBeforeLogin() {
        XYLoginThemeActivity screen = typeLogin("risky03", "REJECT");
        int sent = requests("/sdkv3/account/login");
        // A REJECT level needs no captcha result: the login is refused with a toast, and the login
        // request count stays as it was.
        tap(screen.actionButton);
        awaitToast("操作存在风险，已拦截");
        assertEquals(sent, requests("/sdkv3/account/login"));
    }
}
