/*
 * Runnable that dismisses the current floating items, when XYFloatingItems.get() returns any, and
 * then finishes the float activity.
 */
package com.xy.common.xysdk.ui;

class FloatActivityFinisher implements Runnable {
    final FloatActivity activity;
    FloatActivityFinisher(FloatActivity floatActivity) {
        this.activity = floatActivity;
    }
    @Override
    public void run() {
        if (XYFloatingItems.get() != null) {
            XYFloatingItems.get().dismiss();
        }
        activity.finish();
    }
}
