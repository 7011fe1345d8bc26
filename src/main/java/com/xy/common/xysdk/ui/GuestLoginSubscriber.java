/*
 * Consumes the server reply to a guest login request. A successful reply is decrypted into user
 * info, login config 2 is stored, and the account passed at construction is saved as both the last
 * and a stored account. In dialog modes 0 and 4, completion waits on ensureStoragePermission
 * through a GuestLoginConfirmListener; other modes report success and close the dialog at once.
 * Unsuccessful replies, decryption errors and stream errors each re-enable the action button and
 * switch layout and hide the loading overlay.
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
 * 统一前端UI模块 - 游客登录订阅者
 */
class GuestLoginSubscriber extends Subscriber {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 登录账号信息
    final XYAccount account;

    /**
     * The account object arrives ready-made from the caller and is saved as given, unlike
     * registration, which builds one from raw strings.
     */
    GuestLoginSubscriber(XYLoginDialogActivity activity, XYAccount account) {
        dialog = activity;
        this.account = account;
    }

    /**
     * 登录结果回调
     *
     * @param value 登录结果对象
     */
    public void onNext(Object value) {
        // Each emitted item is cast from the untyped Subscriber; an item of any other type throws
        // ClassCastException.
        handleGuestLoginResult((XYCommonResp<EncryptedPayload>) value);
    }

    /**
     * 处理游客登录结果
     *
     * @param resp 登录结果响应
     */
    public void handleGuestLoginResult(XYCommonResp<EncryptedPayload> resp) {
        if (resp.isSuccess()) {
            EncryptedPayload edata = resp.result;
            // A decryption error is printed and the login stops with the controls restored.
            String d = null;
            try {
                // 解密用户信息
                d = CryptoUtils.decrypt(edata.data, "YOUR_AES_KEY", edata.key);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.showToast(" 账号登录失败 ");
                dialog.actionButton.setEnabled(true);
                dialog.switchLayout.setEnabled(true);
                dialog.loadingLayout.setVisibility(View.GONE);
                return;
            }
            XYUserInfo info = new Gson().fromJson(d, XYUserInfo.class);
            // 设置登录配置为账号登录
            PreferenceUtils.setLoginConfig(dialog, 2);
            // 保存最后登录的账号信息
            XYLoginCenter.instance().saveLastAccount(dialog, account);
            // 保存登录的账号信息
            XYLoginCenter.instance().saveAccount(dialog, account);
            // Example: mode 4 hands a GuestLoginConfirmListener to ensureStoragePermission, and
            // that listener does the finishing on click; mode 1 reports success and finishes right
            // here.
            if (dialog.mode == 0 || 4 == dialog.mode) {
                // 确保存储权限后完成登录
                dialog.ensureStoragePermission(account, new GuestLoginConfirmListener(this, info));
            } else {
                // 直接完成登录
                XYLoginCenter.instance().onLoginSuccess(dialog, info);
                // Both branches end with the same onLoginSuccess call and RESULT_OK before finish,
                // so the caller gets one outcome whichever branch ran.
                dialog.setResult(Activity.RESULT_OK);
                dialog.finish();
            }
        } else {
            // 显示登录失败提示
            dialog.showToast(" 账号登录失败 " + resp.msg);
            // 恢复按钮状态
            dialog.actionButton.setEnabled(true);
            dialog.switchLayout.setEnabled(true);
            dialog.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 登录失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        // 记录错误日志
        Log.d("guestLogin error", String.valueOf(e.getMessage()));
        // 恢复按钮状态
        dialog.actionButton.setEnabled(true);
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 显示网络错误
        ToastUtils.showNetworkError((Context) dialog);
    }

    /**
     * No work on completion; all handling is done in onNext and onError.
     */
    @Override
    public void onCompleted() {

    }
}
