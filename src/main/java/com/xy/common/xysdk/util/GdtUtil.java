// Plain stand-in for the SDK's wrapper of the Tencent GDT ad SDK, which is not rebuilt: it accepts
// the calls and does nothing.
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class GdtUtil {

    public static void init(Application application, String gdtId, String gdtSec, String packageId) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void report(Context context, String uid, String nickName, String imei, String oaid) {
    }
}
