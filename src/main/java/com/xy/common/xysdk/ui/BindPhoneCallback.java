/*
 * Handles the server reply to binding a phone number. On success it decrypts an XY2BindPhone,
 * copies its token, verifyId and status into the shared userInfo and clears the activity's
 * isRegister. Status "0" ends the flow through the caller's callback; any other status opens a
 * further verification step through showCode. A failed reply only shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

   final BaseControlActivity activity;

   /**
    * Called with the status only on the "0" path, after the success toast.
    */
   final XY2CodeCallback callback;

   /**
    * requestCode and tag are not used here except to be passed unchanged to showCode for the
    * follow-up step.
    */
   final int requestCode;

   final String tag;

   BindPhoneCallback(BaseControlActivity activity, TypeToken token, Context context, XY2CodeCallback callback, int requestCode, String tag) {
      super(token, context);
      this.activity = activity;
      this.callback = callback;
      this.requestCode = requestCode;
      this.tag = tag;
   }

   @Override
   public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
      XYCommonResp resp = (XYCommonResp) response.body();
      if (((XYCommonResp) response.body()).isSuccess()) {
         XY2BindPhone code = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key), XY2BindPhone.class);
         // The decrypted payload carries the access token, so it is not logged
         SdkLog.logError("====code");
         // The shared userInfo must already exist, because only three of its fields are
         // overwritten here rather than the whole object replaced.
         XYSdkPresenter.userInfo.token = code.access_token;
         XYSdkPresenter.userInfo.verifyId = code.verifyId;
         XYSdkPresenter.userInfo.status = code.status;
         activity.isRegister = "";
         if (TextUtils.equals(code.status, "0")) {
            ToastUtils.show(activity, ((XYCommonResp) response.body()).msg, 3);
            callback.success(code.status);
         } else {
            // The status is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException.
            activity.showCode(Integer.valueOf(code.status).intValue(), requestCode, tag, new EmptyCodeCallback2(this));
         }
      } else {
         ToastUtils.show(activity, ((XYCommonResp) response.body()).msg, 2);
      }
   }
}
