/*
 * Handles the real-name entry in the user center. When StringUtils.isRealName is set, it hides the
 * float ball and opens the real-name activity. Otherwise it sets isFromManger and calls
 * getRealName on the login center.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 实名认证点击监听
 */
class RealNameClickListener3 implements android.view.View.OnClickListener {
    final XYUserCenterActivity activity;

    RealNameClickListener3(XYUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isRealName) {
            XYLoginCenter.instance().hideFloatball(activity);
            activity.openRealNameActivity();
        } else {
            StringUtils.isFromManger = true;
            XYLoginCenter.instance().getRealName(activity);
        }
    }
}
