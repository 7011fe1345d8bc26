/*
 * Carries a created order's id, product name, pay page URL and callback URL.
 */
package com.xy.common.xysdk.data;

/**
 * A created order.
 */
public class XYPayCenterOrder {
    public String callbackUrl;
    public String orderId;
    public String payUrl;
    public String productName;
}
