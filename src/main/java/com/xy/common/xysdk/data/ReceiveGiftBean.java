package com.xy.common.xysdk.data;

/**
 * Result of claiming a gift; status 0 is claimed.
 */
public class ReceiveGiftBean {
    public int status;
}
