/*
 * Completes a guest login after the storage-permission step. It cancels the pending
 * screenshot-timer message 0, reports the user info to the login center and finishes the dialog
 * with result -1, which is Activity.RESULT_OK.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.data.XYUserInfo;

/**
 * 前端功能模块 - 游客登录确认事件监听器
 */
class GuestLoginConfirmListener implements View.OnClickListener {
    final GuestLoginSubscriber subscriber;
    final XYUserInfo userInfo;
    GuestLoginConfirmListener(GuestLoginSubscriber subscriber, XYUserInfo userInfo) {
        this.subscriber = subscriber;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        // 移除计时器消息
        subscriber.dialog.screenshotTimer.removeMessages(0);
        // 触发登录成功回调
        XYLoginCenter.instance().onLoginSuccess(subscriber.dialog, userInfo);
        subscriber.dialog.setResult(-1);
        subscriber.dialog.finish();
    }
}
