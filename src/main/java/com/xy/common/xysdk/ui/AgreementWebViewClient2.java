package com.xy.common.xysdk.ui;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the agreement/privacy page: every link loads in place (unlike
 * AgreementWebViewClient, which reopens this page).
 */
class AgreementWebViewClient2 extends WebViewClient {

    AgreementWebViewClient2(XYUserAgreementPrivacyActivity activity) {
    }
}
