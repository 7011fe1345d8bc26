package com.xy.common.xysdk.data;

/**
 * Pay config: the notice shown before paying and the resource id handed to doPay.
 */
public class XYConfig {
    public String notice;
    public String noticeTitle;
    public String resourceId;
}
