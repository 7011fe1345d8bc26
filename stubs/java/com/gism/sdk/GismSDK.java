// Stands in for GismSDK of the UC Gism ad-attribution SDK (not rebuilt): accepts the calls, does nothing.
package com.gism.sdk;

import com.gism.sdk.event.BaseGismEvent;

public final class GismSDK {
    private GismSDK() {
    }

    public static void init(GismConfig config) {
    }

    public static void onLaunchApp() {
    }

    public static void onExitApp() {
    }

    public static void onEvent(BaseGismEvent event) {
    }
}
