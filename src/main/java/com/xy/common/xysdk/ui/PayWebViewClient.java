/*
 * Controls navigation in the pay WebView. Alipay and WeChat app-scheme URLs are sent to the system
 * as VIEW intents instead of being loaded, and both override variants share this logic. The first
 * such URL sets payStatusChecking, so later scheme URLs load normally until the flag is cleared.
 * When no app can handle the intent, the pay channel for the selected method is reopened, and
 * loading is dismissed in every case. Any SSL error cancels the load.
 */
package com.xy.common.xysdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付WebView的WebViewClient
 * 处理支付宝(alipays://)和微信(weixin://)支付协议跳转
 * 当第三方支付APP未安装时，重新打开支付渠道
 */
class PayWebViewClient extends WebViewClient {
    
    private final XYPayDialogActivity activity;

    PayWebViewClient(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error stops the page instead of proceeding.
        handler.cancel();
    }

    /**
     * API < 24 的URL跳转拦截（兼容低版本）
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // payStatusChecking gates both the alipay and weixin pay URLs, so neither is handled again
        // while a status check is running.
        if (!activity.payStatusChecking && (url.contains("alipays://platformapi") || url.contains("weixin://wap/pay"))) {
            activity.payStatusChecking = true;
            // Removes any queued what=1 message from the activity's timeout handler before control
            // leaves for the external app.
            activity.timeoutHandler.removeMessages(1);
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // Throws ActivityNotFoundException when no installed app handles the scheme, which
                // sends control to the catch branch.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 第三方APP未安装
                activity.needCheckOnResume = true;
                // The channel is reopened with the method the user selected, using the same
                // wechatSelected flag the option listeners set.
                if (activity.wechatSelected) {
                    XYPayCenter.instance().openPayChannel(activity, "wechat", true);
                } else {
                    XYPayCenter.instance().openPayChannel(activity, "alipay", true);
                }
            } finally {
                activity.dismissLoading();
            }
            // Returning true stops the WebView from trying to load the non-http scheme itself.
            return true;
        } else if (url.contains("pay3.payvendor.example/index.php")) {
            Uri u = Uri.parse(url);
            String wp = u.getQueryParameter("wp_pid");
        }
        // All other URLs load normally in the WebView.
        return false;
    }

    /**
     * API 24+ 的URL跳转拦截
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest resourceRequest) {
        // Same handling as the legacy variant above, reading the URL from the request object.
        String url = resourceRequest.getUrl().toString();
        if (!activity.payStatusChecking && (url.contains("alipays://platformapi") || url.contains("weixin://wap/pay"))) {
            activity.timeoutHandler.removeMessages(1);
            activity.payStatusChecking = true;
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 第三方APP未安装
                activity.needCheckOnResume = true;
                if (activity.wechatSelected) {
                    XYPayCenter.instance().openPayChannel(activity, "wechat", true);
                } else {
                    XYPayCenter.instance().openPayChannel(activity, "alipay", true);
                }
            } finally {
                activity.dismissLoading();
            }
            return true;
        } else if (url.contains("pay3.payvendor.example/index.php")) {
            Uri u = Uri.parse(url);
            String wp = u.getQueryParameter("wp_pid");
        }
        return false;
    }
}
