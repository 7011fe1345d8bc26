/*
 * Handles the real-name verification reply. A successful body is AES-decrypted into
 * XY2AccountManagement, and when isbang is "1" the card, name and age status are copied into
 * StringUtils. The flow then follows antiAddictionType: 2 sends the activity_control broadcast, 1
 * may show the limit dialog, 3 hands the result to PayLimitHelper, and any other value reports
 * login or binding success. Afterwards the user is marked as verified and the pay count and online
 * time are refreshed. A non-success body is ignored.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * 实名校验回调
 */
class RealNameVerifyCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYNewRealNameActivity activity;
    
    RealNameVerifyCallback(XYNewRealNameActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            String decryptData = StringUtils.AESdecrypt(
                    resp.result.data, resp.result.key);
            
            Gson gson = new Gson();
            XY2AccountManagement accountInfo = gson.fromJson(decryptData, XY2AccountManagement.class);
            
            // Any isbang other than "1" leaves the copied fields untouched and sets isRealName to
            // false.
            if (TextUtils.equals(accountInfo.isbang, "1")) {
                StringUtils.realcard = accountInfo.realcard;
                StringUtils.realname = accountInfo.realname;
                StringUtils.agestatus = accountInfo.agestatus;
                
                // 实名认证成功后的处理
                if (StringUtils.antiAddictionType == 2) {
                    // The broadcast carries close_all 3 and is sent before this activity finishes.
                    Intent intent = new Intent("activity_control");
                    intent.putExtra("close_all", 3);
                    activity.sendBroadcast(intent);
                    activity.finish();
                    
                    // If either limit flag is 1, the anti-addiction dialog opens on gameActivity
                    // with mode 2. Example: specLimit 0 and accumLimit 1 shows the dialog, while
                    // both at 0 completes the login directly.
                    if (activity.loginHelper.specLimit == 1 || activity.loginHelper.accumLimit == 1) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, activity.loginHelper.userType, 2, activity.loginHelper.specLimit, activity.loginHelper.accumLimit, activity.loginHelper.unsmzLimitLogin);
                    } else {
                        activity.onLoginSuccess();
                    }
                } else if (StringUtils.antiAddictionType == 1) {
                    // Mode 1 uses the same limit rule but never completes login; the screen closes
                    // either way.
                    if (activity.loginHelper.specLimit == 1 || activity.loginHelper.accumLimit == 1) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, activity.loginHelper.userType, 1, activity.loginHelper.specLimit, activity.loginHelper.accumLimit, activity.loginHelper.unsmzLimitLogin);
                    }
                    activity.finish();
                } else if (StringUtils.antiAddictionType == 3) {
                    activity.finish();
                    // The screen finishes first, then the pay-limit result is applied to the
                    // stored payActivity.
                    PayLimitHelper.getInstance().handlePayResult(activity.loginHelper, StringUtils.payActivity);
                } else {
                    // Only status "0" reports anything; other statuses just close the screen.
                    // status must be non-null, since equals is called on it.
                    if (activity.loginHelper.status.equals("0")) {
                        if (StringUtils.isFromManger) {
                            StringUtils.isbang = "1";
                            StringUtils.init();
                        } else {
                            StringUtils.init();
                            
                            // These returns skip finish, the isRealName flag, the pay-count and
                            // online-time refresh, and the final init below.
                            if (StringUtils.loginCallBack == null) return;
                            if (StringUtils.isLogined) return;
                            // Success is reported at most once, because a set isLogined stops it
                            // above.
                            StringUtils.loginCallBack.success("0");
                        }
                    }
                    activity.finish();
                }
                
                // Every isbang "1" path reaches this point except the two early returns.
                StringUtils.isRealName = true;
                XYLoginCenter.instance().getSurPayNum(activity, "");
                XYLoginCenter.instance().getGameOnlineTimeInfo(activity);
            } else {
                StringUtils.isRealName = false;
            }
            
            // init runs after both isbang outcomes, but not when the body was not a success.
            StringUtils.init();
        }
    }
}
