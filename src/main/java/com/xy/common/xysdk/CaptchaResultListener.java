/*
 * Receives captcha widget events and turns a finished captcha into a server verification request.
 * It reads the state that riskCheck left on the shared RiskControlManager: account, platform, last
 * request id, risk level and action. riskCheck must therefore run before a captcha is shown.
 */
package com.xy.common.xysdk;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

//验证码结果回调
class CaptchaResultListener implements SmCaptchaWebView.ResultListener {
    final RiskControlManager manager;

    CaptchaResultListener(RiskControlManager manager) {
        this.manager = manager;
    }

    public void onReady() {
        SdkLog.logError("onReady");
    }

    public void onError(int i) {
        SdkLog.logError((new StringBuilder()).append("onError   code:").append(i).toString());
        // Errors close and forget the dialog before reporting, so the next showCaptchaDialog
        // starts from a new one.
        if (manager.dialog != null) {
            manager.dialog.dismiss();
        }
        manager.dialog = null;
        if (manager.callback != null) {
            String msg = "操作异常，请重新再试！";
            if (i == 1005) {//用户系统无网络
                msg = "网络异常，请检查网络连接";
            }

            manager.callback.onError(i, msg);
        }
    }

    public void onSuccess(CharSequence rid, boolean pass) {
        SdkLog.logError((new StringBuilder()).append("onSuccess rid:").append(rid).append(" pass:").append(pass).toString());
        // The query sends the risk check's request id and risk level back as last_req and
        // verify_type. slide_status is 1 when the widget reported a pass, else 0. It is passed
        // through AESencryption with the endpoint before sending.
        StringBuilder builder = new StringBuilder();
        builder.append("&account=" + manager.account)
                .append("&plat=" + manager.platform)
                .append("&rid=" + rid)
                .append("&device_id=" + manager.getDeviceId())
                .append("&last_req=" + manager.lastRequest)
                .append("&verify_type=" + manager.verifyType)
                .append("&user_action=" + manager.userAction)
                .append("&slide_status=" + (pass ? "1" : "0"));
        Soul.loopGet(StringUtils.AESencryption(manager.context, builder, "https://sdk.example/sdkv3/account/captchaVerify"))
                .execute(new CaptchaVerifyCallback(this, new CaptchaResponseType(this), manager.context, pass));
    }
}
