package com.xy.common.xysdk.data;

/**
 * QR login result: the PC's token and the token of the phone's session.
 */
public class ScanLogin {
    public String token;
    public String mbtoken;
}
