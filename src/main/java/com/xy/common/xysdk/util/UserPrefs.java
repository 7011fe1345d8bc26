/*
 * Named accessors over SharedPreferencesUtil for the stored OAID, PC type, uid and token, a
 * first-open flag, an agreement flag, and generic int keys. Each getter supplies a default whose
 * type matches the cast applied to its result. The PC values and the first-open flag have setters
 * only here.
 */
package com.xy.common.xysdk.util;

import android.content.Context;

public class UserPrefs {
    public static String getOaid(Context context) {
        // Returns "" until setOaid has stored a value.
        return (String) SharedPreferencesUtil.getParam(context, "oaid", "");
    }

    public static void setOaid(Context context, String oaid) {
        SharedPreferencesUtil.setParam(context, "oaid", oaid);
    }

    public static void setPcType(Context context, String pc_type) {
        SharedPreferencesUtil.setParam(context, "pcType", pc_type);
    }

    public static void setPcUid(Context context, String pc_uid) {
        SharedPreferencesUtil.setParam(context, "pcUid", pc_uid);
    }

    public static void setPcToken(Context context, String pc_token) {
        SharedPreferencesUtil.setParam(context, "pcToken", pc_token);
    }

    public static void setFirstOpen(Context context, boolean isFirstOpen) {
        SharedPreferencesUtil.setParam(context, "isFirstOpen", isFirstOpen);
    }

    /**
     * Returns 0 for a key that was never set.
     */
    public static int getIntParam(Context context, String key) {
        return (int) SharedPreferencesUtil.getParam(context, key, 0);
    }

    public static void setIntParam(Context context, String key, int value) {
        SharedPreferencesUtil.setParam(context, key, value);
    }

    public static boolean getAgreementStatus(Context context) {
        // Stays false until setAgreementStatus stores true.
        return (boolean) SharedPreferencesUtil.getParam(context, "agreementStatus", false);
    }

    public static void setAgreementStatus(Context context, boolean status) {
        SharedPreferencesUtil.setParam(context, "agreementStatus", status);
    }

}
