/*
 * Shows the web page given by the "url" intent extra in a WebView that the hardware back key
 * cannot close. onCreate looks up the views and reads the extra, and initDatas then configures the
 * WebView, loads the page and calls setListeners, so the close listener is attached only after
 * loading begins.
 */
package com.xy.common.xysdk.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.xy.common.xysdk.util.ResourceHelper;

public class DownloadUpTipWebActivity extends BaseControlActivity {

    private WebView webView;
    String url;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_updatetip"));

        webView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_useragreementprivacy_webview"));
        backButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_useragreementprivacy_back"));
        url =getIntent().getStringExtra("url");

        initDatas();

    }

    @Override
    public void initDatas() {

        // JavaScript, DOM storage and zoom are turned on, file access is turned off, and the wide
        // viewport with overview mode fits the page to the screen width.
        WebSettings webSetting = webView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setAllowFileAccess(false);// 设置不允许访问文件数据
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop (API 21), so older devices keep their
        // default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.loadUrl(url);

        setListeners();
    }

    @Override
    public void setListeners() {
        // The on-screen back icon is the only exit shown here, because onKeyDown swallows the
        // hardware back key.
        backButton.setOnClickListener(new TipWebCloseClickListener(this));
    }
    // 监听键盘按下事件
    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event){
        // Returning true consumes the back key, so the activity stays open; any other key returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
