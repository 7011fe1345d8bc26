package com.ys.fluctuation.anim;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity that grows in with a circular reveal when its intent asks for it, and shrinks out
 * before it really finishes.
 */
public abstract class AbsFluctuationActivity extends Activity {
    private boolean animating;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityAnimHelper.scheduleScaleUp(this, getIntent(), null, false, false);
    }

    /** A finish during the exit animation is ignored; the animation ends in superFinish. */
    @Override
    public void finish() {
        if (animating) {
            return;
        }
        ActivityAnimHelper.startScaleDown(this, new FinishCallback(this));
    }

    void setAnimating(boolean animating) {
        this.animating = animating;
    }

    void onAnimFinished() {
        setAnimating(false);
    }

    void superFinish() {
        super.finish();
    }
}
