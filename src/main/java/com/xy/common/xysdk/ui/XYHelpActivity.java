/*
 * Hosts a fixed help page in a WebView and lets that page start a companion-app flow through a
 * script bridge named JS. onCreate binds the title, back button and WebView by resource name, then
 * initDatas reads an intent extra, sets up the WebView and attaches the back listener. When the
 * page calls appDownload, openAppDownload launches the companion app if it is installed or
 * otherwise shows a download dialog, and then reports the click. When a permission request returns
 * with the read permissions granted, an ApkDownloader is created once and started.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.ApkDownloader;
import com.xy.common.xysdk.AppDownloadDialog;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.PackageUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;

public class XYHelpActivity extends BaseControlActivity {

    private WebView webView;
    private ApkDownloader downloader;
    private TextView titleText;
    /**
     * Read from the launching intent; its only use is as the event name in the click report sent
     * by openAppDownload.
     */
    private String extraId;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResourceHelper.lookupResId(this, "layout", "activity_xyhelp");
        setContentView(layoutId);
        int textId = ResourceHelper.lookupResId(this, "id", "xyyou_tv_title");
        titleText = findViewById(textId);
        int iconId = ResourceHelper.lookupResId(this, "id", "iv_query_back");
        backButton = findViewById(iconId);
        int webId = ResourceHelper.lookupResId(this, "id", "wb_app_download");
        webView = findViewById(webId);
        initDatas();
    }

    @Override
    public void initDatas() {
        // Read before initWebView so it is already set when the page can call appDownload.
        extraId = getIntent().getStringExtra("10001");
        initWebView();

        setListeners();
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(new HelpCloseClickListener(this));
    }

    /**
     * Exposed to page script as JS: appDownload starts the companion-app flow, and iosToast tells
     * the user this is an Android device and they should pick the Android download.
     */
    public class HelpJsBridge {
        protected Activity activity;
        private WebView webView;

        public HelpJsBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void appDownload() {
            openAppDownload();
        }

        @JavascriptInterface
        public void iosToast() {
            ToastUtils.show(XYHelpActivity.this, "当前为安卓设备，请选择【安卓下载】", 1);
        }
    }

    /**
     * Only forwards progress updates to the base class and adds no behaviour of its own.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + "qqqq");
        settings.setJavaScriptEnabled(true);
        //启用缓存
        configureCache(settings);

        //配置窗口
        configureWindow(settings);
        //增加JS调用接口
        webView.addJavascriptInterface(new HelpJsBridge(this, webView), "JS");

        webView.setWebChromeClient(new ProgressChromeClient());
        // The address is fixed in the code, so nothing from the intent affects which page loads.
        String url = "http://token.gamesdk.example/Lpage/index.html";

        webView.loadUrl(url);
    }

    private void configureCache(WebSettings webSettings) {
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        String cacheDirPath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);

    }

    private void configureWindow(WebSettings webSettings) {
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // 允许 JavaScript 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void openAppDownload() {
        // Checks whether the companion app's package is installed. If it is, the app is launched
        // and a "CodeClick" event is reported with the user id, or with an empty string when no
        // user is known.
        boolean flag = PackageUtils.getInstance().isAppInstalled(this, "com.xy.mobiletoken");

        if (flag) {
            PackageUtils.getInstance().launchApp(this, "com.xy.mobiletoken");
            StringUtils.openisclick(this, "1", XYSdkPresenter.userInfo != null && XYSdkPresenter.userInfo.id != null ? XYSdkPresenter.userInfo.id : "", "CodeClick", "1");
        } else {
            AppDownloadDialog appDownload = new AppDownloadDialog(this);
            appDownload.show();
        }
        // This second report runs in both branches and carries extraId as the event name; any
        // exception it throws is printed, so it cannot escape into the JavaScript bridge call.
        try {
            if (XYSdkPresenter.userInfo != null && XYSdkPresenter.userInfo.id != null) {
                StringUtils.openisclick(this, "1", XYSdkPresenter.userInfo.id, extraId, "1");
            } else {
                StringUtils.openisclick(XYHelpActivity.this, "1", "", extraId, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (StringUtils.hasPermissions(this, StringUtils.permissionsREAD)) {
            // The downloader is built only on the first grant; later grants call start again on
            // the same instance.
            if (downloader == null) {
                downloader = new ApkDownloader(this, StringUtils.downloadUrl, "Demo游戏会员", "", StringUtils.fileMd5);
            }
            downloader.start();

        } else {
            // Shows an "authorization failed" message when the permissions are still missing.
            ToastUtils.show(XYHelpActivity.this, "授权失败", 2);
        }
    }

}
