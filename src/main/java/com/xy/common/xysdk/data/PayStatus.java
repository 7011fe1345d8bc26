package com.xy.common.xysdk.data;

/**
 * Pay-report result: how many times the order was reported.
 */
public class PayStatus {
    public int times;
}
