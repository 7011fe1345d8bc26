package com.xy.common.xysdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts the user has received. isRedemption and the colours are set by the client.
 */
public class GiftReceiveListBean {
    public String cdk_tips;
    public List<Gift> giftList;

    public static class Gift implements Serializable {
        public String gameName;
        public String giftName;
        public String giftCode;
        public String icon;
        public String isRedemption;
        public String btTextColor;
        public String btBackColor;
    }
}
