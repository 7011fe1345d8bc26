package com.xy.common.xysdk.data;

/**
 * Small payload of the pay-status and getUserMobile replies. status "1" is paid.
 */
public class XYOther {
    public String status;
    public String isUpgrade;
    public String mobile;
}
