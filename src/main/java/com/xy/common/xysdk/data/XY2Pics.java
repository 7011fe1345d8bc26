package com.xy.common.xysdk.data;

import java.util.List;

/**
 * Picture URLs for the slide captcha.
 */
public class XY2Pics {
    public List<String> pics;
}
