/*
 * Handles the JSON reply to a phone-binding request. A successful reply carries an encrypted
 * payload, which is decrypted and parsed into an XY2BindPhone. A status other than "0" opens a
 * code prompt with that status, its verifyId and a BindPhoneCodeCallback3 that wraps this
 * callback. Status "0" shows the server message and passes the stored result string to the
 * caller's callback. An unsuccessful reply only shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneCallback4 extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity; // 外部类引用
    final String account; // 当前局部变量引用
    final String phone; // 当前局部变量引用
    final int codeType; // 当前局部变量引用
    final String password; // 当前局部变量引用
    final String code; // 当前局部变量引用
    final XY2CodeCallback callback; // 当前回调函数引用
    /**
     * Value passed to callback.success when no extra verification is needed; it comes from the
     * constructor, not from the reply.
     */
    final String result; // 当前局部变量引用

    /**
     * Arguments are stored in order as account, phone, code type, password, code, callback and
     * result; the type token and context go to the base JSON callback.
     */
    BindPhoneCallback4(BaseControlActivity baseControlActivity, TypeToken typeToken, Context context,
                       String nameValuePair, String nameValuePair2,
                       int i, String str3, String str4, XY2CodeCallback xy2CodeCallback, String str5) {
        super(typeToken, context);
        activity = baseControlActivity;
        account = nameValuePair;
        phone = nameValuePair2;
        codeType = i;
        password = str3;
        code = str4;
        callback = xy2CodeCallback;
        result = str5;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> data) {
        XYCommonResp<EncryptedPayload> result = data.body();
        if (data.body().isSuccess()) {
            EncryptedPayload xyCommonResp = result.result;
            String bindFilter = StringUtils.AESdecrypt(xyCommonResp.data, xyCommonResp.key);
            Gson gson = new Gson();

            XY2BindPhone testData = gson.fromJson(bindFilter, XY2BindPhone.class);
            // TextUtils.equals treats a null status as unequal to "0"; for example, status "1"
            // opens the prompt with type 1, and "0" finishes directly.
            if (!TextUtils.equals(testData.status, "0")) {//判断是否需要验证

                // The status is parsed to an int and passed together with the literal 6; the
                // prompt's outcome goes to BindPhoneCodeCallback3, which gets this callback and
                // the parsed data.
                activity.showCode(Integer.parseInt(testData.status), 6, testData.verifyId, new BindPhoneCodeCallback3(this, testData));

            } else {
                ToastUtils.show(activity, data.body().msg, 3);
                callback.success(this.result);
            }
        } else {
            ToastUtils.show(activity, data.body().msg, 2);
        }
    }
}
