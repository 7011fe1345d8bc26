/*
 * Switches accounts from the real-name screen. After closing the dialog it reports failure to
 * loginCallBack, then runs one-click pre-login with isHideLogin set to true only for that call.
 * Finally it resets StringUtils state and finishes.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 实名认证切换账号监听器
 */
class RealNameSwitchAccountListener implements View.OnClickListener {
    final XYNewRealNameActivity activity;
    final AlertDialog dialog;
    
    RealNameSwitchAccountListener(XYNewRealNameActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        
        // loginCallBack must be non-null here; unlike the close button path, this listener does
        // not check it first.
        StringUtils.loginCallBack.fail();
        
        StringUtils.isHideLogin = true;
        StringUtils.isOneClickLogin = false;
        OneClickLoginManager.getInstance().preLogin((Context) activity);
        StringUtils.isHideLogin = false;
        
        // 清理状态变量
        StringUtils.init();
        
        activity.finish();
    }
}
