/*
 * Fixes the server's clock on a school-day morning, requires real names, then logs in a new
 * account and enters a minor's ID on the real-name screen. The test checks the limit dialog that
 * follows: the server's recorded age, the title, the message and a log-out button. Log-out asks
 * for confirmation. Once the cancel-id button confirms it, the limit dialog closes, the account
 * picker opens, and the game is never called back with a user.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** A minor verified at login on a school day gets the play-time limit and can only switch account. */
public class MinorLimitTest extends LoggedInTest {

    @Test
    public void minorOutsideTheAllowedHoursIsHeldAtTheLimitDialogAndSwitchesAccount() {
        ZonedDateTime monday = ZonedDateTime.of(2025, 6, 2, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai"));
        // A fixed clock gives the server the same weekday and hour on every run, so the outcome
        // does not depend on when the tests run.
        server.setClock(Clock.fixed(monday.toInstant(), monday.getZone()));
        server.setOption("requireRealName", "1");
        server.createAccount("minor001", "pass1234");
        startGame();
        login("minor001", "pass1234");
        XYNewRealNameActivity realName = waitForActivity(XYNewRealNameActivity.class);
        type(realName, "xy_et_name_newrealnameActivity", "李四");
        type(realName, "xy_et_idcard_newrealnameActivity", MINOR_ID);
        tap(view(realName, "xy_iv_confirm_newrealnameActivity"));

        XYAntiAddictionActivity limit = waitForActivity(XYAntiAddictionActivity.class);
        assertEquals("13", server.account("minor001").get("age"));
        assertEquals("温馨提示", text(limit, "xyyou_tv_title"));
        assertEquals(string("xyyou_realnameone"), text(limit, "xyyou_tv_realname"));
        assertEquals("退出登录", text(limit, "xyyou_bt_realname"));

        tap(view(limit, "xyyou_bt_realname"));
        Dialog confirm = selectDialog();
        assertEquals("确定切换其他账号？", dialogView(confirm, "xyyou_tv_content_dialog").getText().toString());
        tap(dialogView(confirm, "xyyou_tv_cancel_dialog"));
        waitForActivity(XYChangeAccountActivity.class);
        assertTrue(limit.isFinishing());
        assertNull(loggedIn);
    }
}
