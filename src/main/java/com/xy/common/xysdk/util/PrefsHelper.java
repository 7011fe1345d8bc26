package com.xy.common.xysdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads and writes a single preferences file, "com.xy.chuanqilaile", opened with
 * MODE_MULTI_PROCESS.
 */
public class PrefsHelper {

    /**
     * 判断手机是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true if any network reports CONNECTED. Returns false when there is no
        // ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null && networkInfos.length > 0) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing key yields "", not null.
     */
    public static String getString2(Context context, String key) {
        return context.getSharedPreferences("com.xy.chuanqilaile",
                Context.MODE_MULTI_PROCESS).getString(key, "");
    }

    public static void putString(Context context, String key, String val) {
        SharedPreferences.Editor edit = context.getSharedPreferences("com.xy.chuanqilaile", Context.MODE_MULTI_PROCESS).edit();
        edit.putString(key, val);
        // commit writes synchronously and blocks the calling thread until the write is done.
        edit.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("com.xy.chuanqilaile", Context.MODE_MULTI_PROCESS).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Removes every key in the file, not only keys written through this class.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("com.xy.chuanqilaile",Context.MODE_MULTI_PROCESS).edit();
        edit.clear();
        edit.commit();
    }

}
