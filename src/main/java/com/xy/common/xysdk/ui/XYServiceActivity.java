/*
 * Opens an in-app customer-service web page whose URL is built in onCreate from SDK-wide static
 * state: the logged-in user's id (or 1 with no user), game id, server id, role name, simulator
 * flag, attach data and role id. initWebView configures the WebView and loads that URL. The back
 * key is shared between page history and closing: two presses within one second leave, while a
 * single press steps the page back. File picks for the page go through the static callbacks, which
 * openImageChooser and onActivityResult serve under request code 12202. onDestroy detaches and
 * destroys the WebView.
 */
package com.xy.common.xysdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;

public class XYServiceActivity extends BaseControlActivity {
    WebView webView;
    private String url;
    /**
     * Static, so a pending file request outlives this instance; onActivityResult serves
     * fileCallbackLollipop first and only falls back to fileCallback when it is null.
     */
    static ValueCallback<Uri> fileCallback;
    static ValueCallback<Uri[]> fileCallbackLollipop;

    private RelativeLayout.LayoutParams webViewLayoutParams;

    private boolean pageLoaded = true;
    private ImageView backButton;
    /**
     * Built by a field initializer, so it exists before onCreate and can be installed in
     * initWebView.
     */
    WebViewClient webViewClient = new ServiceWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_server"));
        webView = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_wv_webview"));
        webViewLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        backButton = findViewById(ResourceHelper.lookupResId(this, "id", "iv_serverquery_back"));
        backButton.setOnClickListener(new ServiceCloseListener(this));
        // With no logged-in user the uid parameter is fixed at 1; otherwise it is
        // XYSdkPresenter.userInfo.id. Only role name and xattach go through Uri.encode, so a role
        // name with spaces or '&' cannot split the query, while the other values are concatenated
        // as they are.
        if (XYLoginCenter.getUser() == null) {
            url = "https://service.example/kfsys?type=h5&uid=1&gid=" + XYSdkPresenter.gameId + "&sid=" + StringUtils.sid
                    + "&rolename=" + Uri.encode(StringUtils.roleName) + "&is_simulator=" + StringUtils.isSimulatorid + "&xattach=" + Uri.encode(StringUtils.xattach) +
                    "&roleid=" + StringUtils.roleId;
        } else {
            url = "https://service.example/kfsys?type=h5&uid=" + XYSdkPresenter.userInfo.id + "&gid=" + XYSdkPresenter.gameId + "&sid=" + StringUtils.sid
                    + "&rolename=" + Uri.encode(StringUtils.roleName) + "&is_simulator=" + StringUtils.isSimulatorid + "&xattach=" + Uri.encode(StringUtils.xattach) +
                    "&roleid=" + StringUtils.roleId;
        }
        // Must run after url is assigned, because initWebView ends by loading it.
        initWebView();


    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        //其他细节操作
        webSettings.setDomStorageEnabled(true);                 //支持DOM缓存
        webSettings.setDatabaseEnabled(true); //开启本地DB缓存
        webSettings.setAppCacheEnabled(true); //开启 Application Caches 功能
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAppCacheMaxSize(8388608L); //设置AppCache最大缓存值

        webSettings.setJavaScriptEnabled(true);//开启js脚本支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //省去用户手动点击全屏按钮观看视频的步骤。
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // SDK_INT > 16 matches the JELLY_BEAN_MR1 check above. File access stays allowed, but
        // pages loaded from file URLs may not read other files or other origins.
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        //通过WebView的addJavaScriptInterface（Object obj, String interfaceName）方法即可将Java对象映射到JS对象，在JS端使用window对象可以直接调用interfaceName。
        webView.addJavascriptInterface(new JsBridge(), "JS");
        // This path lasts only until configureCache runs a few lines later and replaces it with
        // the cache directory, so the cache directory is the path in effect.
        String appCachePath = getFilesDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only three exact densities change the default zoom: 120 gives CLOSE, 160 gives MEDIUM
        // and 240 gives FAR. Any other value, such as 320 or 480, leaves the WebView default.
        int densityDpi = dm.densityDpi;
        if (densityDpi == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        configureCache(webSettings);
        configureWindows(webSettings);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // The blank page is requested first, then the service URL right after; the log line
        // records the full URL with its query.
        webView.loadUrl("about:blank");//先加载空白页
        SdkLog.log("url", url);
        webView.loadUrl(url);
    }

    /**
     * Repeats the DOM, database and AppCache switches from initWebView; its only lasting effect is
     * the AppCache path.
     */
    private void configureCache(WebSettings webSettings) {
        String appCachePath;
        webSettings.setDomStorageEnabled(true);                 //支持DOM缓存
        webSettings.setDatabaseEnabled(true); //开启本地DB缓存
        webSettings.setAppCacheEnabled(true); //开启 Application Caches 功能
        appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
    }

    private void configureWindows(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Index 0 holds the time of the previous back press and index 1 the current one, in uptime
     * milliseconds. Both start at 0, so a first press normally takes the else branch.
     */
    private long[] backPressTimes = new long[2];

    // 一秒内连按两次返回键则退出界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressTimes[1] = SystemClock.uptimeMillis();
            // Example: a press at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the
            // activity closes. Closing then falls through to super.onKeyDown. A press at 7000 ms
            // after one at 5000 ms gives 2000, which is stored as the new previous time.
            if (backPressTimes[1] - backPressTimes[0] < 1000) {
                super.onBackPressed();
                finish();
            } else {
                backPressTimes[0] = backPressTimes[1];
                // On the first page the press is still consumed by returning true, so only a
                // second press within a second closes the screen.
                if (webView.canGoBack()) {
                    //按返回键，和网页同步退出
                    WebSettings webSetting = webView.getSettings();
                    // The previous page is fetched again rather than taken from cache.
                    webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    WebChromeClient webChromeClient = new ServiceFileChooserClient(this);

    /**
     * With RESULT_OK and data, each ClipData item's Uri is copied into the array. A non-null data
     * string then replaces that array with a single-element one. For example, three picked items
     * and no data string give three Uris. A cancelled or empty result sends null to the page. The
     * callback is cleared afterwards so the next chooser request can set a new one.
     */
    private void handleChooserResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 12202) {
            if (fileCallbackLollipop == null) return;
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileCallbackLollipop.onReceiveValue(results);
            fileCallbackLollipop = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12202) {
            // This single Uri is used only for the older callback.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (fileCallbackLollipop != null) {
                handleChooserResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }

    }


    /**
     * Static, so any activity can start the picker; the result returns to the passed activity's
     * onActivityResult under 12202, which is the code this class's onActivityResult checks.
     */
    public static void openImageChooser(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 12202);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from its parent before destroy(); both clients are detached so no callbacks
        // reach the finished activity. Nulling the field makes a repeat call skip this block.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Declares no members, so the object registered under the name JS exposes nothing callable to
     * the page.
     */
    class JsBridge {

    }
}
