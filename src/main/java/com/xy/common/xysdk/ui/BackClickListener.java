/*
 * Handles the back button by walking the activity's stepHistory: it pops the current step and
 * reshows the one before it, and finishes the activity when at most one step is recorded.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final XYForgetPWActivity activity;

    BackClickListener(XYForgetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.stepHistory != null && activity.stepHistory.size() > 1) {
            // The previous step is read before the last entry is removed. With history [1, 3, 4]
            // this reads 3, drops 4 and shows 3.
            int previousStep = activity.stepHistory.get(activity.stepHistory.size() - 2);
            activity.stepHistory.remove(activity.stepHistory.size() - 1);
            activity.showStepWithHistory(previousStep, true);
        } else {
            activity.finish();
        }
    }
}
