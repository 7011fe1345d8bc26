/*
 * Gson model for payment amount limits: a money type, a per-payment limit, a total limit and an
 * is_send flag. All four are kept as strings.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class PayLimitInfo {
    /**
     * 支付金额限制
     */
    //金额类型
    @SerializedName("money_type")
    public String moneyType;
    //单次支付限制
    @SerializedName("one_pay_money_limit")
    public String onePayMoneyLimit;
    //总共限制
    @SerializedName("total_pay_money_limit")
    public String totalPayMoneyLimit;
    @SerializedName("is_send")
    public String isSend;
}
