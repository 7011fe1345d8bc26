/*
 * Drives a password login with the server's trial limit set to one minute, waits for the server to
 * count that minute, and checks the anti-addiction dialog that follows along with where its
 * real-name button leads.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The heartbeat after login reports online time; its answer raises the limits. */
public class HeartbeatTest extends SignedInTest {

    @Test
    public void heartbeatCountsTrialTimeAndRaisesTheTrialLimit() {
        server.setOption("trialMinutes", "1");
        server.createAccount("trial001", "secret01");
        login("trial001", "secret01");
        waitUntil(() -> "1".equals(server.account("trial001").get("trialMinutes")));
        XYAntiAddictionActivity dialog = waitForActivity(XYAntiAddictionActivity.class);
        // User type 1 is the kind the trial limit applies to, and it is the kind whose button
        // offers real-name verification.
        assertEquals(1, dialog.userType);
        assertEquals("立即实名", text(dialog, "xyyou_bt_realname"));
        tap(view(dialog, "xyyou_bt_realname"));
        waitForActivity(XYNewRealNameActivity.class);
    }
}
