/*
 * Decrypts the account response and parses it into XY2AccountManagement. When isbang is "1", it
 * copies realcard, realname and agestatus into StringUtils statics and sets isRealName true. It
 * then starts the getSurPayNum and getGameOnlineTimeInfo requests. Any other isbang value only
 * sets isRealName false. An unsuccessful response changes nothing.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class RealNameCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYLoginCenter loginCenter;
    final Context context;

    /**
     * The first context goes to the base callback. The second is kept for the two follow-up
     * requests.
     */
    RealNameCallback(XYLoginCenter loginCenter, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context, Context context1) {
        super(type, context);

        this.loginCenter = loginCenter;
        this.context = context1;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> paramResponse) {
        XYCommonResp resp = paramResponse.body();
        if (paramResponse.body().isSuccess()) {
            String s = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            XY2AccountManagement mRealNameEntity = new Gson().fromJson(s, XY2AccountManagement.class);

            // TextUtils.equals accepts a null isbang, so a missing or "0" value takes the else
            // branch.
            if (TextUtils.equals("1", mRealNameEntity.isbang)) {// 是否绑定实名验证
                StringUtils.realcard = mRealNameEntity.realcard;
                StringUtils.realname = mRealNameEntity.realname;
                StringUtils.agestatus = mRealNameEntity.agestatus;
                StringUtils.isRealName = true;
                // The follow-up requests start only after the identity statics are filled, so
                // their handlers can read them.
                loginCenter.getSurPayNum(context, "");
                loginCenter.getGameOnlineTimeInfo(context);
            } else {
                StringUtils.isRealName = false;
            }
        }
    }
}
