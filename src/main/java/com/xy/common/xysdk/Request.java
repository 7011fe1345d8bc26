package com.xy.common.xysdk;

/**
 * One image load: fetched on begin, cancelled and forgotten on clear.
 */
public interface Request {
    void begin();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();
}
