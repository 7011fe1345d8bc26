package com.xy.common.xysdk.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the agreement/privacy page: every link loads in place (unlike
 * AgreementWebViewClient, which reopens this page); an SSL error cancels the load.
 */
class AgreementWebViewClient2 extends WebViewClient {
    final XYUserAgreementPrivacyActivity activity;

    AgreementWebViewClient2(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
