/*
 * Keeps a reveal's running flag in the manager's per-animator state, and drops that state once the
 * animation ends or is cancelled.
 */
package com.ys.fluctuation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealAnimListener extends AnimatorListenerAdapter {
    final RevealManager manager;

    RevealAnimListener(RevealManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        manager.getRevealState(animation).setRunning(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        endReveal(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endReveal(animation);
    }

    /**
     * Both end and cancel lead here: the state is marked stopped and removed from the manager's
     * target and animator tables.
     */
    private void endReveal(Animator animation) {
        RevealManager.RevealState state = manager.getRevealState(animation);
        state.setRunning(false);
        manager.targetStates.remove(state.target);
        manager.animators.remove(animation);
    }

}
