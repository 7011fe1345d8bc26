/*
 * Fills ToastFactory-made toasts with text and shows them at bottom centre or at a given position,
 * optionally with an icon picked by type. Only the latest type-0 toast is remembered, so showTip
 * can cancel the previous tip before showing a new one. showLoading and hideLoading only hand off
 * to ToastFactory's initToasts and releaseToasts.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.ToastBuilder;
import com.xy.common.xysdk.ToastFactory;
import com.xy.common.xysdk.util.ResourceHelper;

public class ToastUtils {
	
	/**
	 * A null context or info shows nothing; the text goes into the layout's tv_content only if
	 * that view exists.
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
		// Default placement: bottom centre with a y offset of 100.
		showToastAt(context, info, Gravity.BOTTOM | Gravity.CENTER, 0, 100);
	}
	
	/**
	 * 网络异常
	 */
	public static void showNetworkError(Context context) {
		showToast(context, "网络异常，请检查网络连接");
	}
	
	public static void showLoading(Activity activity) {
		ToastFactory.initToasts(activity);
	}
	
	public static void hideLoading() {
		ToastFactory.releaseToasts();
	}

	// Icons for type 1 hint, 2 error, 3 success; a tip (type 0, showTip) has none.
	private static final String[] TYPE_ICONS = {"xyyou_toast_hint", "xyyou_toast_error", "xyyou_toast_success"};
	// The tip on screen: a new tip replaces it.
	private static ToastBuilder tip;

	public static void show(Context context, String info, int type) {
		if (context == null || info == null) return;
		ToastBuilder toast = ToastFactory.createToast(context);
		View view = toast.getView();
		TextView tv_content = (TextView) view.findViewById(ResourceHelper.lookupResId(context, "id", "tv_content"));
		if (tv_content != null) tv_content.setText(info);
		ImageView icon = (ImageView) view.findViewById(ResourceHelper.lookupResId(context, "id", "xyyou_iv_toast_icon"));
		if (icon != null) {
			// Only types 1 to 3 index TYPE_ICONS, e.g. type 2 gives TYPE_ICONS[1], the error icon;
			// type 0 or 5 hides the icon, so the index stays within 0..2.
			boolean typed = type >= 1 && type <= 3;
			icon.setVisibility(typed ? View.VISIBLE : View.GONE);
			if (typed) icon.setImageResource(ResourceHelper.lookupResId(context, "drawable", TYPE_ICONS[type - 1]));
		}
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 100).show();
		// Only type 0 is remembered, so cancelToast reaches the last tip shown.
		if (type == 0) tip = toast;
	}

	public static void showTip(Context context, String info) {
		// Cancelling first keeps at most one tip from showTip on screen.
		cancelToast();
		show(context, info, 0);
	}

	public static void cancelToast() {
		if (tip != null) {
			tip.cancel();
			// Clearing the field makes a second cancelToast do nothing.
			tip = null;
		}
	}
}
