package com.xy.common.xysdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * The claimable gift list. isRedemption and the colours are set by the client.
 */
public class GiftBean {
    public String cdk_tips;
    public List<Gift> giftList;

    public static class Gift implements Serializable {
        public String giftId;
        public String sid;
        public String gameName;
        public String giftName;
        public String giftCode;
        public String icon;
        public int isMobileCdk;
        public String isRedemption;
        public String btTextColor;
        public String btBackColor;
    }
}
