package com.xy.common.xysdk.widget;

import android.text.InputFilter;

/**
 * Caps the input at {@code max} characters (mode 0, the only one used, counts plain characters).
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {
    public MaxLengthInputFilter(int max, int mode) {
        super(max);
    }
}
