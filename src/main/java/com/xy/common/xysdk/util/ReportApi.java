/*
 * Sends payment and registration events to the vendor's log endpoints. Each method builds a query
 * from the current user in XYSdkPresenter.userInfo and from app and device values held in
 * StringUtils. That query and the endpoint URL go through StringUtils.AESencryption into
 * Soul.loopGet, executed with an empty callback. Both methods need userInfo to be set before they
 * are called, and any failure is only printed.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.xy.common.xysdk.XYSdkPresenter;
import com.ys.soul.Soul;

public class ReportApi {
    /**
     * money, sham_money and real_order are inserted exactly as given, and the query begins with
     * "&" rather than "?".
     */
    public static void reportPay(Context context, String real_order, String sham_money, String user_from, String money,Boolean isreal) {
        try {
            // Fire-and-forget. The query is passed with the endpoint through AESencryption, and
            // the reply is ignored. An empty user_from falls back to the user's own from. isreal
            // is sent as 1 or 0. A null userInfo or isreal throws, and the report is skipped.
            Soul.loopGet(StringUtils.AESencryption("&uid=" + XYSdkPresenter.userInfo.id
                            + "&oid=" + real_order
                            + "&money=" + money
                            + "&imei=" + StringUtils.imei
                            + "&aid=" + StringUtils.aid
                            + "&appid=" + StringUtils.appid
                            + "&gid=" + XYSdkPresenter.gameId
                            + "&version=" + StringUtils.appVersionName
                            + "&from=" + (TextUtils.isEmpty(user_from) ? XYSdkPresenter.userInfo.from : user_from)
                            + "&isreal=" + (isreal ? 1 : 0)
                            + "&oaid=" + StringUtils.oaid
                            + "&sham_money=" + sham_money
                    , "https://www.sdkvendor.example/h5/api/paylog")).execute(new PayLogCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportRegister(String user_from, Context context) {
        try {
            // Uses the same empty-from fallback and has the same need for userInfo as reportPay.
            // It carries the account as username instead of order and money fields.
            Soul.loopGet(StringUtils.AESencryption("&uid=" + XYSdkPresenter.userInfo.id
                            + "&username=" + XYSdkPresenter.userInfo.account
                            + "&imei=" + StringUtils.imei
                            + "&aid=" + StringUtils.aid
                            + "&appid=" + StringUtils.appid
                            + "&gid=" + XYSdkPresenter.gameId
                            + "&version=" + StringUtils.appVersionName
                            + "&from=" + (TextUtils.isEmpty(user_from) ? XYSdkPresenter.userInfo.from : user_from)
                            + "&oaid=" + StringUtils.oaid
                    , "https://www.sdkvendor.example/h5/api/reglog")).execute(new RegLogCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
