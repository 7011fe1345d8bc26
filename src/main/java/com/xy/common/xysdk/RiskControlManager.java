/*
 * Single entry point to the risk-control flow. It sets up the anti-fraud SDK, asks the server for
 * a risk verdict on an account action, and shows a captcha or requests a mobile code as the
 * verdict requires. riskCheck stores the caller's context, callback, account and action on the one
 * instance. The response and captcha callbacks read those fields and write back the bound mobile,
 * request id and risk level, so later calls act on the most recent riskCheck. The open captcha
 * dialog is also a shared field, closed and cleared by those callbacks.
 */
package com.xy.common.xysdk;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;

import java.util.List;

public class RiskControlManager {
    private static RiskControlManager sInstance;
    private String organization = "";
    private String appId = "";
    private String publicKey = "";

    public String getRiskKey() {
        return riskKey;
    }

    /**
     * Bound mobile from the last risk check. It is cleared at each riskCheck and used as the
     * destination by sendMobileCode.
     */
    String riskKey = "";
    private View dialogView;
    AlertDialog dialog;

    public String getAccount() {
        return account;
    }

    String account = "";
    String platform = "";
    /**
     * Raw risk level from the last risk check, sent back as verify_type when a captcha is
     * verified.
     */
    String verifyType = "";
    Context context;
    String userAction = "";
    String lastRequest = "";
    String deviceId = "";
    RiskControlCallback callback;
    private String mobileType = "";

    public String getMobileType() {
        return mobileType;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static RiskControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new RiskControlManager();
        }
        return sInstance;
    }

    private RiskControlManager() {

    }

    /**
     * Returns the id cached by the server-id callback or by an earlier call. While none is cached,
     * it asks SmAntiFraud on every call.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SmAntiFraud.getDeviceId();
        }
        SdkLog.logError("deviceId = " + deviceId);
        return deviceId;
    }

    public void init(Context context, String organization, String appId, String publicKey) {

        this.organization = organization;
        this.appId = appId;
        this.publicKey = publicKey;
        String pName = getProcessName(context);
        String packageName = context.getPackageName();
        // Only the main process, whose name equals the package name, sets up the SDK. If no
        // process matches the pid, getProcessName returns null and setup is skipped.
        if (packageName.equals(pName)) {//只在主进程里初始化
            //初始化
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            //组织id
            option.setOrganization(this.organization);
            //注册应用id
            option.setAppId(this.appId);
            option.setPublicKey(this.publicKey);
            //指定区域
            option.setArea("bj");
            //注册获取deviceId回调
            SmAntiFraud.registerServerIdCallback(new ServerSmidCallback(this));
            SmAntiFraud.create(context, option);
        }

    }


    public void riskCheck(Context context, String account, String password, String platform, int userAction, RiskControlCallback callback) {
        this.context = context;
        this.callback = callback;
        this.account = account;
        this.platform = platform;
        this.userAction = userAction + "";
        // The password is sent empty when userAction is 3.
        StringBuilder builder = new StringBuilder();
        builder.append("&account=" + account)
                .append("&plat=" + platform)
                .append("&user_action=" + userAction)
                .append("&password=" + (userAction == 3 ? "" : password))
                .append("&device_id=" + getDeviceId());
        // Cleared before the request so a bound mobile from an earlier check doesn't affect this
        // check's mobile code type or destination.
        riskKey = "";
        Soul.loopGet(StringUtils.AESencryption(context, builder, "https://sdk.example/sdkv3/account/riskControl"))
                .execute(new RiskCheckCallback(this, new RiskResponseType(this), context, context, userAction));
    }


    public void trackEvent(String name, String value, MotionEvent event) {
        SmAntiFraud.track(name, value, event);
    }


    //直接show出缺省布局
    public void showCaptcha(Context context) {
        showCaptchaDialog(context, 1);
    }

    private SmCaptchaWebView.ResultListener captchaListener = new CaptchaResultListener(this);

    /**
     * Builds a new non-cancelable dialog on each call and stores it in dialog. The widget uses the
     * organization and app id saved by init.
     */
    public void showCaptchaDialog(Context context, int style) {
        // 定制dialog
        dialog = new AlertDialog.Builder(context).create();
        dialogView = LayoutInflater.from(context).inflate(ResourceHelper.lookupResId(context, "layout", "dialog_xycaptcha"), null);
        ImageView mImgClose = dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_btn_close_captcha"));
        LinearLayout mLlLayoutWebView =
                dialogView.findViewById(ResourceHelper.lookupResId(context, "id", "xy_ll_xywebview_captcha"));
        mImgClose.setOnClickListener(new DialogCloseListener(this));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 初始化webView
        SmCaptchaWebView captchaWebView = new SmCaptchaWebView(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        captchaWebView.setLayoutParams(layoutParams);
        // 创建SmOption
        SmCaptchaWebView.SmOption smOption = new SmCaptchaWebView.SmOption();
        smOption.setOrganization(organization);
        smOption.setAppId(appId);
        // 1 is slide, 2 select and 3 icon_select; any other style leaves the mode unset.
        switch (style) {
            case 1:
                smOption.setMode("slide");
                break;
            case 2:
                smOption.setMode("select");
                break;
            case 3:
                smOption.setMode("icon_select");
                break;
        }
        // 添加验证码并校验
        int code =
                captchaWebView.initWithOption(smOption, captchaListener);
        // An init failure is only logged; the dialog is still shown.
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != code) {
            SdkLog.logError("captcha  init failed:" + code);
        }
        mLlLayoutWebView.addView(captchaWebView);
        dialog.show();
        // Set after show because AlertDialog installs its own layout when first shown, which would
        // replace a view set earlier.
        dialog.setContentView(dialogView);
    }


    /**
     * Returns the name of the running process whose pid matches this one, or null if none does.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppList) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * With userAction 3 the type is left unchanged. With any other action, a bound mobile gives
     * "3". Otherwise userAction 1 gives "2" and the rest give "1".
     */
    void setMobileTypeByAction(int userAction) {//userAction为3时不修改类型

        if (userAction == 3) {

        } else if (!TextUtils.isEmpty(riskKey)) {//有绑定的手机号，则向绑定的手机号发送验证码
            this.mobileType = "3";
        } else if (userAction == 1) {
            this.mobileType = "2";
        } else {
            this.mobileType = "1";
        }
    }


    public void sendMobileCode(Context context, JsonCallback callback) {
        requestMobileCode(context, riskKey, callback);
    }

    /**
     * If reading the platform setting throws, the exception is printed and the request goes out
     * with the fields appended so far. The caller's JsonCallback gets the response directly.
     */
    public void requestMobileCode(Context context, String mobile, JsonCallback callback) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("&mobile=" + mobile)
                    .append("&type=" + mobileType)
                    .append("&account=" + account)
                    .append("&plat=" + XYSdkPresenter.settings.risk_control_plat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Soul.loopGet(StringUtils.AESencryption(context, builder, "https://sdk.example/sdkv3/account/riskSendMobileCode"))
                .execute(callback);
    }


    /**
     * onVerifyResult codes used here: 0 mobile verification passed, 1 mobile verification needed,
     * 2 bound-mobile verification needed. onError gets -1 for server failures, or the captcha
     * widget's own code.
     */
    public interface RiskControlCallback {

        void onError(int code, String message);

        void onVerifyResult(int code);

        void onPassed(String message);
    }

}
