/*
 * Handles the reply to a password change. On success it shows a toast, stores the account and new
 * password in the dialog's cachedAccount, sets autoFillAccount, and moves to state 2 through
 * checkUserStatus. On failure it shows the server message. Both outcomes, and stream errors,
 * re-enable the back and action buttons and hide the loading overlay.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.ToastUtils;

import rx.Subscriber;

/**
 * 统一前端UI模块 - 修改密码订阅者
 */
class PasswordChangeSubscriber extends Subscriber {
    // 外部类引用
    final XYLoginDialogActivity dialog;
    // 修改后的账号
    final String newAccount;
    // 修改后的密码
    final String newPassword;

    /**
     * newAccount and newPassword come from the caller and are copied into cachedAccount only on
     * success.
     */
    PasswordChangeSubscriber(XYLoginDialogActivity activity, String newAccount, String newPassword) {
        dialog = activity;
        this.newAccount = newAccount;
        this.newPassword = newPassword;
    }

    /**
     * 修改密码结果回调
     *
     * @param value 修改密码结果对象
     */
    public void onNext(Object value) {
        handlePasswordChangeResult((XYCommonResp<EncryptedPayload>) value);
    }

    /**
     * 修改密码失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        // 记录错误日志
        Log.d("passwordChange error", String.valueOf(e.getMessage()));
        // 恢复按钮状态
        dialog.backButton.setEnabled(true);
        // switchLayout is not touched here, because PasswordChangeClickListener disables only the
        // back and action buttons.
        dialog.actionButton.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 显示网络错误
        ToastUtils.showNetworkError((Context) dialog);
    }

    /**
     * 处理修改密码结果
     *
     * @param resp 修改密码结果响应
     */
    public void handlePasswordChangeResult(XYCommonResp<EncryptedPayload> resp) {
        if (resp.isSuccess()) {
            // 显示修改成功提示
            dialog.showToast("修改成功");
            // 设置自动填充账号
            dialog.autoFillAccount = true;
            // cachedAccount must already exist; its fields are overwritten in place before the
            // state change.
            dialog.cachedAccount.account = newAccount;
            dialog.cachedAccount.password = newPassword;
            // 检查用户状态
            dialog.checkUserStatus(2);
        } else {
            // 显示修改失败提示
            dialog.showToast(" 修改失败 " + resp.msg);
        }
        // 恢复按钮状态
        dialog.backButton.setEnabled(true);
        dialog.actionButton.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCompleted() {

    }
}
