/*
 * Waits on a background thread until the center's init latch opens, then posts
 * LoginDispatchRunnable to the UI thread. The context must be an Activity for the cast.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;

class LoginStartRunnable implements Runnable {
    final XYLoginCenter center;
    final Context context;
    final XYLoginCallback callback;
    final boolean autoLogin;

    LoginStartRunnable(XYLoginCenter xYLoginCenter, Context context, XYLoginCallback xYLoginCallback, boolean z) {
        this.center = xYLoginCenter;
        this.context = context;
        this.callback = xYLoginCallback;
        this.autoLogin = z;
    }

    @Override
    public void run() {
        try {
            this.center.initCountDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt is only logged, so dispatch still goes ahead even if initialisation has
            // not finished.
            e.printStackTrace();
        }
        ((Activity) this.context).runOnUiThread(new LoginDispatchRunnable(this));
    }
}
