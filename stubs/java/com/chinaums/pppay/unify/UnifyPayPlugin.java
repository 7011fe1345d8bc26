// Stands in for UnifyPayPlugin of the ChinaUMS UnifyPay SDK (billing, not rebuilt). Sending a pay
// request pays nothing unless a test has set what paying does with setPayAction.
package com.chinaums.pppay.unify;

import android.content.Context;

import java.util.function.Consumer;

public final class UnifyPayPlugin {
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();
    private static Consumer<UnifyPayRequest> payAction;

    private UnifyPayPlugin() {
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    // For tests: run for each pay request, e.g. to mark the order paid on the backend stand-in.
    public static void setPayAction(Consumer<UnifyPayRequest> action) {
        payAction = action;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        if (payAction != null) {
            payAction.accept(request);
        }
    }
}
