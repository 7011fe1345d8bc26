/*
 * Holds the SDK's process-wide state in public static fields that other screens read and write
 * directly; init() resets only a few of them. Outgoing requests take one path: the caller's query
 * fragment goes through AESencryption(Context, ...), which appends the shared app and device
 * parameters, then through AESencryption(String, String), which encrypts it under a timestamp and
 * builds the GET URL that Soul.loopGet sends with a callback object. Because those parameters read
 * appid, aid, oaid and XYSdkPresenter's fields, a request sent before they are set carries empty
 * or default values.
 */
package com.xy.common.xysdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xy.common.xysdk.Interface.CaptchaVerifyCallback;
import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.Interface.XY2UserAgreementCallback;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.ys.soul.Soul;

import java.net.URLEncoder;
import java.util.Random;

/**
 * Shared SDK state, the request crypto (url?t=&o=), device/time helpers and the small report flows.
 */
public class StringUtils {
    /**
     * appid, aid and oaid start as "" so an early request carries empty values rather than the
     * text null; String fields with no initialiser start null.
     */
    public static String appid = "", aid = "", channelLock = "", appVersionName = "", imei = "", oaid = "";
    /**
     * isSimulatorid is a string flag, "0" by default, sent as it is as is_simulator.
     */
    public static String bdVid = "", desginId = "", xattach = "", isSimulatorid = "0", total_memory, run_memory;
    public static String sid, roleId, roleName, account, changName, downloadUrl, fileMd5, remainingamount;
    public static String payTips = "", timeTips = "", touristsTime = "";
    public static String realname = "", realcard = "", realnameremindcopywriter, agestatus = "";
    public static String bindPhone, loginPhone, pwdPhone, isbang, isetpass = "", islogin, ismodify;
    public static String onekeyusername, onekeypassword;
    public static int antiAddictionType, antiAddictionLoginType, unsmz_limit_login, loginType, realnamerules;
    public static long startTime, endTime;
    public static boolean isLogined, isOpenisclick, isPayAction, isAminorID, isFromManger, isRealName, isHideLogin;
    public static boolean isOneClickLogin, isHadHistoryAccount, isUserAgreem, isNewUserAgreem, isLoginShowWindow;
    public static boolean isPayShowWindow, isFloatBallShowWindow, isHideFloat, isHadShake, isShowHideView;
    /**
     * isCheckSimulator and isnewonlineTimeMi (next line) default to true; every other boolean here
     * starts false.
     */
    public static boolean isMobileShakeActivity, isSimulator, isCheckSimulator = true, isLandScape;
    public static boolean islimit_loginone, isnewonlineTimeMi = true, ispayAntiAddiction, isrefreshUi, tips;
    public static boolean isAccountCancel;
    public static Activity gameActivity, payActivity, addictionLoginActivity;
    public static XY2LoginCallBack loginCallBack;
    public static XY2CodeCallback codeCallback;
    public static XY2UserAgreementCallback xy2UserAgreementCallback;
    public static CaptchaVerifyCallback xy2SlidingCallback;
    public static String[] permissionsREAD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The same constant feeds both AESencryption and AESdecrypt, so decryption succeeds only with
     * this key plus the t that went with the ciphertext.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";
    /**
     * Time of the last click isFastClick accepted, in milliseconds; it starts at 0, so the first
     * call passes.
     */
    private static long lastClickTime;

    /** Request URL: the caller's parameters plus the common app/device parameters, encrypted. */
    public static String AESencryption(Context context, StringBuilder params, String url) {
        // Copies the caller's builder, so its contents stay unchanged and it can be reused.
        StringBuilder p = new StringBuilder(params);
        // Refreshes the shared imei field on every request; getIMEI returns the stored id or
        // creates and saves one.
        imei = PreferenceUtils.getIMEI(context);
        put(p, "appid", appid);
        put(p, "aid", aid);
        put(p, "gameid", XYSdkPresenter.gameId);
        // uid is "" while userInfo is null; a uid already present in params takes precedence over
        // this one.
        put(p, "uid", XYSdkPresenter.userInfo != null ? XYSdkPresenter.userInfo.id : "");
        put(p, "equip", imei);
        put(p, "oaid", oaid);
        put(p, "version", "13.69");
        put(p, "model", Build.MODEL + " Android " + Build.VERSION.RELEASE);
        put(p, "is_simulator", isSimulatorid);
        put(p, "xattach", xattach);
        put(p, "etype", "android");
        return AESencryption(p.toString(), url);
    }

    // Adds a common parameter unless the caller already set that key.
    private static void put(StringBuilder p, String key, String value) {
        // Example: params "&uid=7&token=a" contains "&uid=", so uid is not appended again; the
        // second test catches a key at the very start written without a leading '&'. The match is
        // on plain text, so a value containing "&gameid=" would also suppress gameid.
        if (p.indexOf("&" + key + "=") < 0 && p.indexOf(key + "=") != 0) {
            p.append('&').append(key).append('=').append(value);
        }
    }

    /** Request URL for a complete parameter string: url?t=<epoch seconds>&o=<URL-encoded cipher>. */
    public static String AESencryption(String params, String url) {
        // Epoch seconds as text; it is sent in the clear as t and also mixed into the AES key, so
        // whoever holds the key can rebuild the cipher from t.
        String t = "" + System.currentTimeMillis() / 1000;
        try {
            // Base64 output can contain +, / and =, which URLEncoder escapes so the o value
            // survives as a query parameter.
            return url + "?t=" + t + "&o=" + URLEncoder.encode(CryptoUtils.encrypt(params, AES_KEY, t), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On any encryption failure the bare URL is returned with no parameters, and callers
            // still send it.
            return url;
        }
    }

    public static String AESdecrypt(String o, String t) {
        try {
            return CryptoUtils.decrypt(o, AES_KEY, t);
        } catch (Exception e) {
            e.printStackTrace();
            // Null rather than an exception signals an undecryptable o or t; callers must check
            // for it.
            return null;
        }
    }

    public static void showUserAgrement(Activity activity, XY2UserAgreementCallback callback) {
        // Saved before the request goes out, replacing any earlier callback.
        xy2UserAgreementCallback = callback;
        // An empty builder means only the common parameters are sent.
        Soul.loopGet(AESencryption(activity, new StringBuilder(), "https://sdk.example/sdkv3/sdkinit/sdkSettings"))
                .execute(new SettingsCallback(new CommonRespTypeToken(), activity, activity));
    }

    /** Offline report; with exit set, the app ends once the server answers. */
    public static void gameonlineout(Activity activity, String type, String uid, String token, boolean exit) {
        // Values are concatenated as given, without URL encoding, before the whole string is
        // encrypted.
        Soul.loopGet(AESencryption(activity, new StringBuilder("&uid=" + uid + "&token=" + token + "&type=" + type),
                "https://sdk.example/sdkv3/account/onlineOut")).execute(new ExitOnResultCallback(exit, activity));
    }

    public static void openisclick(Context context, String type, String uid, String event, String value) {
        Soul.loopGet(AESencryption(context, new StringBuilder("&type=" + type + "&uid=" + uid + "&event=" + event + "&value=" + value),
                "https://sdk.example/sdkv3/report/event")).execute(new PayLogCallback());
    }

    /** Pre-payment limit check for minors. */
    public static void userPayLimitInfo(Activity activity) {
        // Reads userInfo without a null check, so a logged-in user is required; the amount is
        // XYPayCenter's current payRmb.
        Soul.loopGet(AESencryption(activity, new StringBuilder("&uid=" + XYSdkPresenter.userInfo.id + "&token="
                        + XYSdkPresenter.userInfo.token + "&money=" + XYPayCenter.instance().payRmb),
                "https://sdk.example/sdkv3/profile/userPayLimit"))
                .execute(new AntiAddictionCallback2(new CommonRespListType(), activity, activity));
    }

    /** The one-minute online heartbeat (HeartbeatTimerTask). */
    public static void heartbeat(Context context) {
        // Returns early when logged out, so a call in that state sends nothing.
        if (!isLogined || XYSdkPresenter.userInfo == null) return;
        Soul.loopGet(AESencryption(context, new StringBuilder("&uid=" + XYSdkPresenter.userInfo.id + "&token="
                        + XYSdkPresenter.userInfo.token + "&type=2"), "https://sdk.example/sdkv3/profile/antiAddiction"))
                .execute(new AntiAddictionCallback(new CommonRespType(), context, XYSdkPresenter.userInfo.account, "2"));
    }

    /** Clears the per-flow flags once a real-name or anti-addiction screen closes. */
    public static void init() {
        // Only these five values are reset; other flags, such as isRealName, keep their values.
        isPayAction = false;
        isAminorID = false;
        isFromManger = false;
        ispayAntiAddiction = false;
        antiAddictionType = 0;
    }

    public static boolean isNetworkConnected(Context context) {
        return PreferenceUtils.isNetworkConnected(context);
    }

    public static boolean isMobile(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True only with a SIM in READY state; a missing telephony service gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean getOrentaionLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // checkSelfPermission is available from API 23; an empty array returns true.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    // Memory and storage in MB.
    public static long getTotalMemory(Context context) {
        // Integer division truncates, so 1.9 MB reports as 1.
        return memoryInfo(context).totalMem / (1024 * 1024);
    }

    public static long getAvailMemory(Context context) {
        return memoryInfo(context).availMem / (1024 * 1024);
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long availROMSize() {
        // Free space on the data partition, in MB, truncated.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / (1024 * 1024);
    }

    /** Epoch seconds. */
    public static long getintTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isThanOneHours(long start, long end) {
        // Both values are in seconds, as from getintTime: 1000 to 4600 is 3600, so true.
        return end - start >= 60 * 60;
    }

    /** True (and remembered) when at least intervalMs passed since the last accepted call. */
    public static boolean isFastClick(int intervalMs) {
        long now = System.currentTimeMillis();
        // With intervalMs 500, a call 300 ms after the last accepted one returns false and leaves
        // lastClickTime unchanged, so the interval is measured from the last accepted click.
        if (now - lastClickTime < intervalMs) return false;
        lastClickTime = now;
        return true;
    }

    public static int getNum(int min, int max) {
        // The result lies in [min, max); max must exceed min, because nextInt throws for a bound
        // of zero or less.
        return min + new Random().nextInt(max - min);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Masks an 11-digit phone as 138****1234; other names are returned as they are. */
    public static String getPhone(String phone) {
        // Example: "13812341234" keeps its first 3 and last 4 digits, giving 138****1234.
        return phone != null && phone.length() == 11 ? getString(phone, "****", 3, 4) : phone;
    }

    public static String getString(String s, String mask, int head, int tail) {
        // Returns s unchanged when it is null or too short to keep head + tail characters.
        if (s == null || s.length() < head + tail) return s;
        return s.substring(0, head) + mask + s.substring(s.length() - tail);
    }

    /** Real name with every character but the last masked. */
    public static String stringName(String name) {
        // Each character followed by another becomes '*', so "abc" gives "**c"; a null name
        // throws.
        return name.replaceAll(".(?=.)", "*");
    }

    public static boolean isLegalName(String name) {
        // Needs two or more CJK ideographs; '·' may only sit between two runs of them, so a
        // leading, trailing or doubled dot fails.
        return name.length() > 1 && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    public static boolean isMobileNO(String mobile) {
        // Eleven digits, 1 followed by 3-9: 13812341234 passes, while 12812341234 fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static void copyText(String text, Context context, String toast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip label; the toast is shown after the clip is set.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showToast(context, toast);
    }

    public static void closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
