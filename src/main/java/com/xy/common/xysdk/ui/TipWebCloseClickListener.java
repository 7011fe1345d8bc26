/*
 * Closes the download tip web activity when its close view is clicked.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 提示Web关闭按钮点击监听
 */
class TipWebCloseClickListener implements View.OnClickListener {
    final DownloadUpTipWebActivity activity;

    TipWebCloseClickListener(DownloadUpTipWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
