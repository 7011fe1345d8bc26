package com.xy.common.xysdk.data;

/**
 * A saved account name and password.
 */
public class XYAccount {
    public String account;
    public String password;

    public XYAccount() {
    }

    public XYAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
