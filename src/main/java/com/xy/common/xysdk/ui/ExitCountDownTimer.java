/*
 * Counts down after the agreement is refused, showing the remaining seconds as a tip on each tick.
 * It then finishes the activity and ends the process.
 */
package com.xy.common.xysdk.ui;

import android.os.CountDownTimer;

import com.xy.common.xysdk.ToastUtils;

/**
 * 退出倒计时器
 */
class ExitCountDownTimer extends CountDownTimer {
    final XYUserAgreementActivity activity;

    ExitCountDownTimer(XYUserAgreementActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms shows 2. Any remaining time under 1000 ms gives 0
        // and calls onFinish directly.
        int count = (int) (millisUntilFinished / 1000);
        if (count == 0) {
            onFinish();
        } else {
            ToastUtils.showTip(activity, "拒绝将无法使用应用，即将退出APP（" + count + "）");
        }
    }

    @Override
    public void onFinish() {
        activity.finish();
        System.exit(0);
    }
}
