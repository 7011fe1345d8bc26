/*
 * Calls checkUserStatus on the privacy agreement activity with 0 for the first tab; the second
 * tab's listener passes 1.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 隐私协议标签第一个点击监听
 */
class PrivacyTabFirstClickListener implements android.view.View.OnClickListener {
    final XYUserAgreementPrivacyActivity activity;

    PrivacyTabFirstClickListener(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkUserStatus(0);
    }
}
