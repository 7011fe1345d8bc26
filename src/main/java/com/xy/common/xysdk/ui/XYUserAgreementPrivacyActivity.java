/*
 * Shows a user agreement, privacy policy, notice page or a caller-given URL in a WebView, chosen
 * by the "code" extra of the launching intent. onCreate sets the orientation, binds the views,
 * sets agreementType and pageUrl, then initWebView loads the URL for that type from
 * XYSdkPresenter.settings or from the intent. checkUserStatus switches between the agreement and
 * privacy pages by swapping the two buttons' styles and reloading. The back key walks WebView
 * history, and a second press within a second closes the screen. File-chooser results with request
 * code 12202 go to the static upload callbacks.
 */
package com.xy.common.xysdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;

public class XYUserAgreementPrivacyActivity extends BaseControlActivity {

	private RelativeLayout titleLayout;
	private ImageView backButton;
	private LinearLayout leftTitleLayout;
	private TextView titleText;
	WebView webView;

	private Button leftButton;
	private Button rightButton;

	/**
	 * Defaults to 0, so code "1", a missing code or an unknown code all load the user agreement
	 * URL in initWebView.
	 */
	private int agreementType;// 0:user；1：pivacy; 2:通知 3:第三方
	private XYUserAgreementPrivacyActivity activity;
	private String pageUrl;
	WebViewClient webViewClient = new AgreementWebViewClient2(this);

	/**
	 * Slot 0 holds the uptime of the last handled back press and slot 1 the current one, both in
	 * milliseconds.
	 */
	long[] backPressTimes = new long[2];
	WebChromeClient webChromeClient = new PrivacyFileChooserClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// Hides the navigation bar; sticky immersive mode lets a swipe show it briefly and then
		// hide it again.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		try{
            // Follows the game activity's orientation: SCREEN_ORIENTATION_BEHIND copies the
            // activity below in the stack. A failure here is only logged, so the page still opens
            // with the default orientation.
            StringUtils.isLandScape = StringUtils.getOrentaionLandscape(StringUtils.gameActivity);
            if (StringUtils.isLandScape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch (Exception ex){
		    ex.printStackTrace();
        }
		this.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_useragreementprivacy"));

		webView = (WebView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_useragreementprivacy_webview"));

		Intent intent = getIntent();
		String type = intent.getStringExtra("code");

		titleLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_payquery_title"));
		titleText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_useragreementprivacytitle"));
		backButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_useragreementprivacy_back"));
		leftTitleLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_lly_lefttitle_head"));

		leftButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xy_lefttitle_head"));
		rightButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xy_righttitle_head"));

		TextView privatePrompt = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_privacy_prompt"));

		// agreementType stays 0 here. The agreement version from the settings is stored in
		// preferences only when both settings and version are present.
		if (TextUtils.equals(type, "1")) {// 用户协议

			StringUtils.isNewUserAgreem = false;
			if (XYSdkPresenter.settings != null) {
				if (XYSdkPresenter.settings.agreementVersion != null) {
					PreferenceUtils.setAgreementVersion(this, XYSdkPresenter.settings.agreementVersion);
				}
			}
			titleText.setText("用户协议及隐私协议");
			leftTitleLayout.setVisibility(View.VISIBLE);
			privatePrompt.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals(type, "2")) {// 通知
			leftTitleLayout.setVisibility(View.GONE);
			titleText.setText("通知详情");
			privatePrompt.setVisibility(View.GONE);
			agreementType = 2;

		} else if (TextUtils.equals(type, "3")) {// 第三方的
			leftTitleLayout.setVisibility(View.GONE);
			titleText.setText(intent.getStringExtra("title"));
			agreementType = 3;
			pageUrl = intent.getStringExtra("url");
		}

		backButton.setOnClickListener(new ClosePrivacyClickListener(this));

		leftButton.setOnClickListener(new PrivacyTabFirstClickListener(this));

		rightButton.setOnClickListener(new PrivacyTabSecondClickListener(this));

		initWebView();

		{// 设置间距 文字颜色 背景颜色
			// Starts with the left button filled in the main colour and the right one outlined,
			// the same styles as status 0 in checkUserStatus.
			ViewStyleUtils.setTextStyle(leftButton, XYTheme.buttonSize, XYTheme.buttonColor);
			float radius = 0;
			leftButton.setBackground(ViewStyleUtils.createBackground(this, leftButton, 0, 0, XYTheme.mainColor, radius));
		}

		{// 设置间距 文字颜色 背景颜色
			ViewStyleUtils.setTextStyle(rightButton, XYTheme.buttonSize, XYTheme.mainColor);
			String strokeColor = XYTheme.transparent;
			float radius = 0;
			rightButton.setBackground(ViewStyleUtils.createButtonBackground(this, rightButton, 0, 0, 1, XYTheme.mainColor, strokeColor, radius, radius, radius, radius));
		}

	}

	/**
	 * Status 0 selects the user agreement and 1 the privacy policy. Each swaps which button is
	 * filled and which is outlined, then calls initWebView to reload. Any other status changes
	 * nothing.
	 */
	protected void checkUserStatus(int status) {

		if (status == 0) {// 用户协议

			agreementType = 0;

			{// 设置间距 文字颜色 背景颜色
				ViewStyleUtils.setTextStyle(leftButton, XYTheme.buttonSize, XYTheme.buttonColor);
				float radius = 0;
				leftButton.setBackground(ViewStyleUtils.createBackground(this, leftButton, 0, 0, XYTheme.mainColor, radius));
			}

			{// 设置间距 文字颜色 背景颜色
				ViewStyleUtils.setTextStyle(rightButton, XYTheme.buttonSize, XYTheme.mainColor);
				String strokeColor = XYTheme.transparent;
				float radius = 0;
				rightButton.setBackground(ViewStyleUtils.createButtonBackground(this, rightButton, 0, 0, 1, XYTheme.mainColor, strokeColor, radius, radius, radius, radius));
			}

			initWebView();

		} else if (status == 1) {// 隐私协议

			agreementType = 1;

			{// 设置间距 文字颜色 背景颜色
				ViewStyleUtils.setTextStyle(rightButton, XYTheme.buttonSize, XYTheme.buttonColor);
				float radius = 0;
				rightButton.setBackground(ViewStyleUtils.createBackground(this, rightButton, 0, 0, XYTheme.mainColor, radius));
			}

			{// 设置间距 文字颜色 背景颜色
				ViewStyleUtils.setTextStyle(leftButton, XYTheme.buttonSize, XYTheme.mainColor);
				String strokeColor = XYTheme.transparent;
				float radius = 0;
				leftButton.setBackground(ViewStyleUtils.createButtonBackground(this, leftButton, 0, 0, 1, XYTheme.mainColor, strokeColor, radius, radius, radius, radius));
			}

			initWebView();
		}

	}

	/**
	 * Has no methods, so the "JS" object registered in initWebView gives page scripts nothing to
	 * call.
	 */
	class JsBridge {
	}

	/**
	 * Applies every setting and both clients again on each call, then loads about:blank before the
	 * page for agreementType, so the page shown before does not stay on screen while the next one
	 * loads.
	 */
	private void initWebView() {

		WebSettings ws = webView.getSettings();
		// 支持放大缩小
		ws.setSupportZoom(true);

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setLoadsImagesAutomatically(true);

		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setAllowFileAccess(true); // 允许访问文件
		// 8388608 bytes is 8 × 1024 × 1024, an 8 MiB limit.
		ws.setAppCacheMaxSize(8388608);
		// 启用shezhi javascript
		ws.setJavaScriptEnabled(true);

		if (Build.VERSION.SDK_INT >= 17) {
			ws.setMediaPlaybackRequiresUserGesture(false);
		}
		// 禁止文件URL中的脚本访问其他文件或来源
		if (Build.VERSION.SDK_INT > 16) {
			ws.setAllowFileAccessFromFileURLs(false);
			ws.setAllowUniversalAccessFromFileURLs(false);
		}
		webView.addJavascriptInterface(new JsBridge(), "JS");

		ws.setAppCachePath(this.getFilesDir().getAbsolutePath());

		/** 获取手机屏幕的信息 */
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		/** 根据手机屏幕信息设置WebView缩放属性 */
		if (dm.densityDpi == 120) {
			ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (dm.densityDpi == 160) {
			ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (dm.densityDpi == 240) {
			ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		configureCache(ws);
		configureWindows(ws);

		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
		webView.loadUrl("about:blank");
		SdkLog.debug("url", pageUrl);
		// Without settings the view stays blank for every type, including type 3, whose URL comes
		// from the intent.
		if (XYSdkPresenter.settings == null) {
			return;
		}
		if (agreementType == 0) {
			String urlUser = XYSdkPresenter.settings.agreementUrl;
			webView.loadUrl(urlUser);
		} else if (agreementType == 1) {
			String urlPrivacy = XYSdkPresenter.settings.privacyUrl;
			webView.loadUrl(urlPrivacy);
		}

		else if (agreementType == 2) {
			String fcmurl = XYSdkPresenter.settings.fcmurl;
			webView.loadUrl(fcmurl);
		} else if (agreementType == 3) {
			webView.loadUrl(pageUrl);
		}
	}

	/**
	 * Turns on the same storage flags again and passes the cache directory as the app-cache path.
	 */
	private void configureCache(WebSettings settings) {
		settings.setDomStorageEnabled(true); // 打开本地DOM存储
		settings.setDatabaseEnabled(true); // 打开数据库本地存储
		settings.setAppCacheEnabled(true); // 打开缓取API
		settings.setAppCachePath(this.getCacheDir().getAbsolutePath());
	}

	/**
	 * JavaScript may ask for new windows, but with multiple-window support off no separate window
	 * is created.
	 */
	private void configureWindows(WebSettings settings) {
		// 禁用屏幕多窗口支持
		settings.setSupportMultipleWindows(false);
		// 启用JavaScript自动打开窗口的支持
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: with slot 0 at 0, a press at 5000 ms differs by 5000, so it is stored and
		// handled as a single back. A second press at 5600 ms differs by 600 (< 1000), so the
		// activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressTimes[1] = SystemClock.uptimeMillis();
			if (backPressTimes[1] - backPressTimes[0] < 1000) {
				super.onBackPressed();
				finish();
			} else {
				backPressTimes[0] = backPressTimes[1];
				if (webView.canGoBack()) {
					// The cache mode is set before goBack so the earlier page is fetched again
					// rather than served from cache. It stays in force for later loads.
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

					webView.goBack();
				} else {
					finish();
				}
				return true; // 已处理
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@SuppressLint("NewApi")
	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		// Ignores other request codes and the case where no array callback is waiting.
		if (requestCode != 12202 || uploadCallbackArray == null) {
			return;
		}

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

			// When both are present, the single data URI replaces the clip list. On cancel or when
			// no data comes back, results stays null and the callback receives null.
			if (dataString != null) {
				results = new Uri[] { Uri.parse(dataString) };
			}
		}

		uploadCallbackArray.onReceiveValue(results);
		// Cleared after one delivery, so a later chooser result cannot reach a callback that has
		// already been answered.
		uploadCallbackArray = null;
	}

	/**
	 * Static, so a pending callback is shared by every instance. onActivityResult checks the array
	 * form first.
	 */
	static ValueCallback<Uri> uploadCallback;
	static ValueCallback<Uri[]> uploadCallbackArray;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// result is only used by the single-URI callback; the array path reads the intent itself.
		if (requestCode == 12202) {
			Uri result = (intent == null || resultCode != RESULT_OK)
					? null
					: intent.getData();

			if (uploadCallbackArray != null) {
				XYUserAgreementPrivacyActivity.this.handleFileChooserResult(
						requestCode, resultCode, intent);
			} else if (uploadCallback != null) {

				uploadCallback.onReceiveValue(result);
				uploadCallback = null;
			}
		}
	}

	/**
	 * Opens a chooser for picking an image.
	 */
	public static void openFileChooser(Activity activity) {
		// Uses request code 12202 on the given activity, so the pick reaches the handlers here
		// only when that activity is an instance of this class.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(
				Intent.createChooser(intent, "Image Chooser"), 12202);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is removed from its parent before destroy, then reset to a blank page,
		// stopped and stripped of its clients. The field is nulled so later calls skip this block.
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
}
