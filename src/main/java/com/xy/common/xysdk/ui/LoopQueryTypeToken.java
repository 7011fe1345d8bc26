/*
 * TypeToken capturing the raw XYCommonResp type for LoopQueryCallback's response parsing.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;

class LoopQueryTypeToken extends TypeToken<XYCommonResp> {

    final LoopQueryRunnable parent;

    LoopQueryTypeToken(LoopQueryRunnable parent) {
        this.parent = parent;
    }
}
