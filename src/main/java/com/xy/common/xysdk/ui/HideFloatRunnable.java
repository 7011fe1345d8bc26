/*
 * Runnable that removes the floating items only if XYFloatingItems.get() returns one, calling
 * disappear before destroy.
 */
package com.xy.common.xysdk.ui;

class HideFloatRunnable implements Runnable {

    final XYLoginCenter loginCenter;

    HideFloatRunnable(XYLoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }

    @Override
    public void run() {
        if (XYFloatingItems.get() != null) {
            XYFloatingItems.disappear();
            XYFloatingItems.destroy();
        }
    }
}
