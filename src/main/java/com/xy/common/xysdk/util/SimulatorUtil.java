/*
 * Runs three checks in order and stops at the first hit: Build string patterns, then QEMU device
 * nodes, then the sensor service. The result is worked out fresh on each call, and the singleton
 * caches nothing.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * Tells an emulator from a device by its build fields, the QEMU device files and a missing light sensor.
 */
public class SimulatorUtil {
    private static final SimulatorUtil instance = new SimulatorUtil();

    public static SimulatorUtil getInstance() {
        return instance;
    }

    /** flag is not read (the caller passes 0). */
    public boolean isSimulator(Context context, int flag) {
        String fingerprint = Build.FINGERPRINT;
        // Each test is a prefix or substring match on a Build constant, and any single match
        // returns true.
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86") || Build.PRODUCT.startsWith("sdk")) {
            return true;
        }
        if (new File("/dev/qemu_pipe").exists() || new File("/dev/socket/qemud").exists()) {
            return true;
        }
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Also true when no SensorManager is available, so any device lacking a light sensor is
        // counted as an emulator.
        return sensors == null || sensors.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }
}
