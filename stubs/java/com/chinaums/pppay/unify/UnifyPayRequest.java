// Stands in for UnifyPayRequest of the ChinaUMS UnifyPay SDK (not rebuilt): channel and pay data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
