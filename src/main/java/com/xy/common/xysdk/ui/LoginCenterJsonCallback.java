/*
 * A JSON callback typed for XYCommonResp<EncryptedPayload>. The type token and context pass
 * straight to XYJsonCallback, no handlers are overridden, and the center is only stored.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;

class LoginCenterJsonCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
	final XYLoginCenter center;
    LoginCenterJsonCallback(XYLoginCenter center, TypeToken token, Context context) {
        super(token, context);
        this.center = center;
    }


}
