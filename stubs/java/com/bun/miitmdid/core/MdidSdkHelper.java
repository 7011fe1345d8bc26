// Stands in for the MSA OAID SDK (com.bun.*, not rebuilt), which reports OAID not supported.
// The SDK reaches this class only by reflection, with the listener type of each SDK generation.
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }

    public static void InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }

    public static void InitSdk(Context context, boolean isLogOn,
                               com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        listener.OnSupport(false, null);
    }
}
