package com.xy.common.xysdk.widget;

import android.content.Context;

/**
 * The same rounded-corner transformation under the name the gift adapters use.
 */
public class RoundedCornerTransformAlt extends RoundedCornerTransform {
    public RoundedCornerTransformAlt(Context context, int radiusDp) {
        super(context, radiusDp);
    }
}
