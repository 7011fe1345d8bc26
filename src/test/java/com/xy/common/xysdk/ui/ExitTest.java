/*
 * Tests the SDK's two exit paths: the confirm dialog from XYSdkPresenter.exit, and the close_all
 * broadcast. It counts the offline reports the server receives on one path. The answer to a report
 * leads to System.exit, so after a report is sent the tests never idle the main looper.
 * offlineReportsUpToTheExit polls from the test thread instead. Each test first records how many
 * reports exist and looks only at later ones, because the server keeps its reports and accounts
 * from earlier tests.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdkPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/**
 * Exit ends in System.exit once the offline report is answered. These tests run the game's main
 * thread only up to that answer: it is left queued, never run.
 */
public class ExitTest extends GameSession {

    private static final String OFFLINE = "/sdkv3/account/onlineOut";

    @Before
    public void logIn() {
        // The server may already hold this account from an earlier test, so creation is skipped
        // then.
        if (server.account("leaver01") == null) {
            server.createAccount("leaver01", "secret1");
        }
        login("leaver01", "secret1");
        // Draining the main looper finishes the login's queued work before a test records its
        // report count.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, without running the main thread, for the offline reports and for the answers that end the process. */
    private List<Map<String, String>> offlineReportsUpToTheExit(int before, int count) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // The loop ends only when enough new reports exist and the main looper has a queued task,
        // which is the answer. For example, with before 3 and count 1 it waits for 4 reports and a
        // non-idle looper. After 10 seconds it fails with the message.
        while (reports(OFFLINE).size() < before + count || main.isIdle()) {
            assertTrue("no offline report", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // The extra 300 ms lets any surplus report arrive, so the callers' size checks would see
        // it.
        Thread.sleep(300);
        List<Map<String, String>> all = reports(OFFLINE);
        // Returns only the reports sent after the count taken at the start of the test.
        return all.subList(before, all.size());
    }

    private void assertOfflineReport(Map<String, String> report) {
        assertEquals(XYSdkPresenter.userInfo.id, report.get("uid"));
        assertEquals(XYSdkPresenter.userInfo.token, report.get("token"));
        // Both exit paths are expected to send type 0 along with the logged-in user's uid and
        // token.
        assertEquals("0", report.get("type"));
    }

    @Test
    public void exitConfirmedReportsOfflineUpToTheProcessExit() throws InterruptedException {
        int before = reports(OFFLINE).size();
        XYSdkPresenter.exit(game);
        assertEquals("确定退出游戏？", ((TextView) dialogView("xyyou_tv_content_dialog")).getText().toString());
        TextView quit = dialogView("xyyou_tv_ok_dialog");
        assertEquals("退出", quit.getText().toString());
        tap(quit);
        List<Map<String, String>> sent = offlineReportsUpToTheExit(before, 1);
        assertEquals(1, sent.size());
        assertOfflineReport(sent.get(0));
        // The dialog is already dismissed while the exit answer is still queued.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitCancelledKeepsTheGameRunning() {
        int before = reports(OFFLINE).size();
        XYSdkPresenter.exit(game);
        TextView cancel = dialogView("xyyou_tv_cancel_dialog");
        assertEquals("取消", cancel.getText().toString());
        tap(cancel);
        // Running the main thread is allowed here because cancelling queues no report answer. The
        // unchanged count shows cancel sends nothing.
        pumpFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, reports(OFFLINE).size());
    }

    @Test
    public void closeAllBroadcastReportsOfflineUpToTheProcessExit() throws InterruptedException {
        XYPayDialogActivity pay = pay("6");
        // The pay screen is brought up and left open so that it is among the screens that receive
        // the broadcast.
        waitUntil(() -> pay.payFrame.getVisibility() == android.view.View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        int before = reports(OFFLINE).size();
        Intent closeAll = new Intent("activity_control").putExtra("close_all", 1);
        // The receiver count sets both how many tasks to run and how many reports to expect.
        int receivers = shadowOf(app()).getReceiversForIntent(closeAll).size();
        assertTrue(receivers > 0);
        game.sendBroadcast(closeAll);
        // Delivers the broadcast to each open SDK screen: one queued task each.
        for (int i = 0; i < receivers; i++) {
            // runOneTask is used instead of idle, so the report answers queued after the
            // deliveries stay unrun.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        List<Map<String, String>> sent = offlineReportsUpToTheExit(before, receivers);
        assertEquals(receivers, sent.size());
        sent.forEach(this::assertOfflineReport);
    }
}
