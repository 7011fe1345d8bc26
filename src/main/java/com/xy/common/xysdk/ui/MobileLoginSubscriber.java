/*
 * Serves two requests from the phone login screen, selected by sendCodeOnly: sending a
 * verification code, or logging in with phone and code. When a code is sent, it stamps
 * loginCodeSentTime and starts passwordTimer with message 0. For a login, it decrypts the user
 * info and stores the token in its own preference. It then stores login config 3 and the phone as
 * an account with an empty password, reports success and closes the dialog. Failures restore the
 * controls and re-enable the get-code button only for code requests. If loginInProgress is set,
 * they clear it and rerun checkUserStatus with the dialog's loginType.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.ToastUtils;

import rx.Subscriber;

/**
 * 统一前端UI模块 - 手机登录订阅者
 */
class MobileLoginSubscriber extends Subscriber {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 是否仅发送验证码
    final boolean sendCodeOnly;
    // 手机号
    final String phone;

    /**
     * sendCodeOnly selects the branch in both result and error handling; phone is used only on the
     * login branch, to build the saved account.
     */
    MobileLoginSubscriber(XYLoginDialogActivity activity, boolean sendCodeOnly, String phone) {
        dialog = activity;
        this.sendCodeOnly = sendCodeOnly;
        this.phone = phone;
    }

    /**
     * 登录结果回调
     *
     * @param value 登录结果对象
     */
    public void onNext(Object value) {
        // Each emitted item is cast from the untyped Subscriber; an item of another type throws
        // ClassCastException.
        handleMobileLoginResult((XYCommonResp<EncryptedPayload>) value);
    }

    /**
     * 登录失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        // 记录错误日志
        Log.d("mobileLogin error", String.valueOf(e.getMessage()));
        // 恢复按钮状态
        dialog.actionButton.setEnabled(true);
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 如果是仅发送验证码，恢复获取密码按钮状态
        if (sendCodeOnly) {
            // Only the code request disabled this button, so only then is it enabled again.
            dialog.passwordGetButton.setEnabled(true);
        }
        // 如果登录正在进行中，重置登录状态并检查用户状态
        if (dialog.loginInProgress) {
            // The flag is cleared first, so a later error or reply does not repeat the check.
            dialog.loginInProgress = false;
            dialog.checkUserStatus(dialog.loginType);
        }
        // 显示网络错误
        ToastUtils.showNetworkError((Context) dialog);
    }

    /**
     * 处理手机登录结果
     *
     * @param resp 登录结果响应
     */
    public void handleMobileLoginResult(XYCommonResp<EncryptedPayload> resp) {
        if (resp.isSuccess()) {
            if (sendCodeOnly) {
                // 记录验证码发送时间
                dialog.loginCodeSentTime = System.currentTimeMillis();
                // 发送计时器消息
                dialog.passwordTimer.sendEmptyMessage(0);
                // 显示发送成功提示
                dialog.showToast("验证码发送成功");
            } else {
                EncryptedPayload edata = resp.result;
                String d = null;
                try {
                    // 解密用户信息
                    d = CryptoUtils.decrypt(edata.data, "YOUR_AES_KEY", edata.key);
                } catch (Exception e) {
                    // 处理异常
                    e.printStackTrace();
                    // Calling onError here gives a decryption failure the same control restore,
                    // loginInProgress reset and network-error toast as a stream failure.
                    onError(e);
                    return;
                }
                // A decryption error is passed to onError, which restores the buttons.
                XYUserInfo info = new Gson().fromJson(d, XYUserInfo.class);
                // The token is read before the field is nulled, so it is stored only through
                // setMobileAutoToken and not inside the user info given to the login center.
                String token = info.token;
                info.token = null; // 清空Token字段，Token单独保存
                // 保存手机自动登录Token
                PreferenceUtils.setMobileAutoToken(dialog, token);
                // 设置登录配置为手机登录
                PreferenceUtils.setLoginConfig(dialog, 3);
                // 保存最后登录的账号信息
                XYAccount account = new XYAccount(phone, "");
                // The phone number serves as the account name with an empty password, because this
                // path has no password.
                XYLoginCenter.instance().saveLastAccount(dialog, account);
                // 保存登录的账号信息
                XYLoginCenter.instance().saveAccount(dialog, account);
                // 完成登录
                XYLoginCenter.instance().onLoginSuccess(dialog, info);
                // Result and finish come after onLoginSuccess, so the login center is told before
                // the dialog closes.
                dialog.setResult(Activity.RESULT_OK);
                dialog.finish();
            }
        } else {
            if (sendCodeOnly) {
                // 显示验证码发送失败提示
                dialog.showToast(" 验证码发送失败 " + resp.msg);
                // 恢复获取密码按钮状态
                dialog.passwordGetButton.setEnabled(true);
            } else {
                // 显示登录失败提示
                dialog.showToast(" 手机登录失败 " + resp.msg);
            }
            // 恢复按钮状态
            dialog.actionButton.setEnabled(true);
            dialog.switchLayout.setEnabled(true);
            dialog.loadingLayout.setVisibility(View.GONE);
            // Same reset as in onError. Example: a rejected code while loginInProgress is true
            // sets the flag to false and calls checkUserStatus(loginType) once.
            if (dialog.loginInProgress) {
                // 重置登录状态并检查用户状态
                dialog.loginInProgress = false;
                dialog.checkUserStatus(dialog.loginType);
            }
        }
    }

    /**
     * Nothing to do on completion.
     */
    @Override
    public void onCompleted() {

    }
}
