/*
 * Opens the help service from the user center and reports the support-button click with the
 * current user's id. Both calls rely on XYSdkPresenter.userInfo having been set by login.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

/**
 * 帮助点击监听
 */
class HelpClickListener implements android.view.View.OnClickListener {
    final XYUserCenterActivity activity;

    HelpClickListener(XYUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        XYLoginCenter.instance().getHelpService(activity);
        StringUtils.openisclick(activity, "1", XYSdkPresenter.userInfo.id, "BallFunction_support", "1");
    }
}
