package com.xy.common.xysdk.ui;

/**
 * The game's pay callback.
 */
public interface XYPayCallback {
    void onPayError(String msg);
}
