/*
 * Checks the pay-time real-name and spending-limit rules, switched on by the server's pay_smz
 * setting. payUnverified logs in an unverified account, starts a payment and follows the real-name
 * prompt to the form. The two verify overloads fill that form, one building a valid ID number for
 * a chosen birth date. From that point the age stored on the server decides whether the pay frame
 * shows or a limit dialog replaces it. limitChecks counts the server's pay-limit requests, so a
 * test can prove the check ran for one specific payment.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class PayComplianceTest extends GameSession {

    /** A well-formed ID number (GB 11643 check digit) of someone born on the given day. */
    private static String idNumber(LocalDate birth) {
        // Six fixed digits, the birth date as yyyyMMdd and three more digits make the 17-digit
        // body.
        String body = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // The weighted sum modulo 11 picks the check character. For example, a remainder of 2
        // picks X and a remainder of 0 picks 1.
        return body + "10X98765432".charAt(sum % 11);
    }

    /** With pay_smz on, an unverified player's pay call opens the real-name prompt; its button the real-name form. */
    private XYNewRealNameActivity payUnverified(String account, String rmb) {
        server.setSetting("pay_smz", "1");
        server.createAccount(account, "secret1");
        login(account, "secret1");
        XYPayDialogActivity pay = pay(rmb);
        // Only activities opened since this pay screen count, so a prompt left from an earlier
        // payment cannot end the wait.
        int before = opened.indexOf(pay);
        waitUntil(() -> opened.subList(before, opened.size()).stream()
                .anyMatch(a -> a instanceof XYAntiAddictionActivity && ((XYAntiAddictionActivity) a).userType == 7));
        XYAntiAddictionActivity prompt = last(XYAntiAddictionActivity.class);
        assertEquals("立即实名", ((TextView) view(prompt, "xyyou_bt_realname")).getText().toString());
        // While the prompt is up, the pay frame stays hidden.
        assertEquals(View.GONE, view(pay, "xyyou_pay_ll_frame").getVisibility());
        tap(view(prompt, "xyyou_bt_realname"));
        return waitForActivity(XYNewRealNameActivity.class);
    }

    private void verify(XYNewRealNameActivity form, String name, LocalDate birth) {
        verify(form, name, idNumber(birth));
    }

    private void verify(XYNewRealNameActivity form, String name, String id) {
        ((EditText) view(form, "xy_et_name_newrealnameActivity")).setText(name);
        ((EditText) view(form, "xy_et_idcard_newrealnameActivity")).setText(id);
        tap(view(form, "xy_iv_confirm_newrealnameActivity"));
    }

    @Test
    public void unverifiedPlayerIsSentToRealNameFirstThenGetsThePayFrame() {
        XYNewRealNameActivity form = payUnverified("adult001", "6");
        // A birth date 30 years back gives an adult ID, so the same pay screen goes on to show its
        // frame.
        verify(form, "王小明", LocalDate.now().minusYears(30));
        XYPayDialogActivity pay = last(XYPayDialogActivity.class);
        waitUntil(() -> view(pay, "xyyou_pay_ll_frame").getVisibility() == View.VISIBLE);
        assertEquals("王小明", server.account("adult001").get("realName"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void minorOverThePayLimitGetsTheLimitDialogInsteadOfThePayFrame() {
        XYNewRealNameActivity form = payUnverified("minor001", "60");
        // A 12-year-old paying 60 is over the single-payment cap given in the dialog's text, so
        // the limit dialog with userType 6 appears instead of the frame.
        verify(form, "李小华", LocalDate.now().minusYears(12));
        XYPayDialogActivity pay = last(XYPayDialogActivity.class);
        waitUntil(() -> last(XYAntiAddictionActivity.class) != null && last(XYAntiAddictionActivity.class).userType == 6);
        XYAntiAddictionActivity limit = last(XYAntiAddictionActivity.class);
        assertEquals("12", server.account("minor001").get("age"));
        assertEquals("知道了", ((TextView) view(limit, "xyyou_bt_realname")).getText().toString());
        assertTrue(((TextView) view(limit, "xyyou_tv_realname")).getText().toString().endsWith("单次不超50元月不超200元"));
        assertEquals(View.GONE, view(pay, "xyyou_pay_ll_frame").getVisibility());

        tap(view(limit, "xyyou_bt_realname"));
        // Acknowledging the limit dialog closes both it and the pay screen behind it.
        assertTrue(pay.isFinishing());
        assertTrue(limit.isFinishing());
    }

    @Test
    public void minorVerifiedDuringAPaymentMeetsThePayLimitOnTheNextOne() {
        // 30 is under the cap for a 15-year-old, so this first payment reaches the frame and is
        // then closed.
        XYNewRealNameActivity form = payUnverified("minor015", "30");
        verify(form, "周小红", LocalDate.now().minusYears(15));
        XYPayDialogActivity first = last(XYPayDialogActivity.class);
        waitUntil(() -> view(first, "xyyou_pay_ll_frame").getVisibility() == View.VISIBLE);
        tap(view(first, "xyyou_pay_tv_close"));

        long checks = limitChecks();
        int before = opened.size();
        XYPayDialogActivity second = pay("90");
        // Waiting for either outcome lets a wrongly shown frame fail the assertions below instead
        // of hanging the wait.
        waitUntil(() -> view(second, "xyyou_pay_ll_frame").getVisibility() == View.VISIBLE
                || opened.subList(before, opened.size()).stream().anyMatch(XYAntiAddictionActivity.class::isInstance));
        // Exactly one pay-limit request belongs to the second payment.
        assertEquals(checks + 1, limitChecks());
        assertEquals(6, last(XYAntiAddictionActivity.class).userType);
        assertEquals(View.GONE, view(second, "xyyou_pay_ll_frame").getVisibility());
    }

    private long limitChecks() {
        // Counts every request to this path the server has logged so far; callers compare two
        // counts taken before and after a payment.
        return server.requestPaths().stream().filter("/sdkv3/profile/userPayLimit"::equals).count();
    }
}
