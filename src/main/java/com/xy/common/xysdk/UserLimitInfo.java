/*
 * Serializable Gson model of a user's limits: user type, registration and status flags,
 * accumulated and special limits, and a login limit for users without real-name verification.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLimitInfo implements Serializable {
    //用户类型
    @SerializedName("usertype")
    public int userType;
    @SerializedName("is_reg")
    public String isReg;
    @SerializedName("status")
    public String status;
    @SerializedName("accum_limit")
    public int accumLimit;
    @SerializedName("spec_limit")
    public int specLimit;
    //未实名登录限制
    @SerializedName("unsmz_limit_login")
    public int unsmzLimitLogin;
}
