/*
 * Runs a minor through real-name login at a fixed evening time with a two-minute daily allowance,
 * then waits until the server has counted one minute played. A payment attempt must then bring up
 * the pay limit dialog, which closes itself and the pay dialog without any order reaching the
 * server. Calling the presenter's timer brings a second anti-addiction dialog with no close
 * button. Its exit button asks first, and the ok-id button closes only that question while the
 * game keeps running.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;

import org.junit.Test;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** A minor playing in the allowed hour meets the pay limit, then the heartbeat sends them offline. */
public class MinorPlayTimeTest extends LoggedInTest {

    @Test
    public void payLimitDialogThenForcedOfflineAsksBeforeLeavingTheGame() {
        ZonedDateTime friday = ZonedDateTime.of(2025, 6, 6, 20, 10, 0, 0, ZoneId.of("Asia/Shanghai"));
        server.setClock(Clock.fixed(friday.toInstant(), friday.getZone()));
        server.setOption("requireRealName", "1");
        server.setOption("minorDailyMinutes", "2");
        server.createAccount("minor002", "pass1234");
        startGame();
        login("minor002", "pass1234");
        XYNewRealNameActivity realName = waitForActivity(XYNewRealNameActivity.class);
        type(realName, "xy_et_name_newrealnameActivity", "王五");
        type(realName, "xy_et_idcard_newrealnameActivity", MINOR_ID);
        tap(view(realName, "xy_iv_confirm_newrealnameActivity"));
        // Both conditions are awaited together; if they never hold, await reports the open screens
        // and the last toast.
        await(() -> loggedIn != null && "1".equals(server.account("minor002").get("todayMinutes")));

        XYPayCenter.instance().pay(game, "60", "gem600", "600 gems", "order-60", "1", "role1", "", "", null);
        XYPayDialogActivity pay = waitForActivity(XYPayDialogActivity.class);
        XYAntiAddictionActivity payLimit = waitForActivity(XYAntiAddictionActivity.class);
        assertEquals(string("xyyou_realnamefifteen"), text(payLimit, "xyyou_tv_realname"));
        assertEquals("知道了", text(payLimit, "xyyou_bt_realname"));
        tap(view(payLimit, "xyyou_bt_realname"));
        assertTrue(payLimit.isFinishing() && pay.isFinishing());
        // An empty order list shows that the limit stopped the payment before the server created
        // any order.
        assertTrue(server.orders().isEmpty());

        // timer is called directly to set off the heartbeat whose answer sends the minor offline.
        XYSdkPresenter.timer(game);
        // Both dialogs share a class, so the new one is told apart from the pay limit dialog by
        // identity.
        await(() -> last(XYAntiAddictionActivity.class) != payLimit);
        XYAntiAddictionActivity offline = last(XYAntiAddictionActivity.class);
        assertEquals("今日游戏时间结束，欢迎您于规定时段内登录游戏~ 咨询客服", text(offline, "xyyou_tv_explain"));
        assertEquals(View.GONE, view(offline, "xyyou_iv_close").getVisibility());
        assertEquals("退出游戏", text(offline, "xyyou_bt_realname"));
        tap(view(offline, "xyyou_bt_realname"));
        Dialog confirm = selectDialog();
        assertEquals("确定退出游戏？", dialogView(confirm, "xyyou_tv_content_dialog").getText().toString());
        // The confirming label sits on the cancel-id button, so the ok-id button tapped below is
        // the one that backs out.
        assertEquals("确定", dialogView(confirm, "xyyou_tv_cancel_dialog").getText().toString());
        // "确定" ends in System.exit; "取消" only closes the question.
        tap(dialogView(confirm, "xyyou_tv_ok_dialog"));
        assertFalse(confirm.isShowing());
        assertFalse(offline.isFinishing());
    }
}
