/*
 * Shows the account cancellation web page: it sets up a WebView with JavaScript and DOM storage,
 * then loads the configured cancel URL with the user's uid and token appended. Without settings or
 * a user, nothing is loaded and the page stays blank, but the back button still works.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;

/**
 * The account cancellation page: the settings' cancel_account_url for the logged-in user in a
 * WebView, with a back button.
 */
public class XYAccountCancelActivity extends BaseControlActivity {
    WebView webView;
    ValueCallback<Uri[]> uploadMessageLollipop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_account_cancel"));
        webView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_wv_account_cancel"));
        findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_account_cancel_back"))
                .setOnClickListener(new AccountCancelBackListener(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new AccountCancelChromeClient(this));
        // The check comes after the view setup, so the back button and clients are wired even when
        // no page is loaded.
        if (XYSdkPresenter.settings == null || XYSdkPresenter.userInfo == null) {
            return;
        }
        String url = XYSdkPresenter.settings.cancel_account_url;
        // Picks the separator from the URL: ".../cancel" with uid 7 and token t gives
        // ".../cancel?uid=7&token=t", while ".../cancel?a=1" gives ".../cancel?a=1&uid=7&token=t".
        webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "uid=" + XYSdkPresenter.userInfo.id
                + "&token=" + XYSdkPresenter.userInfo.token);
    }
}
