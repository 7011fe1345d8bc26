/*
 * Chrome client for the account-cancel page that stores the page's file-chooser callback in the
 * activity's uploadMessageLollipop field.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AccountCancelChromeClient extends WebChromeClient {
    final XYAccountCancelActivity activity;
    AccountCancelChromeClient(XYAccountCancelActivity accountCancelActivity) {
        super();
        this.activity = accountCancelActivity;
    }
    @Override
    public boolean onShowFileChooser(WebView arg0, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams arg2) {
        activity.uploadMessageLollipop = uploadMsg;
        // Returning true claims the request, so the page waits on that stored callback for its
        // result.
        return true;
    }
}
