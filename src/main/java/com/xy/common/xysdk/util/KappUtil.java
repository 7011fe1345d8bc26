package com.xy.common.xysdk.util;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou ad SDK wrapper: that SDK is not part of this build, so every call is
 * accepted and does nothing.
 */
public class KappUtil {

    public static void init(Activity activity, String appId, String appName) {
    }

    public static void init() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void reportPurchase(String amount) {
    }
}
