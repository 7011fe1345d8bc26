/*
 * Accepts the user agreement. It stops any pending exit countdown, persists the acceptance and the
 * current agreement version, then continues according to the activity's code and closes the
 * screen.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * 同意按钮点击监听
 */
class AgreeClickListener implements android.view.View.OnClickListener {
    final XYUserAgreementActivity activity;

    AgreeClickListener(XYUserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.cancelToast();
        // Cancelling here stops an exit countdown that an earlier refusal may have started.
        activity.countDownTimer.cancel();
        PreferenceUtils.setUserAgreem(activity, true);
        // Without settings or a version, only the acceptance flag is stored.
        if (XYSdkPresenter.settings != null && XYSdkPresenter.settings.agreementVersion != null) {
            PreferenceUtils.setAgreementVersion(activity, XYSdkPresenter.settings.agreementVersion);
        }
        if (TextUtils.equals(activity.code, "1")) {
            XYSdkPresenter.showNotice(StringUtils.gameActivity);
        } else {
            if (TextUtils.equals(activity.code, "2")) {
                // With code "2" and no callback registered, the method returns early and the
                // agreement screen stays open.
                if (StringUtils.xy2UserAgreementCallback == null) {
                    return;
                }
                StringUtils.xy2UserAgreementCallback.success();
            }
        }
        activity.finish();
    }
}
