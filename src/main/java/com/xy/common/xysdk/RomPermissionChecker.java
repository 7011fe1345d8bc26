package com.xy.common.xysdk;

import android.os.Build;

/**
 * Tells whether the ROM shows toasts although the app's notifications are off: taken to hold on Xiaomi devices.
 */
public class RomPermissionChecker {

    public static boolean check() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
