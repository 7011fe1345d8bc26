package com.xy.common.xysdk;

/**
 * Cache content type for ImageOptions.forContentType: the fetched data itself.
 */
public class PayFlagSetter {
    public static final String contentType = "data";
}
