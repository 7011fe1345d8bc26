/*
 * Listener for the grow reveal. It suppresses the target group's layout while the animation runs
 * and reports start. On end it re-enables layout and queues the finish report and, optionally, the
 * enter-transition restore.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.ViewGroup;

import com.xy.common.xysdk.util.SdkLog;

class ScaleUpListener extends AnimatorListenerAdapter {
    final ScaleUpStarter starter;
    final ViewGroup group;

    ScaleUpListener(ScaleUpStarter starter, ViewGroup group) {
        this.starter = starter;
        this.group = group;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SdkLog.log(ActivityAnimHelper.TAG, "animScaleUp(), onAnimationStart");
        ActivityAnimHelper.setLayoutSuppressed(true, group);
        ActivityAnimHelper.notifyCallback(starter.callback, 2);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ActivityAnimHelper.setLayoutSuppressed(false, group);
        // On API 19 and later with delayRestore set, the restore runs 100 ms later. The finish
        // runnable is posted with no delay, so it is queued ahead of the restore.
        if (starter.delayRestore) {
            if (Build.VERSION.SDK_INT >= 19) {
                starter.view.postDelayed(new DelayedRestoreRunnable(ScaleUpListener.this), 100L);
            }
        }
        starter.view.post(new ScaleUpEndRunnable(this));
        SdkLog.log(ActivityAnimHelper.TAG, "animScaleUp(), onAnimationEnd");
    }
}
