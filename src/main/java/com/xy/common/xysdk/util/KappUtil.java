// Plain stand-in for the SDK's wrapper of the Kuaishou ad SDK, which is not rebuilt: it accepts
// the calls and does nothing.
package com.xy.common.xysdk.util;

import android.app.Activity;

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
