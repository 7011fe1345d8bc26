/*
 * Reports the current user as going offline by passing the stored user id and token to
 * StringUtils.gameonlineout. The context must be an Activity, and XYSdkPresenter.userInfo must be
 * set before this runs.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class OnlineOutRunnable implements Runnable {
    final XYLoginCenter center;
    final Context context;

    OnlineOutRunnable(XYLoginCenter xYLoginCenter, Context context) {
        this.center = xYLoginCenter;
        this.context = context;
    }

    @Override
    public void run() {
        StringUtils.gameonlineout((Activity) this.context, "1", XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, false);
    }
}
