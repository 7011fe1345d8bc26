// Stands in for CrashReport of Tencent Bugly crash reporting (an AAR): accepts the calls, does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setAppPackage(Context context, String packageName) {
    }

    public static void setAppVersion(Context context, String version) {
    }
}
