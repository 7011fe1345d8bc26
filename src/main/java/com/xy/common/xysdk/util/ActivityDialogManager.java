/*
 * Shares one loading dialog on the foremost activity and counts the tasks waiting on it in
 * dialogCount. executeTask records a task, raises the count, restarts a 30-second reset timer and
 * shows the dialog. releaseLoading lowers the count and dismisses the dialog only when the count
 * reaches zero. BackKeyListener and CountdownResetTimer zero the count before releasing, so the
 * dialog closes at once. All state is static.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import java.util.ArrayList;

/**
 * Activity对话框管理
 */
public class ActivityDialogManager {

	/**
	 * loading对话框 
	 */
	private static Dialog loadingDialog;
	
	/** 当前最前面的Activity */
	public static Activity currentActivity;

	/**
	 * Number of tasks holding the loading dialog open; releaseLoading clamps it back to 0 whenever
	 * it goes negative.
	 */
	static int dialogCount;
	
	private static CountDownTimer timer;

	/** dialogCount重置计时器 */
	private static CountDownTimer resetTimer;

	static ArrayList<EventPath> pendingTasks;
	
	static ArrayList<EventPath> savedTasks;
	
	/** Activity栈  */
	private static ArrayList<Activity> activityStack;
	
	/**
	 * 获取最前端的Activity
	 */
	public static Activity getTopActivity() {
		if (null != currentActivity && !currentActivity.isFinishing()) {
			return currentActivity;
		} else {
			return (activityStack != null && activityStack.size() > 0) ? activityStack.get(activityStack.size() - 1) : null;
		}
	}
	
	/**
	 * 记录任务并在最前端的Activity上显示loading
	 */
	public static void executeTask(EventPath evTask) {
		Activity rootActivity = getTopActivity();
		if (null != rootActivity && !rootActivity.isFinishing()) {
			// Climbs getParent to the outermost activity, so an embedded child activity does not
			// own the dialog.
			while (rootActivity.getParent() != null){
				rootActivity = rootActivity.getParent();
			}
			addPendingTask(evTask);
			increaseDialogCount();
			showLoading(rootActivity);
		}
	}
	

	
	/**
	 * 显示loading
	 */
	public static void showLoading(Activity activity) {
		try {
			// Built only once: later calls reuse it with its first owner, whatever activity they
			// pass, until releaseLoading clears it.
			if (null == loadingDialog) {
				loadingDialog = ProgressDialogFactory.createLoadingDialog(activity, "");
				loadingDialog.setCancelable(false);
				loadingDialog.setOwnerActivity(activity);
				loadingDialog.setOnKeyListener(keyListener);
			}
			if (null != loadingDialog) {
				if (!loadingDialog.isShowing()) {
					Activity ownerActivity = loadingDialog.getOwnerActivity();
					if (ownerActivity != null && !ownerActivity.isFinishing()){
						loadingDialog.show();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static void addPendingTask(EventPath evTask) {
		if (null == pendingTasks) {
			pendingTasks = new ArrayList<EventPath>();
		}
		if (evTask != null) {
			pendingTasks.add(evTask);
		}
	}
	
	private static DialogInterface.OnKeyListener keyListener = new BackKeyListener();
	
	/**
	 * 重启dialogCount重置计时器
	 */
	public static void restartResetTimer() {
		if(resetTimer != null) {
			resetTimer.cancel();
			resetTimer = null;
		}
		// Cancelling first leaves only one timer live, so onFinish fires 30 s after the most
		// recent task began.
		resetTimer = new CountdownResetTimer(30000, 30000);
		resetTimer.start();
	}
	
	private static void increaseDialogCount() {
		restartResetTimer();
		dialogCount++;
	}
	
	private static void decreaseDialogCount() {
		dialogCount--;
	}
	
	/**
	 * 释放loading
	 */
	public static void releaseLoading() {
		decreaseDialogCount();
		// Example: two executeTask calls give 2; the first release gives 1 and the dialog stays,
		// and the second gives 0 and it closes.
		if(dialogCount <= 0) {
			dialogCount = 0;
			try {
				if (null != loadingDialog) {
					Activity ownerActivity = loadingDialog.getOwnerActivity();
					if (ownerActivity != null && !ownerActivity.isFinishing()) {
						loadingDialog.dismiss();
					}
				}
				// Cleared even when the owner is finishing and dismiss is skipped, so the next
				// showLoading builds a new dialog.
				loadingDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
