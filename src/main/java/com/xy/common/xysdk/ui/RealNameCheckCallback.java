/*
 * Checks whether the account is bound. If it is, it reports "0" through StringUtils.loginCallBack
 * and broadcasts activity_control with close_all set to 5. Otherwise it sets antiAddictionType to
 * 4 and asks XYLoginCenter to start the real-name flow for the same activity.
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

class RealNameCheckCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final BaseControlActivity activity;

    /**
     * The activity is used both to send the broadcast and as the context for getRealName.
     */
    RealNameCheckCallback(BaseControlActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> paramResponse) {

        XYCommonResp resp = paramResponse.body();

        if (paramResponse.body().isSuccess()) {
            String s = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2AccountManagement entity = new Gson().fromJson(s, XY2AccountManagement.class);

            if (TextUtils.equals("1", entity.isbang)) {// 是否绑定实名验证
                // StringUtils.loginCallBack must be set before this response arrives.
                StringUtils.loginCallBack.success("0");
                Intent intent = new Intent("activity_control");
                intent.putExtra("close_all", 5);
                activity.sendBroadcast(intent);
            } else {
                StringUtils.antiAddictionType = 4;
                XYLoginCenter.instance().getRealName(activity);
            }
        }
    }
}
