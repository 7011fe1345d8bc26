/*
 * Close handler that tears down the service WebView before finishing the activity. It then nulls
 * the field, so a later click only finishes.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.view.ViewGroup;

class ServiceCloseListener implements View.OnClickListener {
    final XYServiceActivity activity;

    ServiceCloseListener(XYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null) {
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
