/*
 * Receives the result of an order-creation request as an RxJava subscriber and routes it. A
 * response whose errNo is "success" goes to XYPayCenter.postPayRequest with the order's callback
 * URL, id, pay URL and product name. An emission error, or any other errNo, reports "创建订单失败" to
 * the callback and closes the pay dialog activity. The title, pay method and pay type captured at
 * construction pass through unchanged.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYPayCenterOrder;

import rx.Subscriber;

class CreateOrderSubscriber extends Subscriber {
    final XYPayCenter center;
    final XYPayDialogActivity activity;
    final String orderTitle;
    final String payMethod;
    final int payType;
    final XYPayCallback callback;

    CreateOrderSubscriber(XYPayCenter center, XYPayDialogActivity activity, String orderTitle, String payMethod, int payType, XYPayCallback callback) {
        this.center = center;
        this.activity = activity;
        this.orderTitle = orderTitle;
        this.payMethod = payMethod;
        this.payType = payType;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        // String.valueOf turns a null message into "null", so Log.d gets a string.
        Log.d("createXYOrder", String.valueOf(th.getMessage()));
        if (callback != null) {
            callback.onPayError("创建订单失败");
        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onNext(Object t) {
        // The raw Object is cast, so an emission of any other type throws ClassCastException here.
        handleOrderResponse((XYCommonResp<XYPayCenterOrder>) t);
    }

    public void handleOrderResponse(XYCommonResp<XYPayCenterOrder> orderResp) {
        // TextUtils.equals is null-safe, so a missing errNo takes the failure branch instead of
        // throwing.
        if (TextUtils.equals(orderResp.errNo, "success")) {
            XYPayCenterOrder order = orderResp.result;
            center.postPayRequest(activity, orderTitle, order.callbackUrl, order.orderId, order.payUrl, payMethod, payType, order.productName);
        } else {
            // Unlike onError, this path also shows a toast before it reports the failure and
            // closes the activity.
            Toast.makeText(activity, "创建订单失败", Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.onPayError("创建订单失败");
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
