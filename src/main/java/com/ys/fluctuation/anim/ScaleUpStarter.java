/*
 * A posted Runnable that prepares the grow reveal. It reports onPrepare, sets up the transition
 * when immersive is set, picks the pivot from the intent or the screen centre, and attaches
 * ScaleUpListener. The animator is not started here; StartOnPreDrawListener starts it on the next
 * pre-draw pass.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.xy.common.xysdk.ScreenUtil;

final class ScaleUpStarter implements Runnable {
    final AnimCallback callback;
    final  View view;
    final  boolean immersive;
    final AbsFluctuationActivity activity;
    final Intent intent;
    final boolean delayRestore;

    ScaleUpStarter(AnimCallback callback, View target, boolean immersive, AbsFluctuationActivity activity, Intent intent, boolean delayRestore) {
        this.callback = callback;
        this.view = target;
        this.immersive = immersive;
        this.activity = activity;
        this.intent = intent;
        this.delayRestore = delayRestore;
    }

    @Override
    public void run() {
        ActivityAnimHelper.notifyCallback(callback, 1);
        // The target must be a ViewGroup, or this cast throws.
        final ViewGroup group = (ViewGroup) view;
        if (immersive) {
            TransitionHelper.setupTransition(activity, null);
        }
        int centerX = ScreenUtil.getScreenWidth(activity) / 2;
        int centerY = ScreenUtil.getScreenHeight(activity) / 2;
        // The pivot comes from the intent passed in, not from the activity's own intent.
        centerX = intent.getIntExtra("activity_animation_pivotx", centerX);
        centerY = intent.getIntExtra("activity_animation_pivoty", centerY);
        Animator revealAnim = ActivityAnimHelper.createRevealAnimator(view, centerX, centerY, false);
        revealAnim.addListener(new ScaleUpListener(this, group));
        view.getViewTreeObserver().addOnPreDrawListener(new StartOnPreDrawListener(this, revealAnim));
    }
}
