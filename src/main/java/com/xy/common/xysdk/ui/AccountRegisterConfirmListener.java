/*
 * Finishes an account registration once the user confirms: it cancels the dialog's pending
 * screenshot-timer message 0, reports the decrypted user info to the login center as a successful
 * login, and closes the dialog.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.data.XYUserInfo;

/**
 * 前端功能模块 - 账号注册确认事件监听器
 */
class AccountRegisterConfirmListener implements View.OnClickListener {
    final AccountRegisterSubscriber subscriber;
    final XYUserInfo userInfo;
    AccountRegisterConfirmListener(AccountRegisterSubscriber subscriber, XYUserInfo userInfo) {
        this.subscriber = subscriber;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        // 移除计时器消息
        subscriber.dialog.screenshotTimer.removeMessages(0);
        // 触发登录成功回调
        XYLoginCenter.instance().onLoginSuccess(subscriber.dialog, userInfo);
        // -1 equals Activity.RESULT_OK, the same result the guest and mobile paths set.
        subscriber.dialog.setResult(-1);
        subscriber.dialog.finish();
    }
}
