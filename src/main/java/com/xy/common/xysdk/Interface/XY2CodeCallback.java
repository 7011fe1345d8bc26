package com.xy.common.xysdk.Interface;

/**
 * Result of a code step (send, verify, bind).
 */
public interface XY2CodeCallback {
    void success(String s);

    void fail();
}
