/*
 * Ends the app once the request completes, and onSuccess and onError behave the same. When
 * exitOnResult is true, they finish the activity and the activities below it in its task with the
 * same affinity, then stop the process with System.exit(0). When it is false, both do nothing.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;

import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

final class ExitOnResultCallback extends StringCallback {
    final Boolean exitOnResult;
    final Activity activity;

     ExitOnResultCallback(Boolean exitOnResult, Activity activity) {
        this.exitOnResult = exitOnResult;
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Response<String> response) {
        if (exitOnResult){
            activity.finish();//结束退出程序
            activity.finishAffinity();
            System.exit(0);
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (exitOnResult){
            activity.finish();//结束退出程序
            activity.finishAffinity();
            System.exit(0);
        }
    }
}
