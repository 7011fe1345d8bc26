/*
 * Wraps GismSDK reporting; init sets the initialized flag, and every method except reportRegister
 * and registerByMobile does nothing until it is set. Each library call's exceptions are caught and
 * printed. createRole skips repeated role reports through lastRoleId, which RoleIdResetTask clears
 * five seconds after each call.
 */
package com.xy.common.xysdk.util;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.event.CustomGismEvent;

public class UcReport {

	/**
	 * The uid of the last reported role, or empty; shared with RoleIdResetTask.
	 */
	static String lastRoleId = "";
	private static boolean initialized = false;

	public static void init(Application application, String aid, String appName) {
        SdkLog.log("UC init");
		initialized = true;
		try {
			// Channel joins StringUtils.appid and aid with a hyphen, unlike the underscore used by
			// ToutiaoReport.
			GismSDK.init(GismConfig.newBuilder(application).appID(aid).appName(appName)
					.appChannel(StringUtils.appid +"-"+ StringUtils.aid).build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public static void launchApp() {
		if (initialized) {
			try {
                SdkLog.log("上报uc launchApp");
				GismSDK.onLaunchApp();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	public static void exitApp() {
		if (initialized) {
			try {
                SdkLog.log("上报uc exitApp");
				GismSDK.onExitApp();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void createRole(String uid) {
		if (initialized) {
			try{
                SdkLog.log("上报uc创角数据 = " + uid);
				// Example: createRole("42") twice within 5 s reports once; the second call only
				// clears lastRoleId, so a third call reports again.
				if(!TextUtils.equals(lastRoleId, uid)){
					CustomGismEvent.Builder createRole = GismEventBuilder.onCustomEvent().action("createRole")
							.putKeyValue("uid", uid);
					GismSDK.onEvent(createRole.build());
					lastRoleId = uid;
				}else{
					lastRoleId = "";
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Scheduled after every call, matching or not, on the calling thread's looper; the
			// thread needs a Looper or new Handler() throws.
			new Handler().postDelayed(new RoleIdResetTask(), 5000);
		}
	}

	public static void reportPay(String price){
		if (initialized) {
            SdkLog.log("上报uc支付数据 " + price);
			try {
				// Float.parseFloat turns "6.5" into 6.5; a non-numeric price is caught and nothing
				// is reported.
				GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true)
						.payAmount(Float.parseFloat(price)).build());
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void registerByMobile() {
		reportRegister("mobile");
	}

	public static void reportRegister(String registerType){
        SdkLog.log("上报uc appUCRegister");
		try {
			GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true)
					.registerType(registerType).build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
