/*
 * Closes the user center's more page when its view is clicked; nothing is saved or reported.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 更多页关闭按钮点击监听
 */
class MoreFinishClickListener implements android.view.View.OnClickListener {
    final XYUserCenterMoreActivity activity;

    MoreFinishClickListener(XYUserCenterMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
