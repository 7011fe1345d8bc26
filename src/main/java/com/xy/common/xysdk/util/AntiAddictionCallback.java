/*
 * Handles the server's reply to an anti-addiction check and turns it into login-center dialogs and
 * trial-time labels. A reply is acted on only when an account is set, type is "2" and the body
 * reports success. In that case the payload is decrypted with StringUtils.AESdecrypt and parsed
 * into XY2AntiAddiction with Gson. Almost all the state it reads and writes is static on
 * StringUtils: login flags, start and end times, and tourist minutes. The outcome therefore
 * depends on what other code has set there before the reply arrives. Any exception, including a
 * null body or result, is caught and printed.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2AntiAddiction;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYRealNameActivity;
import com.ys.soul.model.Response;

final class AntiAddictionCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    /**
     * An empty or null account makes onSuccess return without acting.
     */
    final String account;
    /**
     * Only the value "2" leads to any handling.
     */
    final String type;

    AntiAddictionCallback(TypeToken<XYCommonResp<EncryptedPayload>> t,
                          Context context, String account, String type) {
        super(t, context);
        this.account = account;
        this.type = type;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {

        try {
            if (TextUtils.isEmpty(account)) {
                return;
            }


            if (TextUtils.equals(type, "2")) {
                if (response.body().isSuccess()) {
                    XYCommonResp xyCommonResp = response.body();
                    // Both the payload's data and its key go to AESdecrypt, and the decrypted text
                    // is the JSON for XY2AntiAddiction.
                    String results = StringUtils.AESdecrypt(
                            ((EncryptedPayload) xyCommonResp.result).data,
                            ((EncryptedPayload) xyCommonResp.result).key);
                    Gson gson = new Gson();
                    XY2AntiAddiction result = gson.fromJson(results, XY2AntiAddiction.class);
                    // A forced-offline flag of "1" shows the dialog with 8 as its user-type
                    // argument. It then stops, so unsmz_limit_login is not stored and none of the
                    // later checks run.
                    if (TextUtils.equals("1", result.is_force_offline)) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, 8, 1, result.spec_limit,
                                result.accum_limit, result.unsmz_limit_login);
                        return;
                    }
                    // For usertype 1 with unsmz_limit_login 1, the end time is refreshed. If the
                    // one-login limit is already on, isOpenisclick becomes false once
                    // isThanOneHours(startTime, endTime) holds, and true otherwise.
                    if (result.usertype == 1 && result.unsmz_limit_login == 1) {
                        StringUtils.endTime = StringUtils.getintTime();
                        if (StringUtils.islimit_loginone) {
                            if (StringUtils.isThanOneHours(StringUtils.startTime, StringUtils.endTime)) {
                                StringUtils.isOpenisclick = false;
                            } else {
                                StringUtils.isOpenisclick = true;
                            }
                        }
                    }
                    if (XYLoginCenter.instance().tv_touristshide != null) {
                        // The trial label is updated only while isnewonlineTimeMi is true. A reply
                        // with 0 minutes clears that flag, so 0 is shown once and later replies
                        // leave the label alone. For example, onlineTimeMi 5 shows "试玩剩余5分钟，" and
                        // stores "5" in touristsTime.
                        if (result != null && result.usertype == 1 && result.onlineTimeMi >= 0 && StringUtils.isnewonlineTimeMi) {
                            if (result.onlineTimeMi == 0) {
                                StringUtils.isnewonlineTimeMi = false;
                            }

                            XYLoginCenter.instance().tv_touristshide.setText("试玩剩余" + result.onlineTimeMi + "分钟，");
                            StringUtils.touristsTime = result.onlineTimeMi + "";
                            // With isrefreshUi set, the method ends after the label update, so
                            // unsmz_limit_login is not stored and the limit dialog is not
                            // considered.
                            if (StringUtils.isrefreshUi) {
                                return;
                            }
                            if (StringUtils.isAminorID) {
                                if (XYRealNameActivity.titleView != null) {
                                    XYRealNameActivity.titleView.setText("试玩倒计时：" + StringUtils.touristsTime + "分钟");
                                }
                            }
                        }
                    }
                    StringUtils.unsmz_limit_login = result.unsmz_limit_login;
                    // Each of these three flags ends the method before the limit dialog:
                    // isOpenisclick true, isFromManger true, or the user not logged in.
                    if (StringUtils.isOpenisclick) {
                        return;
                    }
                    if (StringUtils.isFromManger) {
                        return;
                    }
                    if (!StringUtils.isLogined) {
                        return;
                    }

                    // A special or accumulated limit closes any open addictionLoginActivity. It
                    // then records whether the one-login limit applies, sets antiAddictionType to
                    // 1 and shows the dialog with the user's own usertype.
                    if (result != null && (result.spec_limit == 1 || result.accum_limit == 1)) {
                        if (StringUtils.addictionLoginActivity != null) {
                            StringUtils.addictionLoginActivity.finish();
                        }
                        if (result.usertype == 1 && result.unsmz_limit_login == 1) {
                            StringUtils.islimit_loginone = true;
                        } else {
                            StringUtils.islimit_loginone = false;
                        }
                        StringUtils.antiAddictionType = 1;
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity,
                                result.usertype, 1, result.spec_limit, result.accum_limit, result.unsmz_limit_login);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Failed requests are ignored.
     */
    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {

    }
}
