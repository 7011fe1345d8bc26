// Stands in for the MSA OAID SDK (com.bun.*, not rebuilt), which reports OAID not supported.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
