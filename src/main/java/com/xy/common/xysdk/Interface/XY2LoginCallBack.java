package com.xy.common.xysdk.Interface;

/**
 * Result of a login verification step (real name, dynamic password).
 */
public interface XY2LoginCallBack {
    void success(String s);

    void fail();
}
