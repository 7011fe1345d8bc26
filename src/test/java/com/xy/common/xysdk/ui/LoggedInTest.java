package com.xy.common.xysdk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.xy.common.xysdk.SdkTest;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.example.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job tests that start from a logged-in game: the game and its login as the host does them. */
public abstract class LoggedInTest extends SdkTest {

    static final String ADULT_ID = "110101199003071233";
    static final String MINOR_ID = "110101201205051230";

    ActivityController<GameActivity> gameCtl;
    GameActivity game;

    /** Starts the game on a phone (light sensor and accelerometer, so no emulator) and waits for the SDK settings. */
    GameActivity startGame() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        gameCtl = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameCtl.get();
        await(() -> XYSdkPresenter.settings != null);
        return game;
    }

    SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Logs in the way the game does, by account and password on the SDK's login screen. */
    void login(String account, String password) {
        XYLoginCenter.instance().xyLogin(game, gameCallback);
        typeLogin(waitForActivity(XYLoginThemeActivity.class), account, password);
    }

    void loginAndWait(String account, String password) {
        login(account, password);
        await(() -> loggedIn != null);
    }

    /** The game comes back to the front, as it does when an SDK screen closes. */
    void backToGame() {
        gameCtl.pause().resume();
        idle(100);
    }


    void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** As waitUntil, telling the screens and the last toast when it fails. */
    void await(BooleanSupplier condition) {
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("condition not met in time; screens: " + opened + ", toast: " + lastToast());
        }
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        pumpFor(5);
    }

    /** The newest shown dialog with the SDK's select layout. */
    Dialog selectDialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id("xyyou_tv_content_dialog")) != null) {
                return d;
            }
        }
        return null;
    }

    TextView dialogView(Dialog d, String name) {
        return d.findViewById(id(name));
    }

    /** The labels a grid of the SDK shows, in order. */
    static List<String> labels(GridView grid, String textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) cell.findViewById(ResourceHelper.lookupResId(grid.getContext(), "id", textId))).getText().toString());
        }
        return out;
    }

    String string(String name) {
        return app().getString(ResourceHelper.lookupResId(app(), "string", name));
    }

    int id(String name) {
        return ResourceHelper.lookupResId(app(), "id", name);
    }
}
