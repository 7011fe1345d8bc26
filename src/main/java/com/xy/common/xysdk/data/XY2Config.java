/*
 * Holds the app ids, names and one key that the sdkConfig reply gives for the ad and one-click
 * login channels, with one check per field. Each check tests only its own field, so a caller that
 * needs a channel's id and name together must call both checks.
 */
package com.xy.common.xysdk.data;

import android.text.TextUtils;

/**
 * Payload of sdkConfig: the ad and one-click channels' app ids; each isXxx() tells one is set.
 */
public class XY2Config {
    public String baiduappid;
    public String baiduappname;
    public String baidusosoappid;
    public String baidusosoappname;
    public String gdtappid;
    public String gdtappname;
    public String kappid;
    public String kappname;
    public String tappid;
    public String tappname;
    /**
     * tyappkey is the one field here paired with its id as a key rather than a name, and
     * isTYAppkey is its check.
     */
    public String tyappid;
    public String tyappkey;
    public String ucappid;
    public String ucappname;

    /**
     * TextUtils.isEmpty is true for both null and "", so only those two count as unset; a value
     * such as "0" or " " makes this return true.
     */
    public boolean isBaiduAppid() {
        return !TextUtils.isEmpty(baiduappid);
    }

    public boolean isBaiduAppname() {
        return !TextUtils.isEmpty(baiduappname);
    }

    public boolean isBaidusosoAppid() {
        return !TextUtils.isEmpty(baidusosoappid);
    }

    public boolean isBaidusosoAppname() {
        return !TextUtils.isEmpty(baidusosoappname);
    }

    public boolean isGDTAppid() {
        return !TextUtils.isEmpty(gdtappid);
    }

    public boolean isGDTAppname() {
        return !TextUtils.isEmpty(gdtappname);
    }

    public boolean isKappid() {
        return !TextUtils.isEmpty(kappid);
    }

    public boolean isKappname() {
        return !TextUtils.isEmpty(kappname);
    }

    public boolean isTappid() {
        return !TextUtils.isEmpty(tappid);
    }

    public boolean isTappname() {
        return !TextUtils.isEmpty(tappname);
    }

    public boolean isTYAppid() {
        return !TextUtils.isEmpty(tyappid);
    }

    public boolean isTYAppkey() {
        return !TextUtils.isEmpty(tyappkey);
    }

    public boolean isUCAppid() {
        return !TextUtils.isEmpty(ucappid);
    }

    public boolean isUCAppname() {
        return !TextUtils.isEmpty(ucappname);
    }
}
