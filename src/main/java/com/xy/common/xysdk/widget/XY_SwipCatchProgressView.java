package com.xy.common.xysdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same progress bar under the name the slide-captcha layout uses.
 */
public class XY_SwipCatchProgressView extends XY_SpringProgressView {
    public XY_SwipCatchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
