/*
 * Web client for the agreement page. It cancels any load that hits an SSL error and diverts
 * protocol links to the privacy agreement activity instead of loading them in place.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户协议WebView客户端
 */
class AgreementWebViewClient extends WebViewClient {
    final XYUserAgreementActivity activity;

    AgreementWebViewClient(XYUserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling makes the WebView abandon the page rather than continue past a failed
        // certificate check.
        sslErrorHandler.cancel();
    }

    /**
     * Returning true tells the WebView the URL was handled here; returning false lets it load the
     * URL normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String str = webResourceRequest.getUrl().toString();
        Log.d("=====url", str);
        if (str.contains("notice/showProtocol")) {
            activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
            return true;
        }
        return false;
    }

    /**
     * String-based overload with the same rule, for platform versions that call this form instead
     * of the request-based one.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Log.d("=====url", str);
        if (str.contains("notice/showProtocol")) {
            activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
            return true;
        }
        return false;
    }
}
