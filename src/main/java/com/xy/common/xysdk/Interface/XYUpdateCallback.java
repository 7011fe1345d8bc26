package com.xy.common.xysdk.Interface;

/**
 * The game's update callback, kept in XYPayCenter.xyUpdateCallback.
 */
public interface XYUpdateCallback {
}
