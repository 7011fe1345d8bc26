/*
 * Routes the privacy page's file-picker requests to the activity: the callback goes into a static
 * field, and openFileChooser shows the picker. Returning true means the WebView waits until that
 * callback is invoked.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 文件选择器客户端
 */
class PrivacyFileChooserClient extends WebChromeClient {
    final XYUserAgreementPrivacyActivity activity;

    PrivacyFileChooserClient(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        XYUserAgreementPrivacyActivity.uploadCallbackArray = valueCallback;
        XYUserAgreementPrivacyActivity.openFileChooser(activity);
        return true;
    }
}
