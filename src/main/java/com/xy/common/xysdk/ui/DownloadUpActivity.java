/*
 * Shows an update dialog that the user cannot cancel, and leads them from an update prompt through
 * a storage-permission check and a download with progress. It ends on either an install prompt or
 * a failure screen with a retry action. The download URL and checksum are kept in StringUtils
 * static fields, so the permission callback and a recreated activity can reach them. The action
 * button's text is saved across recreation, and when it matches the install label, onCreate
 * reopens straight on the install prompt. A Timer posts to a main-thread Handler every 4 seconds,
 * and a connectivity receiver is registered only between onResume and onPause. When tipsData is
 * present, it supplies the tip text and decides which page openTipPage opens.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.UpdateDownloader;
import com.xy.common.xysdk.data.UpdateTipsData;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.PermissionUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.XY_SpringProgressView;
import com.ys.soul.Soul;

import java.util.Timer;

public class DownloadUpActivity extends BaseControlActivity {
	NetworkListeningBroadcastReceiver networkReceiver;
	public UpdateDownloader downloader;
	/**
	 * Set to true in startDownload and read by the network receiver to decide whether a lost
	 * connection warrants a toast; nothing shown here sets it back to false.
	 */
	public boolean isDownloading;
	String[] tips;
	TextView percentText;
	XY_SpringProgressView progressView;
	private TextView titleText;
	TextView contentText;
	TextView problemText;
	TextView sizeText;
	private TextView contextText;
	private TextView contextOneText;
	private TextView retryText;
	private RelativeLayout mainLayout;
	private RelativeLayout downloadingLayout;
	private RelativeLayout showTextLayout;
	private View dialogView;
	private TextView actionButton;
	private View backgroundView;

	Context context;

	AlertDialog updateDialog;

	static AlertDialog sharedDialog;
	private String pendingText;
	/**
	 * Holds the action-button text restored from saved state; onCreate only compares it with the
	 * install label, and it stays empty on a fresh launch.
	 */
	private String action;

	Timer timer;

	UpdateTipsData tipsData;

	int tickCount;
	/**
	 * Static, so one value is shared by every instance of this activity; each startDownload call
	 * overwrites it with the current wall-clock time in milliseconds.
	 */
	static long downloadStartTime;

	public DownloadUpActivity() {
		this.networkReceiver = new NetworkListeningBroadcastReceiver();
		this.isDownloading = false;
		// Three fixed tip lines are prepared in the constructor, before onCreate runs, so they
		// exist before the dialog and its timer are built.
		this.tips = new String[] { "马不停蹄更新中，快乐游戏马上来！", "建议wifi环境更新下载游戏~", "更新遇到问题，可以联系客服哦！" };
		this.updateDialog = null;
		this.pendingText = "";
		this.action = "";
		this.tipsData = null;
		this.tickCount = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.lookupResId(this, "layout",  "activity_download_up"));
		context = this;

		// On recreation, the saved button text and URL win over the intent; on a fresh launch,
		// action keeps its empty default and so can never match the install label.
		if (savedInstanceState != null) {
			action = savedInstanceState.getString("action");
			StringUtils.downloadUrl = savedInstanceState.getString("downloadUrl");
		} else {
			StringUtils.downloadUrl = getIntent().getStringExtra("downloadUrl");
		}
		// The checksum is not saved in the bundle and is read from the intent both times, which
		// relies on the recreated activity getting the same launch intent back.
		StringUtils.fileMd5 = getIntent().getStringExtra("fileMd5");
		// Must run before either branch below, because showInstallPrompt and showUpdateDialog both
		// use the views it inflates and looks up.
		initDialog();
		// The literal must match the label set in showInstallPrompt; if either one changes alone,
		// a recreated activity falls back to the update prompt.
		if (TextUtils.equals("点击安装", action)) {
			showInstallPrompt();
			// Gives the install step a downloader again after recreation; start is not called, so
			// no download begins here.
			downloader = new UpdateDownloader(context,
					 StringUtils.downloadUrl,  context.getResources().getString(ResourceHelper.lookupResId(context, "string", "xyyou_download_title")), "", StringUtils.fileMd5);
			if (updateDialog != null) {
				updateDialog.show();
				updateDialog.setContentView(dialogView);
			}
		} else {
			// Covers a fresh launch and any saved text other than the install label, such as the
			// retry label.
			showUpdateDialog(StringUtils.downloadUrl, StringUtils.fileMd5);
		}
		// Runs on every onCreate, including recreation, so the tips are fetched again each time.
		requestUpdateTips();
		SdkLog.logError("DownloadUpActivity is onCreate" + StringUtils.downloadUrl);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The button text serves as the state marker that onCreate checks; actionButton is only
		// set inside initDialog, so this needs onCreate to have completed.
		outState.putString("action", actionButton.getText().toString());
		outState.putString("downloadUrl",  StringUtils.downloadUrl);
		super.onSaveInstanceState(outState);
	}

	private void initDialog() {
		// updateDialog is null only on the first call per instance, so views, styling, listeners
		// and the timer are set up exactly once.
		if (updateDialog == null) {
			updateDialog = new AlertDialog.Builder(context).create();
			// Back presses and touches outside the dialog do not dismiss it, so the user can leave
			// only through the dialog's own actions.
			updateDialog.setCancelable(false);
			// A transparent window background keeps the default dialog frame from showing around
			// the rounded background that ViewStyleUtils draws on mainLayout.
			updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialogView = LayoutInflater.from(context).inflate(ResourceHelper.lookupResId(context, "layout", "xyyou2_update_cancel"), null);
			backgroundView = dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_view_bg_update"));
			mainLayout = (RelativeLayout) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_rl_mainUI_update"));
			downloadingLayout = (RelativeLayout) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_rl_downloading_update"));
			showTextLayout = (RelativeLayout) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_rl_showtext_update"));
			percentText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_percent_update"));
			progressView = (XY_SpringProgressView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_progress_update"));
			titleText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_title_update"));
			contentText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_content_update"));
			problemText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_problem_update"));
			sizeText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_size_update"));
			contextText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_context_update"));
			contextOneText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_context_updateone"));
			retryText = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_tv_download_try"));
			actionButton = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_btn_action_update"));

			ConnectivityManager manager = (ConnectivityManager)((Activity)context).getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo= manager.getActiveNetworkInfo();
			// no active network means no mobile network either
			if(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				contextText.setText("当前为移动网络，");
				contextOneText.setText("建议连WIFI后立即更新。");
			}else {
				contextText.setText("游戏发现【新版本】");
				contextOneText.setText("立即更新，即刻畅玩~" );
			}

			mainLayout.setBackground(ViewStyleUtils.createBackground(context, mainLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
			ViewStyleUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
			ViewStyleUtils.setTextStyle(contentText, XYTheme.buttonSize, XYTheme.supportColor);
			ViewStyleUtils.setTextStyle(contextText, XYTheme.loginTipSize, XYTheme.mainColor);
			ViewStyleUtils.setTextStyle(contextOneText, XYTheme.loginTipSize, XYTheme.mainColor);
			ViewStyleUtils.setTextStyle(percentText, XYTheme.buttonSize, XYTheme.mainColor);
			ViewStyleUtils.setTextStyle(problemText, XYTheme.buttonSize, XYTheme.secondaryColor);
			ViewStyleUtils.setTextStyle(sizeText, XYTheme.buttonSize, XYTheme.secondaryColor);
			ViewStyleUtils.setTextStyle(actionButton, XYTheme.buttonSize, XYTheme.buttonColor);
			ViewStyleUtils.setTextStyle(retryText, XYTheme.buttonSize, XYTheme.secondaryColor);
			actionButton.setBackground(ViewStyleUtils.createBackground(context, actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));

			// Progress values passed to the view are on a 0 to 100 scale.
			progressView.setMaxCount(100.0f);
			// The timer is started here, inside the one-time guard, so each instance schedules
			// only one Timer; onDestroy cancels it.
			startTimer();
			problemText.setOnClickListener(new DownloadUpClickListener(this));
			retryText.setOnClickListener(new DownloadUpClickListener2(this));
		}
	}

	private void showUpdateDialog(String aurl,String aFileMD5) {
		SdkLog.logError("dialog is showUpdateDialog");
		// Does nothing if the dialog is already visible, so the title, label and click listener
		// are not replaced while it is showing.
		if (!updateDialog.isShowing()) {
			SdkLog.logError("dialog is not showing");
			titleText.setText("游戏更新提示");
			actionButton.setText("立即更新");
			actionButton.setOnClickListener(new DownloadClickListener(this, aurl,aFileMD5));
			updateDialog.show();
			// AlertDialog builds its own layout when it is first shown, so the custom view is set
			// after show() to replace it.
			updateDialog.setContentView(dialogView);
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The callback carries no URL or checksum, so the download is started from the StringUtils
		// static fields that onCreate filled.
		if (PermissionUtils.onPermissionResult(this, requestCode, permissions, grantResults) == 0) {
			startDownload(StringUtils.downloadUrl, StringUtils.fileMd5);
		}
	}

	final void checkPermissionAndDownload(final Activity activity, final String url, final String fileMD5) {
		// When requestPermission returns 0, the download starts at once; otherwise the request is
		// pending under code 4098 and continues in onRequestPermissionsResult.
		if (PermissionUtils.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", 4098) == 0) {
			startDownload( url, fileMD5);
		}
	}

	private void startDownload(final String url, String fileMD5) {
		isDownloading = true;
		downloadStartTime = System.currentTimeMillis();
		// The progress area is shown and the text area hidden. Each call creates a new downloader,
		// replacing the earlier reference.
		downloadingLayout.setVisibility(View.VISIBLE);
		showTextLayout.setVisibility(View.GONE);
		titleText.setText("游戏正在更新中");
		retryText.setVisibility(View.VISIBLE);
		downloader = new UpdateDownloader(context, url,
				context.getResources().getString(ResourceHelper.lookupResId(context, "string", "xyyou_download_title")), "", fileMD5);
		// The listener is attached before start() so that it sees the download's events from the
		// beginning.
		downloader.listener = new PackUpdateListener(this, url, fileMD5);
		downloader.start();
	}

	final void showInstallPrompt() {
		// Switches the dialog from the progress area to the text area and sets the button label
		// that onSaveInstanceState saves and onCreate checks.
		downloadingLayout.setVisibility( View.GONE);
		showTextLayout.setVisibility(View.VISIBLE);
		titleText.setText("游戏下载完毕");
		actionButton.setText("点击安装");
		// The tip text replaces the layout's default retry text only when the tips string is
		// non-empty.
		if (tipsData != null && !TextUtils.isEmpty(tipsData.tips)) {
			retryText.setText(tipsData.tips);
		}
		contextText.setText("游戏下载完成");
		contextOneText.setText("请点击【立即安装】");
		actionButton.setOnClickListener(new DownloadUpClickListener3(this));
	}

	final void showDownloadFailed(String aUrl,String aFileMd5,int totalSize,int diskspace){
		downloadingLayout.setVisibility( View.GONE);
		showTextLayout.setVisibility(View.VISIBLE);
		titleText.setText("游戏更新提示");
		actionButton.setText("重新尝试");
		if (tipsData != null && !TextUtils.isEmpty(tipsData.tips)) {
			retryText.setText(tipsData.tips);
		}
		// Only a value of exactly 1 picks the storage-space message; any other value, for example
		// 0 or 2, shows the general download-failure message.
		if(diskspace == 1){
			contextText.setText("可用存储空间不足，");
			contextOneText.setText("请检查存储空间");
		} else{
			contextText.setText("下载失败，请检查");
			contextOneText.setText("【下载环境】或【联系客服】");
		}
		// The retry listener gets the failure details and the original URL and checksum, so it
		// does not depend on the static fields.
		actionButton.setOnClickListener(new DownloadClickListener2( this,diskspace,totalSize,aUrl,aFileMd5));
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkLog.logError("onResume...");
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered in onResume and unregistered in onPause so that each registration has a
		// matching unregister; adding or removing either call on its own breaks that pairing.
		registerReceiver(networkReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkLog.logError("onPause...");
		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onDestroy() {
		// The Timer runs on its own thread and would keep posting to the Handler after the
		// activity is gone unless it is cancelled here.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	final void openTipPage() {
		// Type "2" opens the in-app web page at link, type "3" opens the notice window at
		// notice_url, and anything else, or no tips at all, opens the service screen.
		if(tipsData != null && tipsData.type.equals("2")){
			Intent sIntent = new Intent(context, DownloadUpTipWebActivity.class);
			sIntent.putExtra("url",tipsData.link);
			// The intent is built first but launched only when the address is non-empty; otherwise
			// a toast asks the user to contact support.
			if(TextUtils.isEmpty(tipsData.link)){
				ToastUtils.show(context, "跳转页面异常，请联系客服",2);
			}else {
				context.startActivity(sIntent);
			}
		}else if(tipsData != null && tipsData.type.equals("3")){
			Intent sIntent = new Intent(context, DownloadUpTipWindowtActivity.class);
			sIntent.putExtra("url",tipsData.notice_url);
			if(TextUtils.isEmpty(tipsData.notice_url)){
				ToastUtils.show(context, "跳转页面异常，请联系客服",2);
			}else {
				context.startActivity(sIntent);
			}
		}else{
			context.startActivity(new Intent(context,  XYServiceActivity.class));
		}
	}

	/**
	 * An inner class, so it reads the enclosing activity's isDownloading to decide whether to
	 * warn.
	 */
	public class NetworkListeningBroadcastReceiver extends BroadcastReceiver
	{
		Context context;
		boolean networkStatus;
		public NetworkListeningBroadcastReceiver() {
			this.networkStatus = false;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			SdkLog.logError("onReceive...");
			// The receiving context is stored because checkNetwork needs it to get the
			// connectivity service.
			this.context = context;
			if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				this.checkNetwork();
			}
		}

		private void checkNetwork() {
			ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// A null active network means no connection; the toast appears only while a download
			// is in progress, and otherwise the change is just logged.
			if (activeNetInfo == null) {
				SdkLog.logError("Network is inavailable");
				if (DownloadUpActivity.this.isDownloading) {
					ToastUtils.show(context, "网络异常，请检查网络连接", 2);
				}
			} else {
				// Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI; both branches
				// only log, and networkStatus is read here but never changed.
				if (activeNetInfo.getType() == 0) {
					SdkLog.logError("Network is TYPE_MOBILE" + "  isDownLoadStart:" + DownloadUpActivity.this.isDownloading + "||networkStatus:" + this.networkStatus);
				}
				if (activeNetInfo.getType() == 1) {
					SdkLog.logError("Network is TYPE_WIFI");
				}
			}
		}
	}
	public void requestUpdateTips() {
		StringBuilder localBuilder = new StringBuilder();
		// The request address goes through StringUtils.AESencryption with a fresh, empty builder,
		// and the asynchronous response is handed to UpdateTipsJsonCallback together with this
		// activity and a type token.
		Soul.loopGet(StringUtils.AESencryption(this.context, localBuilder, "https://sdk.example/sdkv3/forcedupdate/getUpdateTips"))
				.execute(new UpdateTipsJsonCallback(this, new DownloadUpRespTypeToken(this), context));
	}
	private void startTimer() {
		// The Handler is bound to the thread that calls startTimer, which is the main thread via
		// onCreate, so TipsRotateHandler runs on the UI thread even though the Timer fires on its
		// own thread.
		Handler mHandler = new Handler(new TipsRotateHandler(this));
		this.timer = new Timer();

		// The first run comes after 5 ms, then one run every 4000 ms until onDestroy cancels the
		// timer.
		this.timer.schedule(new HandlerTimerTask(this, mHandler), 5L, 4000L);
	}
}
