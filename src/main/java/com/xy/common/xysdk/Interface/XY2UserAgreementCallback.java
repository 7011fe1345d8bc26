package com.xy.common.xysdk.Interface;

/**
 * Told when the user agreement is accepted or not needed.
 */
public interface XY2UserAgreementCallback {
    void success();
}
