/*
 * Starts login from the tip window only when StringUtils.isUserAgreem is set, and clears the flag
 * so it is consumed once. The window finishes in either case.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

/**
 * 提示窗口登录点击监听
 */
class TipWindowLoginClickListener implements View.OnClickListener {
    final DownloadUpTipWindowtActivity activity;

    TipWindowLoginClickListener(DownloadUpTipWindowtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isUserAgreem) {
            XYLoginCenter.instance().xyLogin(activity, null);
            StringUtils.isUserAgreem = false;
            activity.finish();
        }
        activity.finish();
    }
}
