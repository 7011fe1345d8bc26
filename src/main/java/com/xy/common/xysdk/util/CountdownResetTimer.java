/*
 * Timer behind ActivityDialogManager's reset timer. On finish it zeroes dialogCount and calls
 * releaseLoading, which clamps the count to 0 and dismisses the loading dialog.
 */
package com.xy.common.xysdk.util;

import android.os.CountDownTimer;

final class CountdownResetTimer extends CountDownTimer {

    CountdownResetTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        ActivityDialogManager.dialogCount = 0;
        ActivityDialogManager.releaseLoading();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
