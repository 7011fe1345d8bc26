/*
 * Rebuilds the floating items on the given activity when the user is logged in, ball_show is "1"
 * and isHideFloat is false. Every other case, including a thrown exception, only logs a failure.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;

final class ShowFloatRunnable implements Runnable {

    final Activity activity;

    ShowFloatRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When not logged in, nothing is shown and nothing is logged.
        if (StringUtils.isLogined) {
            try {
                // The null check comes first, though TextUtils.equals would also return false for
                // a null ball_show.
                if (XYSdkPresenter.settings.ball_show != null && TextUtils.equals(XYSdkPresenter.settings.ball_show, "1")) {
                    if (!StringUtils.isHideFloat) {
                        SdkLog.logError("onResume show float");
                        // Destroying before create means any earlier floating instance is removed
                        // before a new one attaches to this activity.
                        XYFloatingItems.destroy();
                        XYFloatingItems.create(activity);
                        XYFloatingItems.display();
                    } else {
                        SdkLog.logError("onResume show float fail");
                    }
                } else {
                    SdkLog.logError("onResume show float fail");
                }
            } catch (Exception e) {
                SdkLog.logError("onResume show float fail");
                e.printStackTrace();
            }
        }
    }
}
