/*
 * Shows, in a WebView, the web page whose address arrives in the launching intent's "url" extra,
 * with JavaScript, DOM storage and caching turned on. onCreate binds the layout and WebView by
 * resource name and stores the address, then initWebView sets up the page settings, adds a bridge
 * that page script reaches under the name JS, attaches the two clients held in fields and loads
 * the page as its last step. The page can close the activity through the bridge, and onResume and
 * onPause keep the WebView's timers in step with the activity lifecycle.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;

public class XYGPointsActivity extends BaseControlActivity {

    /**
     * Set in onCreate before initWebView runs, because initWebView passes it straight to loadUrl
     * as its final step.
     */
    private String Url;
    WebView webView;
    /**
     * Both clients are built when the activity is constructed, and initWebView attaches them to
     * the WebView.
     */
    WebViewClient webViewClient = new ServiceWebViewClient(this);
    WebChromeClient webChromeClient = new FileChooserChromeClient(this);
    ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name at runtime, so renaming the layout or the WebView id in
        // the resources breaks this lookup.
        int layoutId = ResourceHelper.lookupResId(this, "layout", "xyyou2_activity_gpoints");
        setContentView(layoutId);
        int webViewId = ResourceHelper.lookupResId(this, "id", "xyyou2_web_Activity");
        webView = findViewById(webViewId);
        Url = getIntent().getStringExtra("url");
        SdkLog.logError("turnNewPage url00000:" + Url);
        initWebView();
    }


    private void initWebView() {
        WebSettings settings = webView.getSettings();

        // Fixes page text at 100 percent scale.
        settings.setTextZoom(100);

        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // When online, pages load normally; when offline, cached copies are used first and the
        // network is only a fallback.
        if (StringUtils.isNetworkConnected(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // File access stays on, but script in file URLs may not read other files or reach other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAppCachePath(getFilesDir().getAbsolutePath());
        //根据分辨率选择适合的显示方式，这里我们设置webview根据不同分辨率选择大小显示
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int density = dm.densityDpi;

        // Only exact densityDpi matches change the zoom: 120 gives CLOSE, 160 gives MEDIUM and 240
        // gives FAR, while any other value, such as 320 or 480, leaves the default zoom in place.
        if (density == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        //启用缓存
        configureCache(settings, this);

        //配置窗口
        configureWindow(settings);
        //增加JS调用接口
        webView.addJavascriptInterface(new PointsJsBridge(this, webView), "JS");
        // Both clients are attached before loadUrl, so the first navigation already goes through
        // them.
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        //加载该网页
        webView.loadUrl(Url);
    }


    /**
     * Registered under the name JS, so page script calls JS.xyclosewebview() to close the screen.
     */
    public class PointsJsBridge {
        protected Activity activity;
        private WebView webView;

        public PointsJsBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void xyclosewebview() {
            // Resolves to the outer activity's finish, so this closes the whole screen from page
            // script.
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the call and does nothing more with the result.
        SdkLog.logInfo("onActivityResult");
    }

    /**
     * Enables DOM, database and app cache storage again and points the app cache at the activity's
     * cache directory; initWebView calls it after its own setAppCachePath call.
     */
    public void configureCache(WebSettings webSettings, Activity activity) {
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        String cacheDirPath = activity.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
    }

    /**
     * Turns multiple-window support off while still letting script open windows without a user
     * gesture.
     */
    public void configureWindow(WebSettings webSettings) {
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // 允许 JavaScript 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against the view lookup in onCreate having found no WebView.
        if (webView != null) {
            webView.onResume();
            // pauseTimers and resumeTimers act on every WebView in the process, so the two
            // lifecycle methods must stay paired.
            webView.resumeTimers();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }

    }
}
