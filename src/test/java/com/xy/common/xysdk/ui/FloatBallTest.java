/*
 * Exercises the floating ball shown after login. Tapping the ball opens the user center. Each menu
 * cell opens a screen or, for the two callback cells, bumps indexWebCalls or refreshCalls.
 * Dropping the ball in the zone near the top hides it and opens the shake tip, and an
 * accelerometer event brings it back. drag, shownBall, menu and tapMenuItem act on the windows
 * held by FloatingBallMenu. dp scales sizes by the display density so touch points line up with
 * the layout. The last part checks which hidden-side value is stored after refreshes and a drop.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.xy.common.xysdk.util.SharedPreferencesUtil;
import com.ys.floatingitem.FloatingConfig;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.List;

/** The floating ball after login, its menu items, hiding it in the drop zone and shaking it back. */
public class FloatBallTest extends LoggedInTest {

    @Test
    public void ballMenuOpensEachScreenHidesInTheDropZoneAndComesBackOnShake() {
        server.setSetting("ball_show", "1");
        // The eight switch values set here are expected to produce the eight menu labels asserted
        // below, in that order.
        server.setSetting("floatSwitchSet", List.of("1", "2", "3", "4", "5", "6", "7", "8"));
        server.createAccount("ballplayer", "pass1234");
        startGame();
        loginAndWait("ballplayer", "pass1234");
        backToGame();
        View ball = shownBall();
        tap(ball);
        waitForActivity(XYUserCenterActivity.class);

        // Nothing in the SDK or the stand-in library opens the menu: the library's flag is set as it would set it.
        FloatingConfig.isMenuOpen = true;
        // The refresh rebuilds the ball's windows now that the menu flag is set, so the menu grid
        // is populated.
        XYFloatingItems.refreshFloatingItem(game);
        assertEquals(List.of("ballplayer", "公告", "礼包", "客服", "会员", "首页", "刷新", "实名"), labels(menu(), "tv_menu_txt"));
        // Each pair is a label and the activity its cell must open. The home and refresh cells
        // open no screen and are checked through the two counters instead.
        Object[][] items = {{"ballplayer", XYAccountManagementActivity.class}, {"公告", XYAnnouncementActivity.class},
                {"礼包", XYGiftActivity.class}, {"客服", XYServiceActivity.class}, {"会员", XYHelpActivity.class},
                {"实名", XYNewRealNameActivity.class}};
        for (Object[] item : items) {
            tapMenuItem((String) item[0]);
            // asSubclass narrows Class<?> to the Activity bound that waitForActivity needs.
            waitForActivity(((Class<?>) item[1]).asSubclass(Activity.class));
        }
        tapMenuItem("首页");
        tapMenuItem("刷新");
        assertEquals(1, indexWebCalls);
        assertEquals(1, refreshCalls);
        FloatingConfig.isMenuOpen = false;

        backToGame();
        ball = shownBall();
        // The point is 10 dp inside the left edge of a 240 dp band centred on the screen. For a
        // 1080-pixel width at density 3, that is (1080 - 720) / 2 + 30 = 210.
        int zoneX = (FloatingConfig.getScreenWidth(game) - dp(240)) / 2 + dp(10);
        // Touches go to the ball's parent window view, starting at the position XYFloatingItems
        // reports.
        drag((View) ball.getParent(), XYFloatingItems.get().getX(), XYFloatingItems.get().getY(), zoneX, dp(40));
        XYMobileShakeActivity tip = waitForActivity(XYMobileShakeActivity.class);
        // The drop removes the ball, so XYFloatingItems.get() returns null until it is shown
        // again.
        assertNull(XYFloatingItems.get());
        assertEquals("悬浮球已隐藏，摇一摇手机即可重新显示", text(tip, "xyyou_tv_mobileshake"));
        tap(view(tip, "xyyou_lly_mobileshakeclick"));
        tap(view(tip, "xyyou_bt_mobileshake"));
        assertTrue(tip.isFinishing());
        // After the row and the button are tapped, the stored flag reads false instead of its
        // default of true.
        assertEquals(false, SharedPreferencesUtil.getParam(game, "isMobileShakeActivity", true));

        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // An x reading of 30 alongside the 9.8 of gravity is a strong enough jolt to count as a
        // shake.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        idle(100);
        ball = shownBall();

        // A drag that crosses the drop zone and ends below it keeps the ball.
        drag((View) ball.getParent(), XYFloatingItems.get().getX(), XYFloatingItems.get().getY(), zoneX, dp(40), zoneX, dp(300));
        // Only the earlier shake tip was ever opened, so this drag through the zone did not hide
        // the ball.
        assertEquals(1, opened.stream().filter(a -> a instanceof XYMobileShakeActivity).count());
        shownBall();

        // The hidden side is read afresh at each reload, so a side stored before it is not kept.
        SharedPreferences floating = game.getSharedPreferences(XYFloatingItems.SP_NAME_FLOATING, Context.MODE_PRIVATE);
        floating.edit().putInt("floating_BuyXY", 1).commit();
        XYFloatingItems.refreshFloatingItem(game);
        floating.edit().putInt("floating_BuyXY", 4).commit();
        XYFloatingItems.refreshFloatingItem(game);
        idle(100);
        ball = shownBall();
        drag((View) ball.getParent(), XYFloatingItems.get().getX(), XYFloatingItems.get().getY(), zoneX, dp(400));
        // After the refreshes and the drop at dp(400), the value written last (4) is the one
        // stored.
        assertEquals(4, floating.getInt("floating_BuyXY", -1));
    }

    /** The ball's view, after checking that its window is up and visible. */
    private View shownBall() {
        assertNotNull(XYFloatingItems.get());
        View ball = FloatingBallMenu.getInstance().getFloatBallView();
        assertTrue(ball.isAttachedToWindow());
        assertEquals(View.VISIBLE, ((View) ball.getParent()).getVisibility());
        return ball;
    }

    private GridView menu() {
        // The grid sits inside the menu window that FloatingBallMenu holds, not in any activity.
        return FloatingBallMenu.getInstance().getFloatMenuView().findViewById(id("xy_gridView"));
    }

    /** Taps the cell of the shown menu with this label. */
    private void tapMenuItem(String label) {
        GridView grid = menu();
        // The idle lets the grid lay out its cells. Only laid-out cells are searched, and the loop
        // throws if none carries the label.
        idle(50);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(id("tv_menu_txt"))).getText().toString())) {
                // getChildAt counts from the first visible cell, so adding getFirstVisiblePosition
                // gives the adapter position that tapItem takes.
                tapItem(grid, grid.getFirstVisiblePosition() + i);
                idle(50);
                return;
            }
        }
        throw new AssertionError("no menu cell shown: " + label);
    }

    /** Drags from the first point through the others, in steps, and lets go at the last. */
    private void drag(View window, int... xy) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t. Event times step forward 25 ms per move, so the
        // gesture has a finite speed.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            // Each target point is preceded by its midpoint. A step from (100, 500) to (210, 120)
            // first passes (155, 310). xy must hold whole x,y pairs.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i, MotionEvent.ACTION_MOVE, (xy[i - 2] + xy[i]) / 2f, (xy[i - 1] + xy[i + 1]) / 2f, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i + 25, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        int n = xy.length;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * n + 25, MotionEvent.ACTION_UP, xy[n - 2], xy[n - 1], 0));
        // The long idle lets the drop handling, and any screen it opens, finish before the caller
        // checks.
        idle(1000);
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel, so at density 3, dp(240) is 720.
        return (int) (dp * game.getResources().getDisplayMetrics().density + 0.5f);
    }
}
