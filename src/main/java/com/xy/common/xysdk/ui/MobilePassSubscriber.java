/*
 * Handles replies for the phone verification step. An empty phone means the request only sent a
 * code; a non-empty phone means a code was checked. A sent code stamps verifyCodeSentTime, starts
 * verifyTimer and shows a confirmation. A passed check copies verifyId and verifyToken into the
 * dialog's savedSecret and savedToken, which PasswordChangeClickListener later passes to
 * registerWithMobile, and switches to state 6. Whatever the result, the back, action and switch
 * controls are re-enabled and the loading overlay is hidden; the get-code button is restored only
 * for code sends.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.ToastUtils;

import rx.Subscriber;

/**
 * 统一前端UI模块 - 手机验证码订阅者
 */
class MobilePassSubscriber extends Subscriber {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 手机号
    final String phone;
    // 验证ID
    final String verifyId;
    // 验证Token
    final String verifyToken;

    /**
     * verifyId and verifyToken come from the request, not the reply, and are copied to the dialog
     * only when the check succeeds.
     */
    MobilePassSubscriber(XYLoginDialogActivity activity, String phone, String verifyId,
                         String verifyToken) {
        dialog = activity;
        this.phone = phone;
        this.verifyId = verifyId;
        this.verifyToken = verifyToken;
    }

    /**
     * 验证码结果回调
     *
     * @param value 验证码结果对象
     */
    public void onNext(Object value) {
        // Each emitted item is cast from the untyped Subscriber; an item of another type throws
        // ClassCastException.
        handleVerifyCodeResult((XYCommonResp<EncryptedPayload>) value);
    }

    /**
     * 验证码失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        // 记录错误日志
        Log.d("mobilePass error", String.valueOf(e.getMessage()));
        // 恢复按钮状态
        dialog.backButton.setEnabled(true);
        dialog.actionButton.setEnabled(true);
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 发送验证码时，恢复获取密码按钮状态
        if (TextUtils.isEmpty(phone)) {
            dialog.passwordGetButton.setEnabled(true);
        }
        // 显示网络错误
        ToastUtils.showNetworkError((Context) dialog);
    }

    /**
     * 处理验证码结果
     *
     * @param resp 验证码结果响应
     */
    public void handleVerifyCodeResult(XYCommonResp<EncryptedPayload> resp) {
        // TextUtils.isEmpty is true for both null and "", so either value of phone marks a
        // code-send request.
        if (resp.isSuccess()) {
            if (TextUtils.isEmpty(phone)) {
                // 记录验证码发送时间
                dialog.verifyCodeSentTime = System.currentTimeMillis();
                // 发送计时器消息
                dialog.verifyTimer.sendEmptyMessage(0);
                // 显示发送成功提示
                dialog.showToast("验证码发送成功");
            } else {
                // 保存验证ID和Token
                dialog.savedSecret = verifyId;
                // Stored before checkUserStatus(6), so the password-change submit that follows can
                // read them from the dialog.
                dialog.savedToken = verifyToken;
                // 检查用户状态
                dialog.checkUserStatus(6);
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                // 显示验证码发送失败提示
                dialog.showToast(" 验证码发送失败 " + resp.msg);
            } else {
                // 显示验证失败提示
                dialog.showToast(" 验证失败 " + resp.msg);
            }
        }
        // 恢复按钮状态
        dialog.backButton.setEnabled(true);
        // Unlike the login subscribers, controls are restored on success too, because a success
        // here does not close the dialog.
        dialog.actionButton.setEnabled(true);
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 发送验证码时，恢复获取密码按钮状态
        if (TextUtils.isEmpty(phone)) {
            dialog.passwordGetButton.setEnabled(true);
        }
    }

    /**
     * Nothing to do on completion.
     */
    @Override
    public void onCompleted() {

    }
}
