package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Job 14: the heartbeat after login reports online time; its answer raises the limits. */
public class HeartbeatTest extends SignedInTest {

    @Test
    public void heartbeatCountsTrialTimeAndRaisesTheTrialLimit() {
        server.setOption("trialMinutes", "1");
        server.createAccount("trial001", "secret01");
        login("trial001", "secret01");
        waitUntil(() -> "1".equals(server.account("trial001").get("trialMinutes")));
        XYAntiAddictionActivity dialog = waitForActivity(XYAntiAddictionActivity.class);
        assertEquals(1, dialog.userType);
        assertEquals("立即实名", text(dialog, "xyyou_bt_realname"));
        view(dialog, "xyyou_bt_realname").performClick();
        waitForActivity(XYNewRealNameActivity.class);
    }

    @Test
    public void minorOutOfDailyTimeIsForcedOffline() {
        // A Friday at 20:30, inside the hour minors may play.
        ZonedDateTime friday = ZonedDateTime.of(2025, 6, 6, 20, 30, 0, 0, ZoneId.of("Asia/Shanghai"));
        server.setClock(Clock.fixed(friday.toInstant(), friday.getZone()));
        server.setOption("minorDailyMinutes", "1");
        server.createAccount("minor001", "secret01");
        server.setRealName("minor001", "张小明", "110101201503011237");
        login("minor001", "secret01");
        waitUntil(() -> "1".equals(server.account("minor001").get("todayMinutes")));
        XYAntiAddictionActivity dialog = waitForActivity(XYAntiAddictionActivity.class);
        assertEquals(8, dialog.userType);
        assertEquals(View.GONE, view(dialog, "xyyou_iv_close").getVisibility());
        assertEquals("今日游戏时间结束，欢迎您于规定时段内登录游戏~ 咨询客服", text(dialog, "xyyou_tv_explain"));
        view(dialog, "xyyou_bt_realname").performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏？", text(exit, "xyyou_tv_content_dialog"));
    }
}
