/*
 * Logs the user out from the real-name screen. It sets loginType to 1, closes the dialog, calls
 * XYLoginCenter.logout, then finishes this activity and any pay activity held in StringUtils.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 实名认证注销账号监听器
 */
class RealNameLogoutListener implements View.OnClickListener {
    final XYNewRealNameActivity activity;
    final AlertDialog dialog;
    
    RealNameLogoutListener(XYNewRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        
        // loginType is set before logout runs, so any read of it during logout sees 1.
        StringUtils.loginType = 1;
        dialog.dismiss();
        XYLoginCenter.instance().logout(activity);
        activity.finish();
        if (StringUtils.isOpenisclick) {
            StringUtils.isOpenisclick = false;
        }
        if (StringUtils.payActivity != null) {
            StringUtils.payActivity.finish();
        }
    }
}
