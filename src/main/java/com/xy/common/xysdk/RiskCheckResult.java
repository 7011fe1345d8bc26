/*
 * Gson model for a risk check response: bound mobile, risk level, request id and message, each a
 * string.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class RiskCheckResult {

    @SerializedName("bindMobile")
    public String bindMobile;
    @SerializedName("riskLevel")
    public String riskLevel;
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("message")
    public String message;
}
