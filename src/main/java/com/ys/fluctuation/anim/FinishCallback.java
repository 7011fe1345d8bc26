/*
 * On finish, this callback notifies the activity first and then calls superFinish, in that order.
 */
package com.ys.fluctuation.anim;

class FinishCallback extends SimpleAnimCallback {

    final AbsFluctuationActivity activity;

    FinishCallback(AbsFluctuationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.onAnimFinished();
        activity.superFinish();
    }
}
