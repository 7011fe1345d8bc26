/*
 * Opens the privacy agreement activity with code "1" from the agreement screen. This is the same
 * target the agreement WebView client uses for protocol links.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

/**
 * 打开隐私协议点击监听
 */
class OpenPrivacyClickListener implements android.view.View.OnClickListener {
    final XYUserAgreementActivity activity;

    OpenPrivacyClickListener(XYUserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
    }
}
