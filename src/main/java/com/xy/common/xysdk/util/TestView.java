package com.xy.common.xysdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The gift-code text view of the gift list rows (declared by name in their layout).
 */
public class TestView extends TextView {
    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
