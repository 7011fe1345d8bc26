/*
 * Copies the logged-in user's id to the clipboard and shows a confirmation message.
 * XYSdkPresenter.userInfo must already have been set by login.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

/**
 * 复制UID点击监听
 */
class CopyUidClickListener implements android.view.View.OnClickListener {
    final XYUserCenterActivity activity;

    CopyUidClickListener(XYUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringUtils.copyText(XYSdkPresenter.userInfo.id, activity, "UID已复制");
    }
}
