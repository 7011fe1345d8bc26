/*
 * Login state and entry point: a lazily created singleton plus static fields that hold the host's
 * callback, the current user and the last anti-addiction reply. xyLogin starts a login on a new
 * thread. onLoginSuccess records the user here, in XYSdkPresenter and in StringUtils, saves the
 * account and reports the login. The other request methods build "&uid=..&token=.." style query
 * strings, encrypt them with StringUtils.AESencryption and send them with Soul.loopGet and one
 * callback class per endpoint. The remaining methods open SDK screens through intents, or manage
 * the floating ball and the trial banner.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.AccountApi;
import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XY2AntiAddiction;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.network.RxLoader;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountStore;
import com.ys.soul.Soul;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Login facade: the host's login entry, the post-login requests and the SDK screen openers.
 */
public class XYLoginCenter {

    /** Host hook for a login done outside the SDK (first third-party launch). */
    public interface XYOtherLoginCallback {
        void onLoginSuccess();
    }

    /**
     * Every Soul request in this class builds its URL from this base plus an /sdkv3/ path; the two
     * legacy dialog requests go through NetworkCenter instead.
     */
    private static final String HOST = "https://www.game-sdk.example";
    /**
     * Created by the first call to instance() and never set back to null here, so the state on it
     * lasts as long as the process.
     */
    private static XYLoginCenter instance;

    public static XYLoginCallback callback;
    /**
     * The current session's user: onLoginSuccess sets it, logout nulls it, and getUser,
     * getLoginUser, isLogined, token() and the request helpers read it.
     */
    public static XYUserInfo currentUser;
    public static XY2AntiAddiction antiAddiction;
    public static boolean needsLogin;
    /**
     * Mirrored to the "userLogout" preference as "1" or "0", so the stored value outlives the
     * process.
     */
    public static boolean userLogout;

    // One count for the one-key account reply, one for the settings / one-click step.
    public CountDownLatch initCountDownLatch = new CountDownLatch(2);
    /**
     * Replaced by a fresh count of one on each guest request; the catch path counts it down so
     * that nothing waiting on it blocks when the request cannot be sent.
     */
    public CountDownLatch loginLatch;
    /**
     * Starts empty and is replaced by the saved list in init; saveAccount writes every change back
     * to the preference.
     */
    public ArrayList<XYAccount> accountList = new ArrayList<>();
    public boolean isLoginBusy;
    public boolean isStartLoging;
    public boolean isXYTheme;
    public TextView tv_touristshide;
    public View touristView;
    public Context appContext;
    public XYOtherLoginCallback xyOtherLoginCallback;

    /**
     * synchronized makes sure only one instance is created, even if two threads make the first
     * call at the same time.
     */
    public static synchronized XYLoginCenter instance() {
        if (instance == null) {
            instance = new XYLoginCenter();
        }
        return instance;
    }

    /**
     * Keeps the Activity itself as appContext, not its application context; a null saved list
     * leaves the empty list in place.
     */
    public void init(Activity activity) {
        appContext = activity;
        ArrayList<XYAccount> saved = PreferenceUtils.getAccountList(activity);
        if (saved != null) {
            accountList = saved;
        }
    }

    public void setXyOtherLoginCallback(XYOtherLoginCallback cb) {
        xyOtherLoginCallback = cb;
    }

    public void xyLogin(Context context, XYLoginCallback cb) {
        needsLogin = true;
        // A null callback (the SDK's own calls) keeps the host's one.
        if (cb != null) {
            callback = cb;
        }
        // The thread gets the static callback, so a call with a null cb uses whatever the host set
        // before, which may itself be null.
        new Thread(new LoginStartRunnable(this, context, callback, true)).start();
    }

    public void onLoginSuccess(Context context, XYUserInfo user) {
        // All three holders of the user are set before the account is saved and the request is
        // sent, so code that runs afterwards reads the new user.
        currentUser = user;
        XYSdkPresenter.userInfo = user;
        StringUtils.account = user.account;
        userLogout = false;
        PreferenceUtils.putString(context, "userLogout", "0");
        // Remembered for auto login and the account picker, as the bind-phone and password screens update it.
        if (!TextUtils.isEmpty(user.account) && !TextUtils.equals(user.type, "3")) {
            // Saves the login time in milliseconds and keeps the auto-login token as the alias.
            OneKeyAccount saved = new OneKeyAccount(user.account, user.password, System.currentTimeMillis(), user.id, user.token, user.type);
            saved.setAlias(user.autotoken);
            new AccountStore(context).saveAccount(saved);
        }
        // Uses the account when there is no nickname; e.g. nickName "" and account "abc" give
        // "abc".
        String nickname = !TextUtils.isEmpty(user.nickName) ? user.nickName : user.account;
        Soul.loopGet(StringUtils.AESencryption(context, userParams(user), HOST + "/sdkv3/account/loginSuccess"))
                .execute(new LoginSuccessCallback(this, new LoginSuccessTypeToken(this), context, context, nickname));
    }

    /** The online / anti-addiction check made right after login. */
    public void openisclick(Activity activity, String uid, String type, String event, String nickname) {
        // The token comes from token(): currentUser first, then XYSdkPresenter.userInfo, else an
        // empty string.
        StringBuilder params = new StringBuilder("&uid=" + uid + "&token=" + token() + "&type=" + type);
        Soul.loopGet(StringUtils.AESencryption(activity, params, HOST + "/sdkv3/profile/antiAddiction"))
                .execute(new AntiAddictionCallback(this, new CommonPayloadTypeToken(this), activity, activity, nickname));
    }

    public void getuserstatus(Context context) {
        // bd_vid comes first with no leading "&", and userParams adds its "&uid=..&token=.."; e.g.
        // "bd_vid=v&design_id=d&uid=7&token=t".
        StringBuilder params = new StringBuilder("bd_vid=" + StringUtils.bdVid + "&design_id=" + StringUtils.desginId)
                .append(userParams(currentUser));
        Soul.loopGet(StringUtils.AESencryption(context, params, HOST + "/sdkv3/profile/getUserStatus"))
                .execute(new RealNameCallback(this, new GenericPayloadTypeToken(this), context, context));
    }

    public void getSurPayNum(Context context, String money) {
        Soul.loopGet(StringUtils.AESencryption(context, userParams(currentUser), HOST + "/sdkv3/profile/payTips"))
                .execute(new PayTipsCallback(this, new PayTipsTypeToken(this), context));
    }

    public void getGameOnlineTimeInfo(Context context) {
        Soul.loopGet(StringUtils.AESencryption(context, userParams(currentUser), HOST + "/sdkv3/profile/onlineTimeTips"))
                .execute(new TimeTipsCallback(this, new TimeTipsTypeToken(this), context));
    }

    public void reportLogin(Context context, XYUserInfo user) {
        String url = StringUtils.AESencryption(context, new StringBuilder("&uid=" + user.id + "&from=" + user.from),
                HOST + "/sdkv3/report/login");
        // The encrypted URL is built here, but the request itself is left to LoopQueryRunnable,
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new LoopQueryRunnable(this, url, user));
    }

    public void reportRegister(Context context, XYUserInfo user, String action) {
        Soul.loopGet(StringUtils.AESencryption(context, reportParams(user, action), HOST + "/sdkv3/report/register"))
                .execute(new ChannelReportCallback(this, new LoginCenterRespType(this), user, context));
    }

    /**
     * Same endpoint and parameters as reportRegister; only the callback class and its type token
     * differ.
     */
    public void reportUserAction(Context context, XYUserInfo user, String action) {
        Soul.loopGet(StringUtils.AESencryption(context, reportParams(user, action), HOST + "/sdkv3/report/register"))
                .execute(new ChannelReportRetryCallback(this, new PayLimitInfoTypeToken(this), user, context));
    }

    /**
     * Static and reads no instance state: everything it needs comes in through its arguments.
     */
    public static void getPayUser(Context context, String uid, String from) {
        Soul.loopGet(StringUtils.AESencryption(context, new StringBuilder("&uid=" + uid + "&from=" + from),
                HOST + "/sdkv3/report/payUser")).execute(new PayReportCallback(new PayUserRespType(), from, context));
    }

    public void loginMultiple(Context context, XYUserInfo user) {
        Soul.loopGet(StringUtils.AESencryption(context, userParams(user), HOST + "/sdkv3/account/loginMultiple"))
                .execute(new CenterStringCallback(this));
    }

    /** Sends the role report now, or after a short delay when deferred. */
    public void sendCreateRole(Context context, String account, String password, String phone, String code, String token, boolean deferred) {
        // A deferred call only schedules DelayedLoginTask 2000 ms later on the main looper and
        // sends nothing now.
        if (deferred) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoginTask(this, context, account, password, phone, code, token), 2000);
            return;
        }
        StringBuilder params = new StringBuilder("&account=" + account + "&password=" + password + "&mobile=" + phone
                + "&code=" + code + "&token=" + token);
        Soul.loopGet(StringUtils.AESencryption(context, params, HOST + "/sdkv3/report/createRole"))
                .execute(new LoginCenterStringCallback(this));
    }

    public void logout(Context context) {
        // Needs either a stored game Activity or an Activity as context; otherwise the cast throws
        // ClassCastException.
        Activity activity = StringUtils.gameActivity != null ? StringUtils.gameActivity : (Activity) context;
        // The online-out step runs only when XYSdkPresenter has a user, but the local state below
        // is cleared in every case.
        if (XYSdkPresenter.userInfo != null) {
            activity.runOnUiThread(new OnlineOutRunnable(this, activity));
        }
        StringUtils.isLogined = false;
        currentUser = null;
        userLogout = true;
        PreferenceUtils.putString(context, "userLogout", "1");
        hideFloatball(activity);
        deltouristsToast();
        // Logout ends by starting a new login with the callback that is already set.
        xyLogin(activity, callback);
    }

    public static XYUserInfo getUser() {
        return currentUser;
    }

    public XYUserInfo getLoginUser() {
        return currentUser;
    }

    public boolean isLogined() {
        // Both must hold: a user object, and the StringUtils flag that logout clears.
        return currentUser != null && StringUtils.isLogined;
    }

    public void saveAccount(Context context, XYAccount account) {
        // Matches by account name; a match only replaces its password, so additions made through
        // this method keep each name in the list once.
        for (XYAccount saved : accountList) {
            if (TextUtils.equals(saved.account, account.account)) {
                saved.password = account.password;
                PreferenceUtils.setAccountList(context, accountList);
                return;
            }
        }
        accountList.add(account);
        PreferenceUtils.setAccountList(context, accountList);
    }

    public void saveLastAccount(Context context, XYAccount account) {
        // A null account or password is stored as an empty string.
        PreferenceUtils.putString(context, "lastAccount", account.account != null ? account.account : "");
        PreferenceUtils.putString(context, "lastPassword", account.password != null ? account.password : "");
    }

    public XYAccount getLastAccount(Context context) {
        return new XYAccount(PreferenceUtils.getString2(context, "lastAccount"), PreferenceUtils.getString2(context, "lastPassword"));
    }

    /** Legacy dialog: account + password login over Retrofit. */
    public void loginAccount(Context context, String account, String password, XYLoginDialogActivity activity) {
        // Seconds since the epoch as a string; the same t is passed to encryptParams and sent with
        // the request.
        String t = "" + System.currentTimeMillis() / 1000;
        String plain = "username=" + account + "&password=" + password + deviceParams(context);
        try {
            String o = URLEncoder.encode(XYPayCenter.instance().encryptParams(plain, t), "UTF-8");
            RxLoader.asyncNetworkSubscribe(NetworkCenter.instance().createService(AccountApi.class).login(t, o, "android"),
                    new RegisterSubscriber(this, activity, context, account, password));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Legacy dialog: fetches (or registers) the device's guest account. */
    public void registerGuestAccount(Context context, XYLoginDialogActivity activity) {
        loginLatch = new CountDownLatch(1);
        String t = "" + System.currentTimeMillis() / 1000;
        String plain = "macaddr=" + PreferenceUtils.getMacAddr(context) + deviceParams(context);
        try {
            String o = URLEncoder.encode(XYPayCenter.instance().encryptParams(plain, t), "UTF-8");
            RxLoader.asyncNetworkSubscribe(NetworkCenter.instance().createService(AccountApi.class).guest(t, o, "android"),
                    new LoginSubscriber(this, new XYAccount(), context, activity));
        } catch (Exception e) {
            e.printStackTrace();
            loginLatch.countDown();
        }
    }

    public static void showFloatball(Activity activity) {
        // Posted to the UI thread, so callers may be on any thread.
        activity.runOnUiThread(new ShowFloatRunnable(activity));
    }

    public static void hideFloatball(Activity activity) {
        activity.runOnUiThread(new HideFloatRunnable(instance()));
    }

    /** The trial-time banner over the game screen, with a link to real-name verification. */
    public void touristsToast(Activity activity) {
        // Only one banner at a time: deltouristsToast must run before another can be added.
        if (touristView != null) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.parseColor(XYTheme.tipDialogColor));
        layout.setPadding(20, 10, 20, 10);
        tv_touristshide = new TextView(activity);
        tv_touristshide.setTextColor(Color.WHITE);
        // StringUtils.touristsTime is read once, when the banner is built; the text changes later
        // only if tv_touristshide is updated.
        tv_touristshide.setText("试玩剩余" + StringUtils.touristsTime + "分钟，");
        TextView link = new TextView(activity);
        link.setTextColor(Color.parseColor(XYTheme.mainColor));
        link.setText("立即实名");
        link.setOnClickListener(new RealNameClickListener(this, activity));
        layout.addView(tv_touristshide);
        layout.addView(link);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Remembered so that the guard above and deltouristsToast can find the banner.
        touristView = layout;
    }

    public void deltouristsToast() {
        if (touristView != null && touristView.getParent() != null) {
            ((ViewGroup) touristView.getParent()).removeView(touristView);
        }
        // Cleared even when the banner had no parent, so that touristsToast can add a new one.
        touristView = null;
        tv_touristshide = null;
    }

    public void XYTheme(Context context, String themeName) {
        // An empty or null name leaves ImageLoader2's theme as it was, yet the theme still counts
        // as set below.
        if (!TextUtils.isEmpty(themeName)) {
            ImageLoader2.themeName = themeName;
        }
        isXYTheme = true;
    }

    /** A risky environment was detected: warn, then leave the game. */
    public void detectOffendingPlugins() {
        // The check starts with the game's Activity, before init has run when the phone-state prompt is unanswered.
        if (appContext == null) {
            appContext = StringUtils.gameActivity;
        }
        new LoginExitTimer(this, 4000, 1000).start();
    }

    public void onDestroy(Activity activity) {
        deltouristsToast();
        hideFloatball(activity);
        isLoginBusy = false;
    }

    public void accountManagement(Activity activity) {
        activity.startActivity(new Intent(activity, XYAccountManagementActivity.class));
    }

    public void getGift(Activity activity) {
        activity.startActivity(new Intent(activity, XYGiftActivity.class));
    }

    public void getHelpService(Activity activity) {
        activity.startActivity(new Intent(activity, XYServiceActivity.class));
    }

    public void getAppHelp(Activity activity, String eventId) {
        // The event id is passed under the extra key "10001"; getVDownload uses this with
        // "CodeAppDown".
        activity.startActivity(new Intent(activity, XYHelpActivity.class).putExtra("10001", eventId));
    }

    /** The token-app download page. */
    public void getVDownload(Activity activity) {
        getAppHelp(activity, "CodeAppDown");
    }

    public void getDynamic(Activity activity) {
        activity.startActivity(new Intent(activity, XYDynamicPaswActivity.class));
    }

    public void swipCaptcha(Activity activity) {
        activity.startActivity(new Intent(activity, XYSwipCaptchaActivity.class));
    }

    public void getNotice(Activity activity, boolean fromBall) {
        activity.startActivity(new Intent(activity, XYAnnouncementActivity.class));
    }

    public void userAgreement(Activity activity, String code) {
        // Applies the settings' theme first if XYTheme has not run yet; with no settings, the null
        // name only marks the theme as set.
        if (!isXYTheme) {
            XYTheme(activity, XYSdkPresenter.settings != null ? XYSdkPresenter.settings.XYTheme : null);
        }
        // Agreeing goes on to the notice, then to the login waiting behind the agreement.
        StringUtils.isUserAgreem = true;
        activity.startActivity(new Intent(activity, XYUserAgreementActivity.class).putExtra("code", code));
    }

    public void getRealName(Activity activity) {
        // Settings with a realname_auth_icon choose the new real-name screen; no settings or an
        // empty icon choose the old one.
        boolean newStyle = XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.realname_auth_icon);
        activity.startActivity(new Intent(activity, newStyle ? XYNewRealNameActivity.class : XYRealNameActivity.class));
    }

    /** One-click carrier login; from the login screen's button, that screen gives way to it. */
    public void tyOrJy(Context context, boolean fromButton) {
        context.startActivity(new Intent(context, XYEmptyActivity.class));
        // Only a call from the button with an Activity context closes the current screen; other
        // callers keep theirs.
        if (fromButton && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void AntiAddictionDialog(Activity activity, int usertype, int logintype, int specLimit, int accumLimit, int unsmzLimitLogin) {
        activity.startActivity(new Intent(activity, XYAntiAddictionActivity.class)
                .putExtra("usertype", usertype)
                .putExtra("logintype", logintype)
                .putExtra("spec_limit", specLimit)
                .putExtra("accum_limit", accumLimit)
                .putExtra("unsmz_limit_login", unsmzLimitLogin));
    }

    /** The publicity page; callers check the flag that initShowWindow set from its trigger. */
    public static void isShowWindow(Activity activity, String type) {
        // Needs a non-null activity, loaded settings, public_show exactly "1" and a non-empty
        // adUrl; otherwise nothing opens.
        if (activity == null || XYSdkPresenter.settings == null || !"1".equals(XYSdkPresenter.settings.public_show)
                || TextUtils.isEmpty(XYSdkPresenter.settings.adUrl)) {
            return;
        }
        activity.startActivity(new Intent(activity, XYGPointsActivity.class).putExtra("url", XYSdkPresenter.settings.adUrl));
    }

    private static String token() {
        return currentUser != null ? currentUser.token : XYSdkPresenter.userInfo != null ? XYSdkPresenter.userInfo.token : "";
    }

    private static StringBuilder userParams(XYUserInfo user) {
        // Falls back to XYSdkPresenter.userInfo when user is null; if both are null, reading u.id
        // throws NullPointerException.
        XYUserInfo u = user != null ? user : XYSdkPresenter.userInfo;
        return new StringBuilder("&uid=" + u.id + "&token=" + u.token);
    }

    private static StringBuilder reportParams(XYUserInfo user, String action) {
        // Unlike userParams, this sends no token, and user must not be null.
        return new StringBuilder("&uid=" + user.id + "&action=" + action + "&from=" + user.from);
    }

    private static String deviceParams(Context context) {
        // Appended to the plain text before it is encrypted in both legacy requests; version and
        // etype are fixed values.
        return "&appid=" + StringUtils.appid + "&aid=" + StringUtils.aid + "&equip=" + PreferenceUtils.getIMEI(context)
                + "&oaid=" + StringUtils.oaid + "&gameid=" + XYPayCenter.instance().gameId + "&version=13.69"
                + "&is_simulator=" + StringUtils.isSimulatorid + "&xattach=" + StringUtils.xattach + "&etype=android";
    }
}
