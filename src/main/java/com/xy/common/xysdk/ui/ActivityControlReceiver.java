/*
 * Reacts to the control broadcast that each BaseControlActivity registers for, so one broadcast
 * reaches every live SDK screen and each screen decides for itself whether to close. The int extra
 * selects the action. Value 1 ends the session or the whole process, 2 to 9 close only a matching
 * screen type, and 0 or any other value does nothing.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

public class ActivityControlReceiver extends BroadcastReceiver {

    private Activity activity;

    public ActivityControlReceiver(Activity activity) {

        this.activity = activity;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int s = intent.getIntExtra(BaseControlActivity.CONTROL_CLOSE_ALL, 0);

        if (s == 1) {
            if (XYLoginCenter.getUser() != null) {
               // With a logged-in user, shutdown is handed to gameonlineout instead of exiting
               // here.
               StringUtils.gameonlineout(activity,"0", XYSdkPresenter.userInfo.id,XYSdkPresenter.userInfo.token,true);

            } else {

                activity.finish();
                activity.finishAffinity();
                // finishAffinity closes the task's other activities before the process is
                // terminated.
                System.exit(0);
            }
        } else if (s == 2 && activity instanceof XYLoginThemeActivity) {

            activity.finish();

        } else if (s == 3 && activity instanceof XYChangeAccountActivity) {

            activity.finish();

        } else if (s == 4 && activity instanceof XYAccountManagementActivity) {

            activity.finish();

        } else if (s == 5 && activity instanceof XYDynamicPaswActivity) {

            activity.finish();

        } else if (s == 6 && activity != StringUtils.gameActivity) {

            activity.finish();

        } else if (s == 7 && activity instanceof XYAutoLoginActivity) {

            activity.finish();

        } else if (s == 8 && activity instanceof XYEmptyActivity) {

            activity.finish();

        } else if (s == 9 && activity instanceof XYUserCenterActivity) {

            activity.finish();

        }

    }

}
