package com.xy.common.xysdk.data;

/**
 * Pay-report result: the user's paid amount, a whole number.
 */
public class PayUser {
    public String money;
}
