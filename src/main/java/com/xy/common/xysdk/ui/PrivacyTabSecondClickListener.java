/*
 * Calls checkUserStatus on the privacy agreement activity with 1 for the second tab; the first
 * tab's listener passes 0.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * 隐私协议标签第二个点击监听
 */
class PrivacyTabSecondClickListener implements android.view.View.OnClickListener {
    final XYUserAgreementPrivacyActivity activity;

    PrivacyTabSecondClickListener(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkUserStatus(1);
    }
}
