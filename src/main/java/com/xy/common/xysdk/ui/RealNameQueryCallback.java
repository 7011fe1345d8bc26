/*
 * Handles the reply to a real-name status query. On success it decrypts the payload with
 * StringUtils.AESdecrypt and parses it with Gson into XY2AccountManagement. When isbang is "1", it
 * copies realcard, realname and agestatus into StringUtils, picks a follow-up by antiAddictionType
 * using limits on activity.helper, which must already be set, and then marks isRealName and
 * requests pay count and online time. Any other isbang value clears isRealName.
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

class RealNameQueryCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    private final XYRealNameActivity activity;

    RealNameQueryCallback(XYRealNameActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp resp = response.body();
        // Replies that are not a success are ignored entirely, with no toast and no state change.
        if (response.body().isSuccess()) {
            String body = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2AccountManagement management = new Gson().fromJson(body, XY2AccountManagement.class);
            if (TextUtils.equals(management.isbang, "1")) {
                StringUtils.realcard = management.realcard;
                StringUtils.realname = management.realname;
                StringUtils.agestatus = management.agestatus;

                // Type 2 broadcasts "activity_control" with close_all 3 and closes the screen. It
                // then shows the anti-addiction dialog with mode 2 when specLimit or accumLimit is
                // 1, and otherwise finishes login.
                if (StringUtils.antiAddictionType == 2) {
                    Intent intent1 = new Intent("activity_control");
                    intent1.putExtra("close_all", 3);
                    activity.sendBroadcast(intent1);
                    activity.finish();
                    if (activity.helper.specLimit == 1 || activity.helper.accumLimit == 1) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, activity.helper.userType, 2, activity.helper.specLimit, activity.helper.accumLimit, activity.helper.unsmzLimitLogin);
                    } else {
                        activity.finishLogin();
                    }
                } else if (StringUtils.antiAddictionType == 1) {
                    if (activity.helper.specLimit == 1 || activity.helper.accumLimit == 1) {
                        XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, activity.helper.userType, 1, activity.helper.specLimit, activity.helper.accumLimit, activity.helper.unsmzLimitLogin);
                    }
                    activity.finish();
                } else if (StringUtils.antiAddictionType == 3) {
                    activity.finish();
                    PayLimitHelper.getInstance().handlePayResult(activity.helper, StringUtils.payActivity);
                } else {
                    // With no anti-addiction type, only helper status "0" does extra work; status
                    // must be non-null or equals throws.
                    if (activity.helper.status.equals("0")) {
                        // When isFromManger is set, isbang "1" is recorded in StringUtils instead
                        // of calling the login callback.
                        if (StringUtils.isFromManger) {
                            StringUtils.isbang = "1";
                            StringUtils.init();
                        } else {
                            StringUtils.init();
                            // These returns leave the screen open and skip setting isRealName, the
                            // two follow-up requests and the init below.
                            if (StringUtils.loginCallBack == null) return;
                            // An already logged-in session does not receive a second success
                            // callback.
                            if (StringUtils.isLogined) {
                                return;
                            }
                            // Appending "" turns status into a String; inside this branch it is
                            // always "0".
                            StringUtils.loginCallBack.success(activity.helper.status + "");

                        }
                    }
                    activity.finish();
                }

                StringUtils.isRealName = true;
                XYLoginCenter.instance().getSurPayNum(activity, "");
                XYLoginCenter.instance().getGameOnlineTimeInfo(activity); //联网成功后获取在线时长
            } else {
                StringUtils.isRealName = false;
            }

            // Runs on every successful reply that does not return early, whether or not isbang was
            // "1".
            StringUtils.init();
        }
    }
}
