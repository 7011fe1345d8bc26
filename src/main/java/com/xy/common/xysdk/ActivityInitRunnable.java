/*
 * Runnable that, when run, fetches the SDK config using the Application taken from the Activity it
 * was built with.
 */
package com.xy.common.xysdk;

import android.app.Activity;

final class ActivityInitRunnable implements Runnable {

    final Activity activity;

    ActivityInitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        XYSdkPresenter.fetchSdkConfig(activity.getApplication());
    }
}
