/*
 * One-shot pre-draw hook that starts the animator just before the next frame.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.view.ViewTreeObserver;

class StartOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ScaleUpStarter starter;
    final Animator animator;

    StartOnPreDrawListener(ScaleUpStarter starter, Animator animator) {
        this.starter = starter;
        this.animator = animator;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it fires only once. If the animator has already
        // started, returning false cancels this draw pass.
        starter.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (animator.isStarted()) {
            return false;
        }
        animator.start();
        return true;
    }
}
