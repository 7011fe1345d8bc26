/*
 * Watches the pay WebView's loading progress; at 100 percent it dismisses the dialog's loading
 * indicator and sets the dialog's needCheckOnResume flag.
 */
package com.xy.common.xysdk.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 支付WebView的WebChromeClient
 * 监听加载进度，100%时关闭loading弹窗
 */
class PayWebChromeClient extends WebChromeClient {
    
    private final XYPayDialogActivity activity;

    PayWebChromeClient(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.dismissLoading();
            activity.needCheckOnResume = true;
        }
    }
}
