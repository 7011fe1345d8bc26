/*
 * Wraps the AppLog and GameReportHelper reporting calls behind an initialized flag set by init;
 * every other method does nothing until init has run. Each method catches the library's exceptions
 * and prints them instead of passing them to the caller.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

public class ToutiaoReport {

    private static boolean initialized = false;

    private static String userId = "";

    public static void init(Context context, String aid, String appName) {
        SdkLog.log("toutiao init aid=" + aid + "    appname=" + appName);
        // Set before the try, so the other methods report even if AppLog.init throws.
        initialized = true;
        InitConfig config;
        try {
            config = new InitConfig(aid, appName);
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setAutoStart(true);
            // Channel joins StringUtils.appid and aid with an underscore, e.g. appid 100 and aid 7
            // give 100_7.
            config.setChannel(StringUtils.appid +"_"+ StringUtils.aid);
            AppLog.init(context, config);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onResume(Activity activity) {
        if (initialized) {
            try {
                AppLog.onResume(activity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void onPause(Activity activity) {
        if (initialized) {
            try {
                AppLog.onPause(activity);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void reportPurchase(String orderPrice){
        if (initialized) {
            SdkLog.log("上报toutiao支付数据 ");
            try {
                // The price is parsed as a double and cast to int, so "12.9" is reported as 12. A
                // non-numeric price throws NumberFormatException, which is caught and printed, and
                // nothing is reported.
                GameReportHelper.onEventPurchase("元宝", "元宝", "1", 1, "支付宝", "人民币", true, (int) Double.parseDouble(orderPrice));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportRegister(String userId) {
        if (initialized) {
            SdkLog.log("toutiao register");
            try {
                // Sets the unique user ID first, then sends the register event with method
                // "wechat".
                AppLog.setUserUniqueID(userId);
                GameReportHelper.onEventRegister("wechat",true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void reportLogin() {
        if (initialized) {
            try {
                GameReportHelper.onEventLogin("",true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
