/*
 * Handles the scan login reply. When errNo is "0" it marks the app as opened, builds the user info
 * from the scanned uid and the returned mbtoken, and saves the PC uid, token and type. It then
 * reports the login to XYLoginCenter. Any other errNo, or a network error, shows a toast saying
 * the QR code has expired.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.ScanLogin;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.UserPrefs;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

    /**
     * 扫码登录接口回调处理
     */
class ScanLoginCallback extends JsonCallback<XYCommonResp<ScanLogin>> {
    ScanLoginCallback(XYLoginThemeActivity activity, TypeToken typeToken, String smnuid) {
        super(typeToken);
        this.activity = activity;
        this.smnuid = smnuid;
    }

    final XYLoginThemeActivity activity;
    final String smnuid;

    @Override
    public void onSuccess(Response<XYCommonResp<ScanLogin>> response) {
        activity.dismissLoading();
        // Only errNo "0" counts as success; any other value is treated as an expired QR code.
        if (response.body().errNo.equals("0")) {
            ScanLogin qr_response = response.body().result;
            //登录成功
            UserPrefs.setFirstOpen(activity, false);
            //用户相关信息存储
            XYSdkPresenter.userInfo = new XYUserInfo(smnuid, "", "", "",
                    "", qr_response.mbtoken);
            //存储PC端UID和Token
            UserPrefs.setPcUid(activity, smnuid);
            // Two tokens are kept apart: mbtoken went into the user info above, and token is
            // stored here as the PC token.
            UserPrefs.setPcToken(activity, qr_response.token);
            UserPrefs.setPcType(activity, "1");

            // Success is reported only after the preferences and XYSdkPresenter.userInfo are
            // written, so XYLoginCenter sees the new user info.
            XYLoginCenter.instance().onLoginSuccess(activity, XYSdkPresenter.userInfo);
        } else {
            ToastUtils.showToast(activity, "二维码已过期，请重新获取");
        }
    }

    @Override
    public void onError(Response<XYCommonResp<ScanLogin>> response) {
        // The base error handling runs first; then loading closes and the expired code toast is
        // shown.
        super.onError(response);
        activity.dismissLoading();
        ToastUtils.showToast(activity, "二维码已过期，请重新获取");
    }
}
