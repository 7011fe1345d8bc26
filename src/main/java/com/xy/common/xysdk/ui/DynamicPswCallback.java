/*
 * Handles the server reply to the dynamic-password login. On success it decrypts a
 * VerifyTokenInfo, stores its token and status in the shared userInfo and closes the activity. A
 * non-zero status also stores verifyId and opens another verification through showCode. Status "0"
 * shows the server message and reports success through the shared StringUtils.loginCallBack. On
 * failure the activity stays open and shows the server message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.VerifyTokenInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class DynamicPswCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
   final XYDynamicPaswActivity activity;

   DynamicPswCallback(XYDynamicPaswActivity activity, TypeToken token, Context context) {
      super(token, context);
      this.activity = activity;
   }

   @Override
   public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
      XYCommonResp resp = (XYCommonResp) response.body();
      if (((XYCommonResp) response.body()).isSuccess()) {
         VerifyTokenInfo verifyTokenInfo = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload)resp.result).data, ((EncryptedPayload)resp.result).key), VerifyTokenInfo.class);
         XYSdkPresenter.userInfo.token = verifyTokenInfo.accessToken;
         XYSdkPresenter.userInfo.status = verifyTokenInfo.status;
         activity.finish();
         // status must not be null. When it is not "0" it must be numeric for the parse below.
         if (!verifyTokenInfo.status.equals("0")) {
            XYSdkPresenter.userInfo.verifyId = verifyTokenInfo.verifyId;
            // EmptyCodeCallback ignores both outcomes, so loginCallBack is not told how this
            // follow-up verification ends.
            activity.showCode(Integer.valueOf(verifyTokenInfo.status).intValue(), 0, verifyTokenInfo.verifyId, new EmptyCodeCallback(this));
         } else {
            ToastUtils.show(activity.context, ((XYCommonResp)response.body()).msg, 3);
            activity.finish();
            (StringUtils.loginCallBack).success(verifyTokenInfo.status);
         }
      } else {
         ToastUtils.show(activity.context, ((XYCommonResp)response.body()).msg, 2);
      }
   }
}
