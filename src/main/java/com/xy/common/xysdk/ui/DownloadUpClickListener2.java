/*
 * Forwards every click on the bound view to openTipPage of the DownloadUpActivity passed at
 * construction.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * DownloadUpActivity 按钮点击监听器
 * 
 * <p>点击时打开提示页面。</p>
 */
class DownloadUpClickListener2 implements View.OnClickListener {
    final DownloadUpActivity activity;
    
    DownloadUpClickListener2(DownloadUpActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.openTipPage();
    }
}
