package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.xy.common.xysdk.AccountApi;
import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.Interface.XYUpdateCallback;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYConfig;
import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.network.RxLoader;
import com.xy.common.xysdk.util.AppInfoUtils;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;

/**
 * Pay facade: the pay config and its notice at start, then for XYPayDialogActivity the channel,
 * the order, the app pay request and the web cashier.
 */
public class XYPayCenter {
    static final String HOST = "https://api.gamehub.example";
    private static XYPayCenter instance;

    public String gdtId, gdtSec, gdtPackage_id;
    public XYUpdateCallback xyUpdateCallback;
    public String gameId;
    XYConfig config;
    CountDownLatch initLatch;
    XYPayCallback payCallback;
    public String payRmb;
    String appUserName, productId, productName, openUid, sid, appOrderId, callbackUrl, appKey, uid, payExtra;
    String action, payStatus, activityId, originalPrice, orderId;
    WebView webView;

    public static XYPayCenter instance() {
        if (instance == null) {
            instance = new XYPayCenter();
        }
        return instance;
    }

    public void setGDT(String gdtId, String gdtSec, String gdtPackageId) {
        this.gdtId = gdtId;
        this.gdtSec = gdtSec;
        this.gdtPackage_id = gdtPackageId;
    }

    void setPayRmb(String payRmb) {
        this.payRmb = payRmb;
    }

    void setOriginal_price(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    void setActivity_id(String activityId) {
        this.activityId = activityId;
    }

    public String encryptParams(String plain, String t) {
        try {
            return CryptoUtils.encrypt(plain, "YOUR_AES_KEY", t);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Called by the game once its Activity is up: loads the pay config, shows its notice, then checks for updates. */
    public void init(Activity activity, String gameId) {
        this.gameId = gameId;
        initLatch = new CountDownLatch(1);
        Soul.loopGet(StringUtils.AESencryption(activity, new StringBuilder("&gameid=" + gameId), HOST + "/sdkv3/pay/payConfig"))
                .execute(new PayConfigCallback(this, new PayCenterTypeToken(this), activity, gameId));
    }

    /**
     * The game's pay call: payRmb in yuan, the game's product and order, its server and role ids,
     * the URL its server is notified on, and extra data handed back with the order.
     */
    public void pay(Activity activity, String payRmb, String productId, String productName, String appOrderId, String sid,
                    String roleId, String callbackUrl, String extra, XYPayCallback callback) {
        this.payRmb = payRmb;
        this.originalPrice = payRmb;
        this.activityId = "0";
        this.productId = productId;
        this.productName = productName;
        this.appOrderId = appOrderId;
        this.sid = sid;
        this.openUid = roleId;
        StringUtils.sid = sid;
        StringUtils.roleId = roleId;
        this.callbackUrl = callbackUrl;
        this.payExtra = extra;
        this.payCallback = callback;
        this.uid = XYSdkPresenter.userInfo.id;
        this.appUserName = XYSdkPresenter.userInfo.account;
        try {
            this.appKey = AppInfoUtils.getAppKey(activity);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, XYPayDialogActivity.class));
    }

    /** A failed config request keeps the last config; until one has loaded an empty one stands in. */
    static void configLoaded(Activity activity, XYConfig config) {
        if (config == null) {
            instance().config = new XYConfig();
        }
    }

    void createWebView(Activity activity) {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    void showNoticeDialog(Activity activity, String title, String notice) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(notice).setCancelable(false)
                .setPositiveButton("确定", new UpdateDialogClickListener(this, activity)).show();
    }

    /** Asks the server which pay entrance to use; retry is set when the pay app was missing. */
    void openPayChannel(XYPayDialogActivity activity, String payType, boolean retry) {
        // Until the server names an entrance, the last family (else kaichenxyy) is used for the chosen method.
        String family = action != null && action.endsWith("juhexy") ? "appjuhexy" : "appkaichenxyy";
        action = "unionpay" + (TextUtils.equals(payType, "wechat") ? "wechat" : "alipay") + family;
        Soul.loopGet(StringUtils.AESencryption(activity, new StringBuilder("&uid=" + XYSdkPresenter.userInfo.id + "&token="
                        + XYSdkPresenter.userInfo.token + "&paytype=" + payType + "&retry=" + (retry ? 1 : 0)),
                HOST + "/sdkv3/pay/payChannel")).execute(new PayChannelCallback(this, new PayCenterConfigTypeToken(this), payType, activity));
    }

    /** Refreshes the pay config, then doPay creates the order. */
    void startPayFlow(XYPayDialogActivity activity, String payType) {
        Soul.loopGet(StringUtils.AESencryption(activity, new StringBuilder("&gameid=" + gameId), HOST + "/sdkv3/pay/payConfig"))
                .execute(new PayConfigCallback2(this, new PayCenterTypeToken2(this), activity, payType, payExtra));
    }

    void doPay(XYConfig config, XYPayDialogActivity activity, XYPayCallback callback, String payChannel, String payRmb,
               String payExtra, String appUserName, String resourceId, String productId, String openUid, String gameId,
               String sid, String appOrderId, int payType, String callbackUrl, String appKey) {
        String t = "" + System.currentTimeMillis() / 1000;
        String plain = "uid=" + uid + "&token=" + XYSdkPresenter.userInfo.token + "&money=" + payRmb
                + "&productId=" + enc(productId) + "&productName=" + enc(productName) + "&appOrderId=" + enc(appOrderId)
                + "&paytype=" + payChannel + "&paychannel=" + payStatus + "&action=" + action + "&resourceId=" + resourceId
                + "&appUserName=" + enc(appUserName) + "&openUid=" + enc(openUid) + "&gameid=" + gameId + "&sid=" + enc(sid)
                + "&type=" + payType + "&callbackUrl=" + enc(callbackUrl) + "&extra=" + enc(payExtra) + "&appid=" + appKey
                + "&activityId=" + activityId + "&original_price=" + originalPrice + "&etype=android";
        try {
            String o = URLEncoder.encode(encryptParams(plain, t), "UTF-8");
            RxLoader.asyncNetworkSubscribe(NetworkCenter.instance().createService(AccountApi.class).createXYOrder(t, o, "android"),
                    new CreateOrderSubscriber(this, activity, productName, payChannel, payType, callback));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    void postPayRequest(XYPayDialogActivity activity, String orderTitle, String callbackUrl, String orderId, String payUrl,
                        String payMethod, int payType, String productName) {
        this.orderId = orderId;
        Soul.loopGet(payUrl).execute(new PayRequestCallback(this, activity, orderTitle, payMethod, payType));
    }

    /** The web cashier for the current order, in the pay screen's WebView. */
    void openPayWebUrl(XYPayDialogActivity activity, XYPayCallback callback, String orderTitle, String payRmb, String uid,
                       String appUserName, String payMethod, String productId, String openUid, String gameId, String sid,
                       String appOrderId, int payType) {
        StringBuilder params = new StringBuilder("&orderId=" + orderId + "&money=" + payRmb + "&productName=" + enc(orderTitle)
                + "&uid=" + uid + "&appUserName=" + enc(appUserName) + "&paytype=" + payMethod + "&productId=" + enc(productId)
                + "&openUid=" + enc(openUid) + "&gameid=" + gameId + "&sid=" + enc(sid) + "&appOrderId=" + enc(appOrderId)
                + "&type=" + payType);
        activity.payStatusChecking = false;
        activity.showLoadingDialog(true);
        activity.timeoutHandler.sendEmptyMessageDelayed(1, 15000);
        webView.setWebViewClient(new PayWebViewClient(activity));
        webView.setWebChromeClient(new PayWebChromeClient(activity));
        activity.webLayout.removeAllViews();
        activity.webLayout.addView(webView);
        activity.webLayout.setVisibility(View.VISIBLE);
        // The WebView loads the cashier itself, so the xysdk.server override is applied here.
        webView.loadUrl(ImageLoader.resolve(StringUtils.AESencryption(activity, params, HOST + "/sdkv3/pay/webPay")));
    }

    private static String enc(String s) {
        try {
            // A space goes as %20, which any decoder reads as a space (a '+' may be kept as it is).
            return s == null ? "" : URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
