package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.BeforeClass;
import org.junit.Test;

/** Risk control and captcha before a login, on the SDK's own slider captcha (risk control on the "xy" platform). */
public class SliderCaptchaTest extends LoginScreenTest {

    /** The SDK reads its settings once per process. */
    @BeforeClass
    public static void riskControlOn() {
        server.setSetting("risk_control_status", "1");
        server.setSetting("risk_control_plat", "xy");
    }

    /** Drags the slider's thumb as a finger would. */
    private static void drag(SeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theLoginAsksForTheSliderAndAMissedSlideIsRefused() {
        server.createAccount("slider01", "secret1");
        XYLoginThemeActivity screen = openAccountLogin();
        typeAccount(screen, "slider01", "secret1");
        int sent = requests("/sdkv3/account/login");
        tap(screen.actionButton);
        XYSwipCaptchaActivity slider = waitForActivity(XYSwipCaptchaActivity.class);
        waitUntil(() -> slider.captchaView.getDrawable() != null);
        drag(slider.seekBar, 0, 1);
        assertEquals("验证失败，请重试", lastToast());
        assertEquals(sent, requests("/sdkv3/account/login"));
        assertNull(loggedIn);
    }
}
