/*
 * Refuses the agreement. It disables the refuse button, stores the refusal and restarts the exit
 * countdown from its full duration, because cancel before start resets any countdown already
 * running.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.PreferenceUtils;

/**
 * 拒绝按钮点击监听
 */
class DisagreeClickListener implements android.view.View.OnClickListener {
    final XYUserAgreementActivity activity;

    DisagreeClickListener(XYUserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refuseView.setEnabled(false);
        PreferenceUtils.setUserAgreem(activity, false);
        activity.countDownTimer.cancel();
        activity.countDownTimer.start();
    }
}
