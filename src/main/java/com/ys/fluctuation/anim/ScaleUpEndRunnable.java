/*
 * Delivers onFinish for the scale-up; it is posted so it runs after onAnimationEnd returns.
 */
package com.ys.fluctuation.anim;

class ScaleUpEndRunnable implements Runnable {
    final ScaleUpListener listener;

    ScaleUpEndRunnable(ScaleUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityAnimHelper.notifyCallback(listener.starter.callback, 3);
    }
}
