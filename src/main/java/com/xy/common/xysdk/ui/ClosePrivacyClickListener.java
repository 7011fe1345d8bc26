/*
 * Closes the privacy agreement screen, tearing down its WebView first when one exists.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 关闭隐私协议点击监听
 */
class ClosePrivacyClickListener implements android.view.View.OnClickListener {
    final XYUserAgreementPrivacyActivity activity;

    ClosePrivacyClickListener(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null) {
            // The view is detached from its parent before destroy. The blank page and cleared
            // clients stop further callbacks, and nulling the field makes a second click go
            // straight to finish.
            activity.webView.clearHistory();
            ((ViewGroup) activity.webView.getParent()).removeView(activity.webView);
            activity.webView.loadUrl("about:blank");
            activity.webView.stopLoading();
            activity.webView.setWebChromeClient(null);
            activity.webView.setWebViewClient(null);
            activity.webView.destroy();
            activity.webView = null;
        }
        activity.finish();
    }
}
