/*
 * Opened with a payment result in its data URI. It reads the errCode and errStr query parameters,
 * logs them with a success or failure label, and closes itself at once.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xy.common.xysdk.util.SdkLog;

import java.util.HashMap;

/**
 * 接收支付结果回调，记录结果后关闭页面
 */
public class AlipayTargetActivity extends Activity {

    /**
     * Result codes mapped to descriptions, filled in onCreate before the intent is handled.
     */
    HashMap<String,String> codeMessages = new HashMap<String,String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillCodeMessages();
        handleIntentResult();
    }

    private void fillCodeMessages() {
        codeMessages.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。");
        codeMessages.put("1000", "用户取消支付");
        codeMessages.put("1001", "参数错误");
        codeMessages.put("1002", "网络连接错误");
        codeMessages.put("1003", "支付客户端未安装");
        codeMessages.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        codeMessages.put("2002", "订单号重复");
        codeMessages.put("2003", "订单支付失败");
        codeMessages.put("9999", "其他支付错误");
    }

    private String getPayStatus(String statusCode){
        // Non-empty codes are trimmed first, so " 0000 " still counts as success. Null or empty
        // falls to failure.
        statusCode = TextUtils.isEmpty(statusCode) ? statusCode : statusCode.trim();
        // Only "0000" means success. Every other code, including 2001 whose outcome is unknown, is
        // labelled failure.
        if(TextUtils.equals(statusCode,"0000")) {
            return "支付成功";
        } else {
            return "支付失败";
        }
    }

    private void handleIntentResult() {
        String payText = "";
        if (null != this.getIntent()) {
            try {
                // A missing data URI makes toString throw. The catch swallows it and the activity
                // still finishes.
                Uri response = this.getIntent().getData();
                String content = response.toString();
                String errCode = response.getQueryParameter("errCode");
                String errStr = response.getQueryParameter("errStr");
                SdkLog.logError("支付结果 ===》" + " errCode = " + errCode
                        + " ------ " + "errStr = " + errStr + "\n"
                        + " 支付状态 ---> " + getPayStatus(errCode));
                payText = getPayStatus(errCode);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        TextUtils.isEmpty(payText);
        // finish runs on every path, so this screen never stays visible.
        finish();
    }
}
