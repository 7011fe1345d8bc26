/*
 * Keeps the login SDK's per-device state in one shared preferences file opened in multi-process
 * mode. Plain strings sit under fixed keys, flags are stored as "1"/"0", the login mode as a
 * decimal string and the saved accounts as Gson JSON. Every getter reads through getString2, so a
 * missing key reads as "" and then becomes false, 0 or an empty list. Every setter writes through
 * putString, which commits at once. The class also tells whether any network is connected and
 * gives the Wi-Fi MAC address.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYAccount;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PreferenceUtils {

    /**
     * 判断手机是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // Any one network in the CONNECTED state is enough; with no manager or no networks the
        // answer is false.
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

    public static String getString2(Context context, String key) {
        // A missing key gives "" and never null, which the isEmpty checks in the getters below
        // rely on.
        return context.getSharedPreferences("com.xy.chuanqilaile",
                Context.MODE_MULTI_PROCESS).getString(key, "");
    }

    public static void putString(Context context, String key, String val) {
        // commit writes synchronously, so the value is stored by the time the call returns; remove
        // and clear use it the same way.
        SharedPreferences.Editor edit = context.getSharedPreferences("com.xy.chuanqilaile", Context.MODE_MULTI_PROCESS).edit();
        edit.putString(key, val);
        edit.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences("com.xy.chuanqilaile", Context.MODE_MULTI_PROCESS).edit();
        edit.remove(key);
        edit.commit();
    }

    public static void clear(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("com.xy.chuanqilaile",Context.MODE_MULTI_PROCESS).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * The device id sent as equip/imei: ANDROID_ID (a random id where there is none), kept once made.
     */
    public static String getIMEI(Context context) {
        // The first call stores the id under "imei", so every later call returns that stored value
        // rather than reading ANDROID_ID again.
        String imei = getString2(context, "imei");
        if (imei.isEmpty()) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(imei)) {
                // The fallback is a random UUID with its dashes removed, 32 hex characters.
                imei = UUID.randomUUID().toString().replace("-", "");
            }
            putString(context, "imei", imei);
        }
        return imei;
    }

    /**
     * The Wi-Fi MAC address, "" where the system does not give it.
     */
    public static String getMacAddr(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // No wlan0 interface, or no hardware address on it, gives "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null || mac.length == 0) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Formatter prints a Byte as unsigned, so the bytes {0x02, -1} give "02:ff"; the
                // colon is added only once the builder already holds a byte.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUid(Context context) {
        return getString2(context, "uid");
    }

    public static String getMobileAutoToken(Context context) {
        return getString2(context, "mobileAutoToken");
    }

    public static void setMobileAutoToken(Context context, String token) {
        putString(context, "mobileAutoToken", token);
    }

    /**
     * How the last login went (the login page reads it): 0/1 password, 2 account auto login, 3 mobile.
     */
    public static int getLoginConfig(Context context) {
        String config = getString2(context, "loginConfig");
        // An absent value reads as 0; a stored value that is not a number would throw
        // NumberFormatException here.
        return config.isEmpty() ? 0 : Integer.parseInt(config);
    }

    public static void setLoginConfig(Context context, int config) {
        putString(context, "loginConfig", String.valueOf(config));
    }

    public static boolean isAutoLogin(Context context) {
        // Only "1" reads as true; "0", an absent key or any other text reads as false.
        return "1".equals(getString2(context, "autoLogin"));
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        putString(context, "autoLogin", autoLogin ? "1" : "0");
    }

    public static boolean isRecodePassword(Context context) {
        return "1".equals(getString2(context, "recodePassword"));
    }

    public static void setRecodePassword(Context context, boolean recode) {
        putString(context, "recodePassword", recode ? "1" : "0");
    }

    public static boolean isUserLogout(Context context) {
        return "1".equals(getString2(context, "userLogout"));
    }

    /**
     * 1 once the user agreement was accepted, 0 before or after a refusal.
     */
    public static int getUserAgreem(Context context) {
        return "1".equals(getString2(context, "userAgreem")) ? 1 : 0;
    }

    public static void setUserAgreem(Context context, boolean agreed) {
        putString(context, "userAgreem", agreed ? "1" : "0");
    }

    public static void setAgreementVersion(Context context, String version) {
        putString(context, "agreementVersion", version);
    }

    /**
     * The saved accounts of older versions, as JSON.
     */
    public static ArrayList<XYAccount> getAccountList(Context context) {
        String json = getString2(context, "accountList");
        if (json.isEmpty()) return new ArrayList<XYAccount>();
        // The TypeToken keeps the element type XYAccount past erasure, so Gson builds XYAccount
        // objects rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<XYAccount>>() {
        }.getType());
    }

    public static void setAccountList(Context context, List<XYAccount> accounts) {
        // The whole list is replaced as one JSON string, so callers pass the complete list each
        // time.
        putString(context, "accountList", new Gson().toJson(accounts));
    }

}
