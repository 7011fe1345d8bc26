package com.xy.common.xysdk.util;

/**
 * Two-value mode flag with no fields or behavior of its own.
 */
public enum ScreenMode {
    FULL, NONE
}
