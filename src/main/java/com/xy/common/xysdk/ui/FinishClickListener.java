/*
 * Closes the user center activity when its view is clicked.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class FinishClickListener implements android.view.View.OnClickListener {

    final XYUserCenterActivity activity;

    FinishClickListener(XYUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
