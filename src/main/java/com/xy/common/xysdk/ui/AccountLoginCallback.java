/*
 * Handles the server reply to logging in with a saved username-and-password account from the
 * switch screen. On success it decrypts the payload into the shared XYSdkPresenter.userInfo and
 * adds the stored credentials. It then either opens a verification step through showCode, where
 * AccountLoginListener completes the login, or reports success and closes the activity. On failure
 * it shows the server message and opens the login screen preset to this account.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AccountLoginCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
   final ChangeAccountLoginListener loginActivity;

   final OneKeyAccount account;

   AccountLoginCallback(ChangeAccountLoginListener listener, TypeToken token, Context context, OneKeyAccount account) {
      super(token, context);
      loginActivity = listener;
      this.account = account;
   }

   @Override
   public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
      // The loading indicator is dismissed before branching, so it closes on both the success and
      // the failure path.
      loginActivity.activity.dismissLoading();
      XYCommonResp loginResultResp = (XYCommonResp) response.body();
      if (((XYCommonResp)response.body()).isSuccess()) {
         // The result holds the encrypted data and its key. The decrypted JSON replaces the whole
         // shared userInfo, so values left by an earlier login are gone before the lines below
         // refill them.
         XYSdkPresenter.userInfo = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload)loginResultResp.result).data, ((EncryptedPayload)loginResultResp.result).key), XYUserInfo.class);
         XYSdkPresenter.userInfo.account = account.getUsername();
         XYSdkPresenter.userInfo.password= account.getPassword();
         // Type "0" here, against "1" in PhoneLoginCallback, separates this path from the phone
         // path; isreg is reset to "0".
         XYSdkPresenter.userInfo.type = "0";
         XYSdkPresenter.userInfo.isreg = "0";
         // Any status other than "0" needs an extra step. The status is parsed with
         // Integer.parseInt, so a non-numeric value throws NumberFormatException.
         if (!TextUtils.equals(XYSdkPresenter.userInfo.status, "0")) {
            (loginActivity.activity).showCode(Integer.parseInt(XYSdkPresenter.userInfo.status), "0", (0), XYSdkPresenter.userInfo.verifyId, new AccountLoginListener(this));
         } else {
            StringUtils.openisclick(loginActivity.activity, "1", XYSdkPresenter.userInfo.id, "SwiftLoginSuc", "1");
            XYLoginCenter.instance().onLoginSuccess(loginActivity.activity, XYSdkPresenter.userInfo);
            (loginActivity.activity).finish();
         }
      } else {
         ToastUtils.show(loginActivity.activity, ((XYCommonResp)response.body()).msg, 2);
         // Reopens the login screen with isset, code 2 and the username as showAccout; the phone
         // path uses code 1 and showPhone instead.
         loginActivity.activity.startActivity(new Intent(loginActivity.activity, XYLoginThemeActivity.class).putExtra("isNeedBack", true).putExtra("code", 2).putExtra("isset", true).putExtra("showAccout", account.getUsername()));
      }
   }
}
