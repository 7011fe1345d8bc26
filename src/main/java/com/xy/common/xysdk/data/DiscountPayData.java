package com.xy.common.xysdk.data;

/**
 * A pay discount; id "0" means no discount activity.
 */
public class DiscountPayData {
    public String id;
    public String original_price;
    public String pay_rmb;
    public String desc;
}
