// Stands in for HumeSDK of the ByteDance channel reader (not rebuilt): no channel is written in
// the package, so it answers "".
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
