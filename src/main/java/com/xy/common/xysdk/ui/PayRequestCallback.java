/*
 * Handles the server reply to a pay request and chooses how to launch payment. After hiding the
 * loading view it parses the body as JSON, and unless ret equals "0" it reports "创建订单失败". For the
 * two wechat actions it sends appPayRequest through UnifyPayPlugin when the WeChat app is
 * installed, and otherwise falls back to openPayWebUrl. The two alipay actions do the same after
 * checking that some installed app can open the alipays scheme. Any other action reports "拉起支付失败".
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.common.xysdk.XYSdkPresenter;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

    class PayRequestCallback extends StringCallback {
        final XYPayCenter center;
        final XYPayDialogActivity activity;
        final String orderTitle;
        final String payMethod;
        final int payType;

        PayRequestCallback(XYPayCenter center, XYPayDialogActivity activity, String orderTitle, String payMethod, int payType) {
            this.center = center;
            this.activity = activity;
            this.orderTitle = orderTitle;
            this.payMethod = payMethod;
            this.payType = payType;
        }

        @Override
        public void onSuccess(Response<String> response) {
            this.activity.dismissLoading();
            // Starting from an empty object means a body that is not valid JSON still leaves a
            // usable JSONObject; its ret is then empty and the failure branch runs.
            JSONObject json = new JSONObject();
            try {
                json = new JSONObject(response.body());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: a body with ret "0" goes on to the action checks, while ret "1" or
            // unparseable text shows the toast and stops here.
            if (!TextUtils.equals(json.optString("ret"), "0")) {
                Toast.makeText(this.activity, "创建订单失败", Toast.LENGTH_LONG).show();
                if (this.center.payCallback != null) {
                    this.center.payCallback.onPayError("创建订单失败");
                    return;
                }
                return;
            } else if (!TextUtils.equals(this.center.action, "unionpaywechatappkaichenxyy") && !TextUtils.equals(this.center.action, "unionpaywechatappjuhexy")) {
                if (TextUtils.equals(this.center.action, "unionpayalipayappkaichenxyy") || TextUtils.equals(this.center.action, "unionpayalipayappjuhexy")) {
                    Uri uri = Uri.parse("alipays://platformapi/startApp");
                    // resolveActivity returns null when no installed app handles this view intent,
                    // which sends the flow to the web fallback below.
                    if (new Intent("android.intent.action.VIEW", uri).resolveActivity(this.activity.getPackageManager()) != null) {
                        // Marks the dialog activity with setNeedCheck(true) before the external
                        // pay app takes over.
                        this.activity.setNeedCheck(true);
                        UnifyPayRequest request = new UnifyPayRequest();
                        // This branch sends channel "04" and the wechat branch sends "01". The
                        // payload is the raw appPayRequest string, or an empty string if that key
                        // is absent.
                        request.payChannel = "04";
                        request.payData = json.optString("appPayRequest");
                        UnifyPayPlugin.getInstance(this.activity).sendPayRequest(request);
                        return;
                    }
                    XYPayCenter payCenter = this.center;
                    // The web fallback rebuilds the payment from values stored on the center
                    // (amount, uid, product, order ids) plus this callback's title, method and
                    // type.
                    payCenter.openPayWebUrl(this.activity, payCenter.payCallback, this.orderTitle, this.center.payRmb, this.center.uid, this.center.appUserName, this.payMethod, this.center.productId, this.center.openUid, XYSdkPresenter.gameId, this.center.sid, this.center.appOrderId, this.payType);
                    return;
                }
                // Any action outside the four handled names ends here with a launch-failure toast,
                // and no web fallback is tried.
                Toast.makeText(this.activity, "拉起支付失败", Toast.LENGTH_LONG).show();
                if (this.center.payCallback != null) {
                    this.center.payCallback.onPayError("拉起支付失败");
                }
            } else if (WXAPIFactory.createWXAPI(this.activity, null).isWXAppInstalled()) {
                this.activity.setNeedCheck(true);
                UnifyPayRequest request2 = new UnifyPayRequest();
                request2.payChannel = "01";
                request2.payData = json.optString("appPayRequest");
                UnifyPayPlugin.getInstance(this.activity).sendPayRequest(request2);
            } else {
                XYPayCenter payCenter = this.center;
                payCenter.openPayWebUrl(this.activity, payCenter.payCallback, this.orderTitle, this.center.payRmb, this.center.uid, this.center.appUserName, this.payMethod, this.center.productId, this.center.openUid, XYSdkPresenter.gameId, this.center.sid, this.center.appOrderId, this.payType);
            }
        }

        @Override
        public void onError(Response<String> response) {
            this.activity.dismissLoading();
            // A transport failure is reported with the same message as a non-zero ret.
            Toast.makeText(this.activity, "创建订单失败", Toast.LENGTH_LONG).show();
            if (this.center.payCallback != null) {
                this.center.payCallback.onPayError("创建订单失败");
            }
        }
    }
