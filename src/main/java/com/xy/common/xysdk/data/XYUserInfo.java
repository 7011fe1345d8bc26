/*
 * Holds the logged-in user and answers yes/no questions about it by exact string comparison
 * against fixed values.
 */
package com.xy.common.xysdk.data;

/**
 * The logged-in user, as decoded from the login payloads. from names the ad channel.
 */
public class XYUserInfo {
    public String id;
    public String account;
    public String password;
    public String token;
    public String autotoken;
    public String status;
    public String verifyId;
    public String type;
    public String isreg;
    public String uname;
    public String nickName;
    public String mobile;
    public String from;
    public String ischild;
    public String isvip;

    public XYUserInfo() {
    }

    /**
     * Sets only the six fields passed in; status, type, from, isreg, isvip and the rest stay null,
     * so every isXxx() check on such an object returns false.
     */
    public XYUserInfo(String id, String account, String password, String uname, String nickName, String token) {
        this.id = id;
        this.account = account;
        this.password = password;
        this.uname = uname;
        this.nickName = nickName;
        this.token = token;
    }

    /**
     * The constant comes first, so a null isreg gives false instead of throwing; any value other
     * than "1", including "0", means not registered.
     */
    public boolean isRegistered() {
        return "1".equals(isreg);
    }

    public boolean isVip() {
        return "1".equals(isvip);
    }

    /**
     * These channel checks are exact and case-sensitive: "TouTiao" or " uc" match none of them.
     */
    public boolean isTouTiao() {
        return "toutiao".equals(from);
    }

    public boolean isKuaiShou() {
        return "kuaishou".equals(from);
    }

    public boolean isUC() {
        return "uc".equals(from);
    }

    public boolean isBaidu() {
        return "baidu".equals(from);
    }

    public boolean isBaidusoso() {
        return "baidusoso".equals(from);
    }
}
