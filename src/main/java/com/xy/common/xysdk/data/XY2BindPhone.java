package com.xy.common.xysdk.data;

/**
 * Payload of the code, bind-phone and verify replies. status "0" is done, else a numeric step.
 */
public class XY2BindPhone {
    public String status;
    public String verifyId;
    public String access_token;
    public String account;
    public String password;
    public String islogin;
    public String onekeyusername;
    public String onekeypassword;
}
