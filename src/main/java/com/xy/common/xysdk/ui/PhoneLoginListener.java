/*
 * Completes a phone login once the verification step opened by PhoneLoginCallback succeeds. It
 * reports a registration when userInfo says the user registered, logs the SwiftLoginSuc event and
 * hands userInfo to XYLoginCenter. A failed verification does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class PhoneLoginListener implements XY2LoginCallBack {
   final PhoneLoginCallback parent;

   PhoneLoginListener(PhoneLoginCallback callback) {
      parent = callback;
   }

   @Override
   public void fail() {
   }

   @Override
   public void success(String code) {
      if (XYSdkPresenter.userInfo.isRegistered()) {
         XYLoginCenter.instance().reportRegister(parent.loginActivity.activity, XYSdkPresenter.userInfo, "register");
      }
      StringUtils.openisclick(parent.loginActivity.activity, "1", XYSdkPresenter.userInfo.id, "SwiftLoginSuc", "1");
      XYLoginCenter.instance().onLoginSuccess(parent.loginActivity.activity, XYSdkPresenter.userInfo);
   }
}
