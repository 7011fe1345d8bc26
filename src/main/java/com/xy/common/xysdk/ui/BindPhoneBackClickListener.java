/*
 * Handles the back button of the phone-binding screen. When more than one step is recorded, it
 * moves back through the activity's step history. Otherwise it hides the keyboard and closes the
 * screen.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.DialogUtils;
import com.xy.common.xysdk.util.SdkLog;

class BindPhoneBackClickListener implements View.OnClickListener {
    final XYIsBindPhoneActivity activity;

    BindPhoneBackClickListener(XYIsBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.stepHistory != null && activity.stepHistory.size() > 1) {
            // On either of the two bind-new-phone titles, back closes the screen at once instead
            // of returning to an earlier step.
            if (activity.titleText.getText().toString().equals("绑定新登录手机") || activity.titleText.getText().toString().equals("绑定新密保手机")) {
                DialogUtils.hideSoftInput(activity.phoneInput, activity.context);

                activity.finish();
            } else {
                // The previous step is the second-to-last history entry, and the last entry is
                // removed before showStep runs. For example, history [1, 3, 5] becomes [1, 3] and
                // then showStep(3, true) is called.
                int backWay = activity.stepHistory.get(activity.stepHistory.size() - 2);
                SdkLog.logError("way : " + backWay);
                activity.stepHistory.remove(activity.stepHistory.size() - 1);
                DialogUtils.hideSoftInput(activity);
                activity.showStep(backWay, true);
            }
        } else {
            DialogUtils.hideSoftInput(activity.phoneInput, activity.context);

            activity.finish();
        }
    }
}
