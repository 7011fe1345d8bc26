package com.xy.common.xysdk.data;

/**
 * Update tips: type "2" opens link, "3" opens notice_url.
 */
public class UpdateTipsData {
    public String tips;
    public String type;
    public String link;
    public String notice_url;
}
