package com.xy.common.xysdk.data;

/**
 * Payload of getUserStatus: the account's phones, password and real-name state.
 */
public class XY2AccountManagement {
    public String bindPhone;
    public String pwdPhone;
    public String loginMobile;
    public String ismodify;
    public String isetpass;
    public String isbang;
    public String islogin;
    public String realcard;
    public String realname;
    public String agestatus;
}
