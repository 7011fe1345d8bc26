/*
 * Restores the activity's enter transition, which it reaches through the listener's starter;
 * ScaleUpListener posts it with a delay.
 */
package com.ys.fluctuation.anim;

class DelayedRestoreRunnable implements Runnable {
    final ScaleUpListener listener;

    DelayedRestoreRunnable(ScaleUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        TransitionHelper.restoreEnterTransition(listener.starter.activity);
    }
}
