/*
 * Empty AnimCallback, so subclasses override only the stages they need.
 */
package com.ys.fluctuation.anim;

public abstract class SimpleAnimCallback implements AnimCallback {

    @Override
    public void onPrepare() {}

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

}
