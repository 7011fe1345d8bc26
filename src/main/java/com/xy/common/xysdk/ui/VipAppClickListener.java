/*
 * Handles the app-based recovery option. It logs the tap, checks whether com.xy.mobiletoken is
 * installed and logs which case applies. It then either shows the open-app dialog or asks
 * XYLoginCenter for help keyed ForgetVipApp_Android.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class VipAppClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    VipAppClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringUtils.openisclick(activity, "1", "", "ForgetMethod-app", "1");
        if (activity.isAppInstalled("com.xy.mobiletoken")) {
            //已安装
            StringUtils.openisclick(activity, "1", "", "VipAppInstalled-installed", "1");
            activity.showOpenAppDialog();
        } else {
            StringUtils.openisclick(activity, "1", "", "VipAppInstalled-null", "1");
            XYLoginCenter.instance().getAppHelp(activity, "ForgetVipApp_Android");
        }
    }
}
