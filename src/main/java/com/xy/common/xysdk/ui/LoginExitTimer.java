/*
 * Counts down to closing the app. Each tick shows a risk warning with the seconds left, and
 * finishing casts the center's appContext to an Activity, finishes it and exits the process.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.xy.common.xysdk.ToastUtils;

class LoginExitTimer extends CountDownTimer {
	final XYLoginCenter center;
    LoginExitTimer(XYLoginCenter center, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.center = center;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds, truncated: 4500 ms gives 4, which the next step lowers to 3, so the toast
        // shows 3 rather than 4.
        int time = (int)(millisUntilFinished / 1000L);
        if(time == 4) {
            --time;
        }

        Log.e("xysdk", "detectOffendingPlugins time:" + time);
        if(time == 0) {
            this.onFinish();
        } else {
            ToastUtils.showTip(this.center.appContext, "检测到游戏环境存在风险," + time + "秒之后退出游戏!");
        }

    }

    @Override
    public void onFinish() {
        Activity activity = (Activity)this.center.appContext;
        activity.finish();
        System.exit(0);
    }
}
