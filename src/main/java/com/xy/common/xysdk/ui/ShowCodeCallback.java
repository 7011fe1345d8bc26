/*
 * Result of the code check started when the start-game countdown ends. Success resets the button,
 * reports a register and completes the login; failure returns to page 2 with the saved credentials
 * filled back in.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;

class ShowCodeCallback implements XY2LoginCallBack {
    final StartGameTimer parent;
    ShowCodeCallback(StartGameTimer parent) { this.parent = parent; }

    public void success(String id) {
        parent.activity.actionButton.setText("开始游戏");
        XYLoginCenter.instance().reportRegister(parent.activity, XYSdkPresenter.userInfo, "register");
        XYLoginCenter.instance().onLoginSuccess(parent.activity, XYSdkPresenter.userInfo);
    }

    public void fail() {
        // Drops history up to and including the first page 2: [5, 2, 1] gives index 1, two entries
        // are removed and [1] is left. If 2 is absent the index is -1 and nothing is removed.
        int index = parent.activity.pageHistory.indexOf(2);
        for (int i = 0; i <= index; i++)
            parent.activity.pageHistory.remove(0);
        parent.activity.setPage(2, false);
        parent.activity.accountEdit.setText(XYSdkPresenter.userInfo.account);
        parent.activity.passwordEdit.setText(XYSdkPresenter.userInfo.password);
    }
}
