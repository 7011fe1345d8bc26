/*
 * Follows an unverified player on a 2-minute trial. After login, the banner over the game shows
 * the minutes left and drops to 1 as the server counts. A timer tick called by hand takes it to 0
 * and opens the anti-addiction screen with the real-name prompt, whose button opens real-name
 * entry and finishes the limit screen. With pay_smz on, a payment then opens a second
 * anti-addiction screen with another prompt, and closing it reveals the pay frame. banner and find
 * search the game window's views for the label by its text prefix.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdkPresenter;

import org.junit.Test;

/** The trial banner of an unverified player counts down with the heartbeat; at zero the unverified dialog opens; paying asks for real name. */
public class TrialTest extends LoggedInTest {

    @Test
    public void bannerCountsTheTrialMinutesAndTheEndAsksForRealName() {
        server.setOption("trialMinutes", "2");
        server.setSetting("pay_smz", "1");
        server.createAccount("trial001", "pass1234");
        startGame();
        loginAndWait("trial001", "pass1234");
        await(() -> "试玩剩余1分钟，".equals(banner()));
        // Server and banner agree: 2 minutes at the start, 1 after the first count.
        assertEquals("1", server.account("trial001").get("trialMinutes"));

        // One more tick, called directly, moves the count from 1 to 0.
        XYSdkPresenter.timer(game);
        XYAntiAddictionActivity limit = waitForActivity(XYAntiAddictionActivity.class);
        assertEquals("试玩剩余0分钟，", banner());
        assertEquals(string("xyyou_realname"), text(limit, "xyyou_tv_realname"));
        assertEquals("立即实名", text(limit, "xyyou_bt_realname"));
        tap(view(limit, "xyyou_bt_realname"));
        waitForActivity(XYNewRealNameActivity.class);
        assertTrue(limit.isFinishing());

        XYPayCenter.instance().pay(game, "6", "gem60", "60 gems", "order-6", "1", "role1", "", "", null);
        XYPayDialogActivity pay = waitForActivity(XYPayDialogActivity.class);
        // Compared with the earlier screen, so the wait ends only once a second anti-addiction
        // screen has opened for the payment.
        await(() -> last(XYAntiAddictionActivity.class) != limit);
        XYAntiAddictionActivity payRealName = last(XYAntiAddictionActivity.class);
        assertEquals(string("xyyou_realnamethree"), text(payRealName, "xyyou_tv_realname"));
        assertEquals("立即实名", text(payRealName, "xyyou_bt_realname"));
        tap(view(payRealName, "xyyou_iv_close"));
        await(() -> view(pay, "xyyou_pay_ll_frame").getVisibility() == View.VISIBLE);
        assertTrue(payRealName.isFinishing());
    }

    /** The text of the banner's label over the game screen, or null. */
    String banner() {
        TextView label = find(game.getWindow().getDecorView());
        return label == null ? null : label.getText().toString();
    }

    private TextView find(View v) {
        // Matched by text prefix rather than by id. The search is depth-first and returns the
        // first TextView found, or null if none matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("试玩剩余")) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
