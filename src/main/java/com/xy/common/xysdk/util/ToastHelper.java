package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.ToastBuilder;
import com.xy.common.xysdk.ToastFactory;

public class ToastHelper {
	
	/**
	 * Does nothing for a null context or message. If the toast layout has no "tv_content" view,
	 * the toast shows without the text.
	 */
	public static void showToastAt(Context context, String info, int gravity, int offsetX, int offsetY) {
		if(context == null) return;
		if(info == null) return;
		ToastBuilder toast = ToastFactory.createToast(context);
		View view = toast.getView();
		
		TextView tv_content = (TextView) view.findViewById(ResourceHelper.lookupResId(context, "id", "tv_content"));
		if(tv_content != null) {
			tv_content.setText(info);
		}
		
		toast.setGravity(gravity, offsetX, offsetY).show();
	}
	
	public static void showToast(Context context, String info) {
		// Default position is bottom centre, 100 px above the bottom edge.
		showToastAt(context, info, Gravity.BOTTOM | Gravity.CENTER, 0, 100);
	}
	
	/**
	 * 网络异常
	 */
	public static void showNetworkError(Context context) {
		showToast(context, "网络异常，请检查网络连接");
	}
	
	/**
	 * Loading here only initialises and releases ToastFactory state; it shows no dialog.
	 */
	public static void showLoading(Activity activity) {
		ToastFactory.initToasts(activity);
	}
	
	public static void hideLoading() {
		ToastFactory.releaseToasts();
	}
}
