/*
 * Receives the server reply to an account registration request as an RxJava subscriber and turns
 * it into dialog state. On success it decrypts the payload into user info, stores login config 2,
 * and saves the submitted account and password as both the last and a stored account. It then
 * hands a confirm listener to ensureStoragePermission; that listener completes the login. An
 * unsuccessful reply, a decryption error or a stream error each re-enable the action button and
 * switch layout and hide the loading overlay so the user can retry.
 */
package com.xy.common.xysdk.ui;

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
 * 统一前端UI模块 - 账号注册订阅者
 */
class AccountRegisterSubscriber extends Subscriber {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 注册账号
    final String account;
    // 注册密码
    final String password;

    /**
     * The account and password are kept from the request, because the saved account is built from
     * them rather than from the reply.
     */
    AccountRegisterSubscriber(XYLoginDialogActivity activity, String account, String password) {
        dialog = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * 注册结果回调
     *
     * @param value 注册结果对象
     */
    public void onNext(Object value) {
        // The raw Subscriber is untyped, so each emitted item is cast here; an item of any other
        // type fails with ClassCastException.
        handleRegisterResult((XYCommonResp<EncryptedPayload>) value);
    }

    /**
     * 处理注册结果
     *
     * @param resp 注册结果响应
     */
    public void handleRegisterResult(XYCommonResp<EncryptedPayload> resp) {
        if (resp.isSuccess()) {
            EncryptedPayload edata = resp.result;
            // A decryption error is printed and ends registration as a failure.
            String d = null;
            try {
                // 解密用户信息
                d = CryptoUtils.decrypt(edata.data, "YOUR_AES_KEY", edata.key);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.showToast(" 账号注册失败 ");
                dialog.actionButton.setEnabled(true);
                dialog.switchLayout.setEnabled(true);
                dialog.loadingLayout.setVisibility(View.GONE);
                return;
            }
            // Gson maps the decrypted JSON onto XYUserInfo; fields absent from the JSON keep their
            // default values.
            XYUserInfo info = new Gson().fromJson(d, XYUserInfo.class);
            // 设置登录配置为账号登录
            PreferenceUtils.setLoginConfig(dialog, 2);
            // Built from the submitted credentials, so the stored password is the one the user
            // typed.
            XYAccount account = new XYAccount(this.account, password);
            // 保存最后登录的账号信息
            XYLoginCenter.instance().saveLastAccount(dialog, account);
            // 保存新注册的账号信息
            XYLoginCenter.instance().saveAccount(dialog, account);
            // 确保存储权限后完成注册
            dialog.ensureStoragePermission(account, new AccountRegisterConfirmListener(this, info));
        } else {
            // 显示注册失败提示
            dialog.showToast(" 账号注册失败 " + resp.msg);
            // 恢复按钮状态
            dialog.actionButton.setEnabled(true);
            dialog.switchLayout.setEnabled(true);
            dialog.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        // 记录错误日志
        Log.d("accountRegister error", String.valueOf(e.getMessage()));
        // 恢复按钮状态
        dialog.actionButton.setEnabled(true);
        // The stream-error path shows no server message; it restores the same three controls as a
        // rejected reply and then reports a network error.
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 显示网络错误
        ToastUtils.showNetworkError((Context) dialog);
    }

    /**
     * Nothing happens on completion; all handling is done in onNext or onError.
     */
    @Override
    public void onCompleted() {

    }
}
