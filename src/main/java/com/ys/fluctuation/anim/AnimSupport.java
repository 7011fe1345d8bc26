/*
 * Records once, at class initialisation, whether the device runs API 19 or later.
 */
package com.ys.fluctuation.anim;

import android.os.Build;

class AnimSupport {

    public static boolean sdkSupported = isKitKatOrLater();

    private static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }

}
