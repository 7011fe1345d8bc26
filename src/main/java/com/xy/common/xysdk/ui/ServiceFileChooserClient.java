/*
 * WebChromeClient that answers a page's file chooser by storing the ValueCallback in the static
 * XYServiceActivity.fileCallbackLollipop and opening the image chooser. Returning true tells
 * WebView that the callback will be answered later.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ServiceFileChooserClient extends WebChromeClient {
    final XYServiceActivity activity;

    ServiceFileChooserClient(XYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        XYServiceActivity.fileCallbackLollipop = valueCallback;
        XYServiceActivity.openImageChooser(activity);
        return true;
    }
}
