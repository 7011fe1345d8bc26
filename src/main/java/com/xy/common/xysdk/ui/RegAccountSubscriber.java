/*
 * Takes the reply to a request for a generated account and fills the dialog's account and password
 * fields from it, placing each cursor at the end of its text. Success and failure alike then
 * re-enable the account switch, action button and switch layout and hide the loading overlay. An
 * unsuccessful reply changes no text and shows no message; a stream error also shows the
 * network-error toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.ToastUtils;

import rx.Subscriber;

/**
 * 统一前端UI模块 - 获取注册账号订阅者
 */
class RegAccountSubscriber extends Subscriber {
    // 外部类引用
    final XYLoginDialogActivity dialog;

    RegAccountSubscriber(XYLoginDialogActivity activity) {
        dialog = activity;
    }

    /**
     * 获取注册账号结果回调
     *
     * @param value 注册账号结果对象
     */
    public void onNext(Object value) {
        // The item is cast to a reply carrying an XYAccount; any other type throws
        // ClassCastException.
        handleRegAccountResult((XYCommonResp<XYAccount>) value);
    }

    /**
     * 获取注册账号失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onError(Throwable e) {
        // 记录错误日志
        Log.d("getRegAccount error", String.valueOf(e.getMessage()));
        // 恢复账号切换按钮状态
        dialog.accountSwitch.setEnabled(true);
        // 恢复按钮状态
        dialog.actionButton.setEnabled(true);
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
        // 显示网络错误
        ToastUtils.showNetworkError((Context) dialog);
    }

    /**
     * 处理注册账号结果
     *
     * @param resp 注册账号结果响应
     */
    public void handleRegAccountResult(XYCommonResp<XYAccount> resp) {
        if (resp.isSuccess()) {
            // 设置账号和密码
            dialog.accountEdit.setText(resp.result.account);
            // A successful reply must carry non-null account and password values, because their
            // lengths are read to place the cursor after the last character.
            dialog.accountEdit.setSelection(resp.result.account.length());
            dialog.passwordEdit.setText(resp.result.password);
            dialog.passwordEdit.setSelection(resp.result.password.length());
        }
        // 恢复账号切换按钮状态
        dialog.accountSwitch.setEnabled(true);
        // 恢复按钮状态
        dialog.actionButton.setEnabled(true);
        dialog.switchLayout.setEnabled(true);
        dialog.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCompleted() {

    }
}
