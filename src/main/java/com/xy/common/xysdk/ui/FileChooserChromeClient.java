/*
 * WebView chrome client for the points page that hands each file-chooser callback to the activity,
 * which then holds it as the pending request.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FileChooserChromeClient extends WebChromeClient {
    final XYGPointsActivity activity;

    FileChooserChromeClient(XYGPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 仅保存回调，不在此处打开文件选择器
        activity.filePathCallback = filePathCallback;
        // Returning true tells WebView the request is being handled, so it waits for the stored
        // callback instead of cancelling the chooser.
        return true;
    }
}
