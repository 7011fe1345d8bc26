/*
 * Back handler driven by activity.navStack, a list of step ids with the current step last. With
 * more than one entry, it either exits when the title reads "请设置新密码" or returns to the previous
 * step. With one entry, none or a null stack, it simply finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.DialogUtils;
import com.xy.common.xysdk.util.SdkLog;

class PasswordSubmitListener implements View.OnClickListener {
    final XYSetthePasswordActivity activity;

    PasswordSubmitListener(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.navStack != null && activity.navStack.size() > 1) {
            if (activity.titleText.getText().toString().equals("请设置新密码")) {
                try {
                    DialogUtils.hideSoftInput(activity.passwordInput, activity.context);
                    activity.exitCallback.onExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            } else {
                // Reads the previous step before popping. For example, a stack of [0, 1] gives way
                // 0, leaves [0] and shows step 0.
                int way = activity.navStack.get(activity.navStack.size() - 2);
                SdkLog.logError("way : " + way);
                activity.navStack.remove(activity.navStack.size() - 1);
                DialogUtils.hideSoftInput(activity);
                activity.showStep(way, true);
            }
        } else {
            activity.finish();
        }
    }
}
