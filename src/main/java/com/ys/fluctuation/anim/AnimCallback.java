/*
 * Stages of a reveal, delivered through notifyCallback as codes 1, 2 and 3.
 */
package com.ys.fluctuation.anim;

/**
 * 记录页面的缩放动画状态的回调
 */

public interface AnimCallback {

    void onPrepare();
    
    void onStart();

    void onFinish();

}
