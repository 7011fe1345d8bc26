/*
 * Opens the switch-account dialog on the user center when its view is clicked.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 用户中心点击监听
 */
class UserCenterClickListener implements android.view.View.OnClickListener {
    final XYUserCenterActivity activity;

    UserCenterClickListener(XYUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSwitchAccountDialog();
    }
}
