// Plain stand-in for the SDK's wrapper of the Baidu ad SDK, which is not rebuilt: it accepts the
// calls and does nothing.
package com.xy.common.xysdk.util;

import android.app.Application;
import android.content.Context;

public class BaiduUtil {

    public static void init(Application application, long appId, String appName) {
    }

    public static void activate() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void reportRegister(String userFrom, Context context) {
    }

    public static void reportPay(String amountFen, Context context, String realOrder, String shamMoney,
                                 String userFrom, String money, boolean isReal) {
    }
}
