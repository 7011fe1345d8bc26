package com.xy.common.xysdk;

/**
 * Load priority kept in ImageOptions.
 */
public enum Priority {
    NORMAL,
    LOW
}
