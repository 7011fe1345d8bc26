/*
 * Gson model for a verification token response: access token, verify id and status, each a string.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class VerifyTokenInfo {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("verifyId")
    public String verifyId;

    @SerializedName("status")
    public String status;
}
