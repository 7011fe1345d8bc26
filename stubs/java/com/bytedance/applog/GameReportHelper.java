// Stands in for GameReportHelper of the ByteDance ad-attribution SDK (not rebuilt): accepts the
// events, does nothing.
package com.bytedance.applog;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
    }

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventLogin(String method, boolean success) {
    }
}
