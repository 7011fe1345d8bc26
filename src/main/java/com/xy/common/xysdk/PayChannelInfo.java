/*
 * Gson model for a payment channel, mapping the paychannel and pay_entrance JSON fields to
 * strings.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class PayChannelInfo {
    /**
     * 支付渠道
     */

    @SerializedName("paychannel")
    public String payChannel;
    @SerializedName("pay_entrance")
    public String payEntrance;
}
