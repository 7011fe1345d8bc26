/*
 * Listener for the shrink reveal. It marks the activity as animating and reports start, then on
 * end hides the target and reports finish.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.xy.common.xysdk.util.SdkLog;

final class ScaleDownListener extends AnimatorListenerAdapter {
    final AbsFluctuationActivity activity;
    final AnimCallback callback;
    final  View target;

    ScaleDownListener(AbsFluctuationActivity activity, AnimCallback callback, View target) {
        this.activity = activity;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SdkLog.log(ActivityAnimHelper.TAG, "animScaleDown(), onAnimationStart");
        activity.setAnimating(true);
        ActivityAnimHelper.notifyCallback(callback, 2);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SdkLog.log(ActivityAnimHelper.TAG, "animScaleDown(), onAnimationEnd");
        // INVISIBLE hides the target while keeping its layout space.
        target.setVisibility(View.INVISIBLE);
        ActivityAnimHelper.notifyCallback(callback, 3);
        // Runs after onFinish. The zero resources request no window animation for the pending
        // transition, so this call follows any finish the callback triggers.
        activity.overridePendingTransition(0, 0);
    }
}
