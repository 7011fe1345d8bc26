package com.xy.common.xysdk.data;

/**
 * Payload of the anti-addiction query; onlineTimeMi is the minutes of play left.
 */
public class XY2AntiAddiction {
    public String is_force_offline;
    public int usertype;
    public int unsmz_limit_login;
    public int onlineTimeMi;
    public int spec_limit;
    public int accum_limit;
}
