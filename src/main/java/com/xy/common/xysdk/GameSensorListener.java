/*
 * Sensor listener that forwards every sensor reading to the presenter's shake handling, together
 * with the game Activity held in StringUtils.
 */
package com.xy.common.xysdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.xy.common.xysdk.util.StringUtils;

final class GameSensorListener implements SensorEventListener {
    GameSensorListener() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        XYSdkPresenter.onShakeEvent(StringUtils.gameActivity, event);
    }

    /**
     * Accuracy changes are ignored; only readings are forwarded.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
