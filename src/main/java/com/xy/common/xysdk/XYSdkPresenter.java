/*
 * Static entry point that the host game calls from its Application and Activity lifecycle. init
 * gathers device data and app metadata, starts a background init thread, then blocks until
 * fetchSdkConfig releases the config latch, and finally starts whichever ad and attribution
 * reporters the fetched config enables. onCreate asks for the phone-state permission; once it is
 * granted, initAfterPermission runs the reporters, the network-checked init steps, the login
 * center and the heartbeat timer. The remaining Activity callbacks show or hide the floating ball,
 * manage the shake listener and a per-activity broadcast receiver. All state lives in static
 * fields, so every Activity shares it.
 */
package com.xy.common.xysdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.xy.common.xysdk.Interface.XY2UserAgreementCallback;
import com.xy.common.xysdk.Interface.XYUpdateCallback;
import com.xy.common.xysdk.data.XY2Config;
import com.xy.common.xysdk.data.XY2Pics;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.ActivityControlReceiver;
import com.xy.common.xysdk.ui.XYFloatingItems;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.ui.XYServiceActivity;
import com.xy.common.xysdk.ui.XYUserAgreementPrivacyActivity;
import com.xy.common.xysdk.ui.OneClickLoginManager;
import com.xy.common.xysdk.util.AppInfoUtils;
import com.xy.common.xysdk.util.AppVersionUtil;
import com.xy.common.xysdk.util.BaiduUtil;
import com.xy.common.xysdk.util.GdtUtil;
import com.xy.common.xysdk.util.KappUtil;
import com.xy.common.xysdk.util.LogUtil;
import com.xy.common.xysdk.util.OaidHelper;
import com.xy.common.xysdk.util.PermissionUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SharedPreferencesUtil;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.SimulatorUtil;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ToutiaoReport;
import com.xy.common.xysdk.util.UcReport;
import com.xy.common.xysdk.util.UserPrefs;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.AccountStore;
import com.ys.b.app.BA;
import com.ys.floatingitem.FloatPermissionUtil;
import com.ys.soul.Soul;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;

import org.json.JSONObject;

public class XYSdkPresenter {

    public static final int FLAG_SCANQCODE = 20109;
    public static XY2Pics XY2Pics;
    /**
     * Set by fetchSdkConfig from the decrypted server reply. It remains null if the first fetch or
     * its parsing fails, so the code here checks it before use.
     */
    public static XY2Config config;

    /**
     * Read by autoLogin, initShowWindow, showUserArengt and showNotice. Only the last two check it
     * for null, so the first two require it to be loaded already.
     */
    public static XY2Settings settings;
    public static XYUserInfo userInfo;

    public static boolean isPCLogin = false; //是否是PC授权登陆
    public static boolean isOtherLogin = false;// 是否是其它方式登陆
    public static boolean isFirstOtherLogin = true;// 是否第一次游客登陆
    static int i = 0;
    /**
     * Shared by all activities together with sensor. onStart replaces any earlier registration,
     * and onDestroy unregisters the listener and nulls both fields.
     */
    static SensorManager sensorManager;
    static Sensor sensor;
    static String loginStatus = "0";

    /**
     * A single listener instance is reused for every registration, so unregisterListener can
     * remove it without keeping a reference per activity.
     */
    private static SensorEventListener shakeListener = new GameSensorListener();
    public static boolean isSdkSettings = false;
    /**
     * init waits on this latch, and fetchSdkConfig counts it down in its finally block. No code
     * here replaces it, so its count reaches zero once and any later await returns at once.
     */
    private static CountDownLatch configLatch = new CountDownLatch(1);
    private static Timer heartbeatTimer;//心跳接口定时器
    private static boolean pendingFlag = false;
    public static String gameType;
    public static String gameId;
    /**
     * Alternates between calls to showNotice: true after the notice has been shown, then reset on
     * the following call, which goes on to login instead.
     */
    private static boolean noticeShown = false;
    /**
     * Keyed by activity.toString(), which by default includes the identity hash. onDestroy can
     * therefore unregister exactly the receiver that onCreate registered for that instance.
     */
    private static final Map<String, BroadcastReceiver> receiverMap = new HashMap<>();

    private static boolean overlayRequested = false; //    判断是否已经申请过悬浮窗权限
    /**
     * Kept here because handleInitStep receives only a step string. Step "2" reads this field and
     * hands it to StringUtils.showUserAgrement.
     */
    private static XY2UserAgreementCallback userAgreementCallback;


    /**
     * @param gameUpdateCallback 游戏更新回调
     */
    public static void setUpdateCallBack(XYUpdateCallback gameUpdateCallback) {
        // Stored on the pay center singleton, so a later call replaces the earlier callback.
        XYPayCenter.instance().xyUpdateCallback = gameUpdateCallback;
    }

    /**
     * Must run before any Activity hook. Metadata is read first because the crash-report channel
     * and fetchSdkConfig's query use appid and aid. The calling thread then blocks on configLatch,
     * and the reporters below start only after config is known.
     */
    public static void init(Application application, String gameId, Boolean isdebug) {

        try {
            // The cached oaid is used when present. An asynchronous lookup runs only when none is
            // cached and the API level is 28 or higher, so on older devices the value may stay
            // empty.
            StringUtils.oaid = UserPrefs.getOaid(application.getApplicationContext());
            LogUtil.logError("======oaid" + StringUtils.oaid);
            if (TextUtils.isEmpty(StringUtils.oaid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                OaidHelper.init(application, new OaidCallback(application));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Both memory values are kept as strings because fetchSdkConfig appends them directly
            // to its query.
            StringUtils.total_memory = String.valueOf(StringUtils.getTotalMemory(application));
            StringUtils.run_memory = String.valueOf(StringUtils.getAvailMemory(application));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passes an empty gameType and fills appid, aid and channelLock. Those values are needed
        // by the crash-report channel below, in the form appid-aid.
        init(application, gameId, "");

        Soul.litBonfire(application, false);

        if (isdebug) {
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
            CrashReport.setAppChannel(application, StringUtils.appid + "-" + StringUtils.aid);
            CrashReport.setAppPackage(application, application.getPackageName());
            CrashReport.setAppVersion(application, "" + AppVersionUtil.getVersionCode(application));
        }

        // The init thread starts only after the lifecycle callbacks are registered. The await that
        // follows depends on that thread's work to release the latch.
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        new Thread(new AppInitRunnable(application)).start();

        try {
            // If interrupted, execution continues with config possibly still null. The null check
            // below then skips all reporter setup.
            configLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (config != null) {
            // The channel override applies only when the lock key is "TT", aid is still "0" and
            // both tapp flags are set. The class is probed by reflection so that a build without
            // HumeSDK just skips this step.
            if (TextUtils.equals("TT", StringUtils.channelLock) && TextUtils.equals("0", StringUtils.aid) && config.isTappname() && config.isTappid()) {
                boolean isHumeEnabled = false;
                try {
                    Class.forName("com.bytedance.hume.readapk.HumeSDK");
                    isHumeEnabled = true;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                if (isHumeEnabled) {
                    // load channel
                    String channel = "";
                    try {
                        channel = HumeSDK.getChannel(application);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.e("xysdk", "HumeSDK channel = " + channel);

                    // Only an all-digit channel replaces aid. For example, "12345" makes aid
                    // "12345", while "" or "abc12" leaves it "0". The crash-report channel set
                    // above keeps the earlier aid.
                    if (!TextUtils.isEmpty(channel) && android.text.TextUtils.isDigitsOnly(channel)) {
                        // 转化识别TT渠道
                        StringUtils.aid = channel;
                    }
                }
            }

            // isGDT reads the pay center's gdtId and gdtSec. It is checked here, after the latch,
            // once fetchSdkConfig has called setGDT.
            if (isGDT()) {
                GdtUtil.init(application, XYPayCenter.instance().gdtId, XYPayCenter.instance().gdtSec,
                        XYPayCenter.instance().gdtPackage_id);
            }
            if (config.isUCAppid() && config.isUCAppname()) {
                UcReport.init(application, config.ucappid, config.ucappname);
                UcReport.launchApp();
            }
            // Each flag pair is checked on its own. When both pairs are set, BaiduUtil.init runs
            // twice, once with each id and name.
            if (config.isBaiduAppid() && config.isBaiduAppname()) {
                SdkLog.log("上报百度 init");
                BaiduUtil.init(application, Long.valueOf(Long.parseLong(config.baiduappid)).longValue(), config.baiduappname);
            }
            if (config.isBaidusosoAppid() && config.isBaidusosoAppname()) {
                SdkLog.log("上报百度凤巢 init");
                BaiduUtil.init(application, Long.valueOf(Long.parseLong(config.baidusosoappid)).longValue(), config.baidusosoappname);
            }
        }
    }

    public static void init(Application application, String gameId, String gameType) {
        XYSdkPresenter.gameId = gameId;
        XYSdkPresenter.gameType = gameType;
        com.xy.common.xysdk.util.AppContext.context = application.getApplicationContext();
        try {
            StringUtils.appVersionName = AppVersionUtil.getVersionName(application);
            StringUtils.appid = AppInfoUtils.getAppKey(application);
            StringUtils.aid = AppInfoUtils.getAid(application);
            StringUtils.channelLock = AppInfoUtils.getLockKey(application);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppInfoUtils.checkClipboard(application);
    }


    /**
     * Reached either from onCreate, when phone-state permission is already granted, or from
     * onRequestPermissionsResult. The simulator check runs first so that isSimulatorid and
     * isSimulator are set before other code reads them.
     */
    private static void initAfterPermission(Activity activity) {
        checkSimulator(activity);

        if (config != null) {
            if (config.isTappid() && config.isTappname()) {
                ToutiaoReport.init(activity, config.tappid, StringUtils.appid + StringUtils.aid);
            }
            if (config.isKappid() && config.isKappname()) {
                KappUtil.init(activity, config.kappid, config.kappname);
            }
            if (config != null) {
                if (config.isBaiduAppid() && config.isBaiduAppname()) {
                    BaiduUtil.activate();
                }
                if (config.isBaidusosoAppid() && config.isBaidusosoAppname()) {
                    BaiduUtil.activate();
                }
            }
        }

        // Step "1" loads settings and captcha images while online, or shows the offline dialog.
        handleInitStep(activity, "1");
        XYLoginCenter.instance().init(activity);
        timer(activity);

        //初始化游客帐号
        String URL = "https://sdk.example/sdkv3/account/getRegAccount";
        final int code = 1;
        ArrayList<XYAccount> accountArrayList = PreferenceUtils.getAccountList(activity);
        // Each stored account is copied into AccountStore as a one-click account stamped with the
        // current time.
        if (accountArrayList != null && accountArrayList.size() > 0) {
            for (XYAccount account : accountArrayList) {
                AccountStore store = new AccountStore(activity);
                store.saveAccount(new OneKeyAccount(account.account, account.password, System.currentTimeMillis(), "", "", "0"));
            }
        }
        //删除数据
        PreferenceUtils.setAccountList(activity, new ArrayList<XYAccount>());

        // The request is encrypted with isonekeyusername=1. Its response is handled asynchronously
        // by OneKeyBindCallback.
        Soul.loopGet(StringUtils.AESencryption(activity, new StringBuilder().append("&isonekeyusername=" + code), URL))
                .execute(new OneKeyBindCallback(new LoginRespTypeToken(), activity, activity));
    }


    /**
     * Forwards the permission result to every interested component. Each forward depends on its
     * own request code or config flags.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.logError("onRequestPermissionsResult");
        // Initialisation continues for this request code whether or not grantResults shows the
        // permission granted.
        if (requestCode == XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            initAfterPermission(activity);
        }
        // Only request code 4353 reaches GdtUtil, and only when isGDT is true.
        if (isGDT() && 4353 == requestCode) {
            GdtUtil.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        if (config != null) {
            if (config.isBaiduAppid() && config.isBaiduAppname()) {
                LogUtil.logError("baidu onRequestPermissionsResult");
                BaiduUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (config.isBaidusosoAppid() && config.isBaidusosoAppname()) {
                LogUtil.logError("baidu onRequestPermissionsResult");
                BaiduUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        // Always forwarded, whatever the request code.
        PermissionUtils.onPermissionResult(activity, requestCode, permissions, grantResults);

    }

    public static void exit(Activity context) {
        AppVersionUtil.showExitDialog(context);
    }


    /**
     * Gates each init step on connectivity. Offline, it shows a non-cancelable dialog and does
     * nothing else. Online, step "1" starts the initial loads and step "2" shows the user
     * agreement; any other step does nothing.
     */
    static void handleInitStep(final Activity activity, final String step) {
        if (!StringUtils.isNetworkConnected(activity)) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            // show() comes before setContentView because AlertDialog builds its own content while
            // showing, which would replace a layout set earlier. The views are then looked up in
            // the dialog's window.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(ResourceHelper.lookupResId(
                    activity, "layout", "xyyou_dialog_select"));
            TextView tvContent = dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity, "id", "xyyou_tv_content_dialog"));
            TextView tvOk = dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity, "id", "xyyou_tv_ok_dialog"));
            TextView tvCancel = dialog.getWindow().findViewById(ResourceHelper.lookupResId(activity, "id", "xyyou_tv_cancel_dialog"));
            tvOk.setText("退出");
            tvCancel.setText("重连");

            //设置各个按钮大小颜色
            ViewStyleUtils.setTextStyle(tvCancel, XYTheme.buttonSize, XYTheme.buttonColor);
            tvCancel.setBackground(ViewStyleUtils.createBackground(activity, tvCancel, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
            tvOk.setBackground(ViewStyleUtils.createBorderBackground(activity, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
            ViewStyleUtils.setTextStyle(tvOk, XYTheme.buttonSize, XYTheme.mainColor);
            tvContent.setText("网络断开，请打开网络");
            // The button labels are swapped relative to their ids: tvCancel reads "重连" and gets
            // the retry listener with the same step, while tvOk reads "退出" and exits.
            tvCancel.setOnClickListener(new DialogConfirmListener(dialog, activity, step));
            tvOk.setOnClickListener(new ExitClickListener(dialog, activity));
        } else {
            if (step.equals("1")) {
                fetchSdkSettings(activity);
                getVerifyCodeImages(activity);
                // Settings and captcha images are requested asynchronously, and the extra activity
                // init runs on its own thread, so this method returns without waiting for any of
                // them.
                new Thread(new ActivityInitRunnable(activity)).start();
            } else if (step.equals("2")) {
                StringUtils.showUserAgrement(activity, userAgreementCallback);
            }
        }

    }


    /**
     * StringUtils.gameActivity is stored before anything else so other SDK code can reach the
     * game's Activity.
     */
    public static void onCreate(final Activity activity) {
        StringUtils.gameActivity = activity;
        // When the permission is already granted, init continues at once. Otherwise it continues
        // in onRequestPermissionsResult under request code 4097.
        int permission = PermissionUtils.requestPermission(activity, Manifest.permission.READ_PHONE_STATE, XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            initAfterPermission(activity);
        }

        String url = StringUtils.AESencryption(activity, new StringBuilder(), "https://sdk.example/sdkv3/sdkinit/blackApp");
        Log.e("XSYDK", " BA.instance().init  url:" + url);
        BA.instance().init(activity, true, url);

        GdtUtil.onCreate(activity);

        // One receiver is registered per Activity for the "activity_control" action and remembered
        // in receiverMap for onDestroy.
        ActivityControlReceiver activityControlReceiver = new ActivityControlReceiver(activity);
        activity.registerReceiver(activityControlReceiver, new IntentFilter("activity_control"));
        receiverMap.put(activity.toString(), activityControlReceiver);
    }


    public static void onResume(final Activity activity) {
        KappUtil.onResume(activity);
        Log.e("xysdk", "onResume");

        //创建 or 显示悬浮球
        XYLoginCenter.showFloatball(activity);

        if (isGDT()) {
            GdtUtil.onResume(activity);
        }

        ToutiaoReport.onResume(activity);
    }


    public static void onPause(final Activity activity) {
        LogUtil.logError("onPause");
        KappUtil.onPause(activity);
        XYLoginCenter.hideFloatball(activity);
        ToutiaoReport.onPause(activity);
    }

    /**
     * Reports the player as going offline when a user is logged in, then stops the heartbeat
     * timer, releases the shake sensor, unregisters this Activity's receiver and finally tears
     * down the login center.
     */
    public static void onDestroy(Activity activity) {
        LogUtil.logError("===onDestroy");
        if (XYLoginCenter.getUser() != null)
            StringUtils.gameonlineout(activity, "0", userInfo.id, userInfo.token, true);

        if (heartbeatTimer != null) heartbeatTimer.cancel();
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
            sensorManager = null;
            sensor = null;
        }
        ToastUtils.showLoading(activity);

        // unregisterReceiver throws for a receiver that is not registered. The catch keeps that
        // from stopping the rest of the teardown.
        try {
            String key = activity.toString();
            activity.unregisterReceiver(receiverMap.get(key));
            receiverMap.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        XYLoginCenter.instance().onDestroy(activity);
    }

    /**
     * Registers the shake listener only on API 23 or higher and never on a detected simulator. In
     * both excluded cases isHadShake is set false.
     */
    public static void onStart(Activity activity) {
        LogUtil.logError("onStart  activity.isDestroyed "
                + "" + activity.isDestroyed() + "||isHadShake:" + StringUtils.isHadShake);
        if (Build.VERSION.SDK_INT >= 23) {
            if (StringUtils.isSimulator) {
                StringUtils.isHadShake = false;
                return;
            }
            StringUtils.isHadShake = true;

            // Any earlier registration is removed first, so moving between activities leaves at
            // most one listener registered.
            if (sensorManager != null && sensor != null) {
                sensorManager.unregisterListener(shakeListener);
                sensorManager = null;
                sensor = null;
            }
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    // SENSOR_DELAY_UI gives a moderate event rate. onShakeEvent still rate-limits
                    // the actions it triggers.
                    sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
            LogUtil.logError("onStart  end");
        } else {
            StringUtils.isHadShake = false;
        }
    }


    //打开摇一摇界面
    static void onShakeEvent(Activity activity, SensorEvent event) {
        // Shake events are ignored until a user is logged in.
        if (!StringUtils.isLogined) {
            return;
        }

        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0]; // x轴方向的重力加速度，向右为正
            float y = values[1]; // y轴方向的重力加速度，向前为正
            float z = values[2]; // z轴方向的重力加速度，向上为正
            int medumValue = 9;
            // The threshold is 3 × 9 = 27 on the x or y axis; z is not checked. For example, x =
            // 30 fires, but x = 20 with y = 25 does not.
            if (Math.abs(x) > (3 * medumValue) || Math.abs(y) > 3 * medumValue) {//摇一摇灵敏度
                try {
                    // StringUtils.isFastClick(2000) gates the action, so a burst of shake events
                    // triggers it once rather than on every sample.
                    if (StringUtils.isFastClick(2000)) {
                        LogUtil.logError("onSensorChangeds 触发摇一摇");
                        //关闭永不显示悬浮球
                        SharedPreferencesUtil.setParam(activity, "isForeverHideFloat", false);
                        StringUtils.isMobileShakeActivity = false;
                        StringUtils.isHideFloat = false;
                        XYLoginCenter.showFloatball(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * onRequestPermissionsResult checks this code to continue init, so it must differ from the
     * 4353 used for GdtUtil forwarding.
     */
    public static final int XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE = 4097;
    public static final int XYYOU_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 4098;
    public static final int XYYOU_PERMISSIONS_REQUEST_OR_CODE_LOGIN = 4102;


    public static final int REQUEST_ALERT_WINDOW_PERMISSION = 0x110;


    /**
     * Does nothing below API 23. An exception while launching settings is caught, and a toast then
     * tells the user to enable the overlay permission by hand.
     */
    public static void requestAlertWindowPermission(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Meizu devices without overlay permission, this call already opens the overlay
                // settings screen with request code 400, so that screen is then launched a second
                // time with REQUEST_ALERT_WINDOW_PERMISSION.
                getFloatBallPermsion(activity);
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_ALERT_WINDOW_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "请点击【权限管理】-打开【悬浮窗】权限", Toast.LENGTH_LONG).show();
        }
    }

    //判断是否有悬浮球权限
    public static boolean hasPermissionOnActivityResult(Context activity) {
        return FloatPermissionUtil.hasPermission(activity);
    }

    //加载软件更新
    public static void checkUpdate(Activity activity, String option) {
        // Uses the gameId and gameType stored by init, so it needs init to have run first.
        new UpdateChecker(activity, false).check(XYSdkPresenter.gameId, XYSdkPresenter.gameType);
    }


    public static void getFloatBall(Activity activity) {

        // The old ball is destroyed before a new one is created, so the floating items are rebuilt
        // against the given Activity.
        XYFloatingItems.destroy();
        XYFloatingItems.create(activity);
        XYFloatingItems.display();
    }

    private static void fetchSdkSettings(Context context) {
        // Once isSdkSettings is true, later calls skip the request, so repeated step "1" runs
        // fetch settings at most until that flag is set.
        if (isSdkSettings) {
            return;
        }
        Soul.loopGet(StringUtils.AESencryption(context, new StringBuilder(),
                "https://sdk.example/sdkv3/sdkinit/sdkSettings"))
                .execute(new SdkSettingsResponseCallback(new LoginRespTypeToken(), context, context));
    }

    /**
     * Dereferences settings.autologin, so settings must already be loaded.
     */
    static void autoLogin(Activity activity) {
        // autologin "0" and "2" only release the one-click init latch, and "1" runs the one-click
        // pre-login, which releases it. Any other value does nothing, and a null value throws here.
        if (settings.autologin.equals("0")) {
            OneClickLoginManager.getInstance().releaseInitLatch();
        } else if (settings.autologin.equals("1")) {
            OneClickLoginManager.getInstance().preLogin(activity);
        } else if (settings.autologin.equals("2")) {
            OneClickLoginManager.getInstance().releaseInitLatch();
        }
    }


    /**
     * Builds the query from values gathered in init and checkSimulator, then fetches and decrypts
     * the config synchronously. init waits on the latch on its own thread, so this must run on a
     * different thread or init would never return.
     */
    static void fetchSdkConfig(Application application) {
        StringBuilder paramstr = new StringBuilder();
        try {
            paramstr.append("&bd_vid=" + StringUtils.bdVid);
            paramstr.append("&design_id=" + StringUtils.desginId);
            paramstr.append("&aid=" + StringUtils.aid);
            paramstr.append("&appid=" + StringUtils.appid);
            paramstr.append("&version=13.69");
            paramstr.append("&model=" + android.os.Build.MODEL);
            paramstr.append("&package=" + application.getPackageName());
            paramstr.append("&packageVersion=" + AppVersionUtil.getVersionName(application));
            paramstr.append("&gameid=" + gameId);
            paramstr.append("&etype=android");
            paramstr.append("&oaid=" + StringUtils.oaid);
            paramstr.append("&total_memory=" + StringUtils.total_memory);
            paramstr.append("&run_memory=" + StringUtils.run_memory);
            paramstr.append("&is_simulator=" + StringUtils.isSimulatorid);
            paramstr.append("&xattach=" + StringUtils.xattach);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // execute() blocks until the response arrives. The reply's "result" object carries the
            // fields "o" and "t", which AESdecrypt combines into the config JSON.
            Response response = Soul.loopGet(StringUtils.AESencryption(paramstr.toString(), "https://sdk.example/sdkv3/sdkinit/sdkConfig")).execute();
            JSONObject rs = new JSONObject(response.body().string()).optJSONObject("result");
            Gson gson = new Gson();

            String data = StringUtils.AESdecrypt(rs.optString("o"), rs.optString("t"));
            LogUtil.logDebug("config info:" + data);
            config = gson.fromJson(data, XY2Config.class);

            // The one-click login manager is initialised only after config has parsed; any earlier
            // exception skips it.
            OneClickLoginManager.getInstance().init(application);

            if (config.isGDTAppid() && config.isGDTAppname()) {
                // If the package-id request fails, the empty default is kept and setGDT still runs
                // with the app id and name.
                String gdt_package_id = "";
                try {
                    Response responsePackage = Soul.loopGet(StringUtils.AESencryption(paramstr.toString(),
                            "https://sdk.example/sdkv3/sdkinit/getQudaoPackageId")).execute();
                    JSONObject rsPackage = new JSONObject(responsePackage.body().string()).optJSONObject("result");
                    String dataPackage = StringUtils.AESdecrypt(rsPackage.optString("o"), rsPackage.optString("t"));
                    JSONObject obj = new JSONObject(dataPackage);
                    gdt_package_id = obj.optString("package_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                XYPayCenter.instance().setGDT(config.gdtappid, config.gdtappname, gdt_package_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The latch is released in finally, so init stops waiting even when the request or
            // parsing fails, in which case config may stay null.
            configLatch.countDown();
        }
    }

    /**
     * When public_show is "1", each trigger code turns on one flag: "1" for pay, "2" for login,
     * "3" for the floating ball. Unknown codes are ignored, and flags are only ever set here,
     * never cleared.
     */
    public static void initShowWindow() {
        if (settings.trigger != null && settings.public_show.equals("1") && settings.trigger.size() > 0) {
            for (int i = 0; i < settings.trigger.size(); i++) {
                switch (settings.trigger.get(i)) {
                    case "1":
                        StringUtils.isPayShowWindow = true;
                        break;
                    case "2":
                        StringUtils.isLoginShowWindow = true;
                        break;
                    case "3":
                        StringUtils.isFloatBallShowWindow = true;
                        break;
                }
            }
        }
    }

    public static void showUserArengt(final Activity activity, String publisherId) {
        // The agreement screen appears only when agreementSet is "2" and the stored agreement
        // value is 0. In every other case, including null settings, the flow goes straight to
        // showNotice.
        if (settings != null && settings.agreementSet != null && settings.agreementSet.equals("2") && PreferenceUtils.getUserAgreem(activity) == 0) {
            XYLoginCenter.instance().userAgreement(activity, publisherId);
        } else {
            showNotice(activity);
        }
    }


    /**
     * synchronized so two callers cannot both see noticeShown false and show the notice twice.
     * With notice_show "1", the first call shows the notice and sets the flag; the next call skips
     * it, starts login if isUserAgreem, and resets the flag.
     */
    public synchronized static void showNotice(final Activity activity) {
        if (noticeShown) {
            if (StringUtils.isUserAgreem) {
                XYLoginCenter.instance().isStartLoging = true;
                XYLoginCenter.instance().xyLogin(activity, null);
                StringUtils.isUserAgreem = false;
            }
            noticeShown = false;
            return;
        }
        if (settings != null && settings.notice_show != null && settings.notice_show.equals("1")) {
            XYLoginCenter.instance().getNotice(activity, false);
            noticeShown = true;
        } else {
            if (StringUtils.isUserAgreem) {
                XYLoginCenter.instance().isStartLoging = true;
                XYLoginCenter.instance().xyLogin(activity, null);
                StringUtils.isUserAgreem = false;
            }
        }
    }

    /**
     * Records the session start time and cancels any earlier timer, so only one heartbeat runs.
     */
    public static void timer(Context context) {
        StringUtils.startTime = StringUtils.getintTime();
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        // A daemon Timer does not keep the process alive. The task first runs after 100 ms and
        // then every 60,000 ms.
        heartbeatTimer = new Timer(true);
        HeartbeatTimerTask heartbeatTimerTask = new HeartbeatTimerTask(context);
        heartbeatTimer.schedule(heartbeatTimerTask, 100, 1000 * 60);//每1分钟执行任务
    }

    /**
     * Acts only on Meizu devices running API 23 or higher that lack overlay permission. It records
     * the request in overlayRequested, shows a toast and opens the overlay settings with request
     * code 400.
     */
    public static void getFloatBallPermsion(final Activity activity) {
        // 仅魅族申请浮窗权限
        if (!"meizu".equals(Build.MANUFACTURER.toLowerCase())) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                overlayRequested = true; //设置已申请浮窗权限
                Toast.makeText(activity, "请点击【权限管理】-打开【悬浮窗】权限", Toast.LENGTH_LONG).show();
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 400);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //是否是广点通
    public static boolean isGDT() {
        // True only when both the id and the secret on the pay center are non-empty.
        return !TextUtils.isEmpty(XYPayCenter.instance().gdtId) && !TextUtils.isEmpty(XYPayCenter.instance().gdtSec);
    }


    public static void showUserAgreementPrivac(Activity xyLoginActivity) {
        Log.e("XYSDK", "XYUserAgreementPrivacyActivity");
        Intent intent = new Intent(xyLoginActivity, XYUserAgreementPrivacyActivity.class);
        // The "code" extra set to "1" tells the agreement Activity which content to show.
        intent.putExtra("code", "1");
        xyLoginActivity.startActivity(intent);

    }

    public static void showUserAgrement(Activity xyLoginActivity, XY2UserAgreementCallback final_callback) {
        // The callback is saved before the step runs, because handleInitStep passes only the step
        // name.
        userAgreementCallback = final_callback;
        Log.e("XYSDK", "showUserAgrement");
        handleInitStep(xyLoginActivity, "2");
    }

    public static void helpService(Activity xyLoginActivity) {
        Log.e("XYSDK", "helpService");
        Intent intent = new Intent(xyLoginActivity, XYServiceActivity.class);
        xyLoginActivity.startActivity(intent);
    }


    public static void getVerifyCodeImages(Context context) {
        // The request is fired asynchronously; VerifyCodeResponseCallback handles the reply.
        Soul.loopGet(StringUtils.AESencryption(context, new StringBuilder(),
                "https://sdk.example/sdkv3/sdkinit/getVerifyCodeImages"))
                .execute(new VerifyCodeResponseCallback(new LoginRespTypeToken(), context));
    }


    private static void checkSimulator(Context activity) {
        // Does nothing unless isCheckSimulator is set, in which case isSimulator and isSimulatorid
        // keep their earlier values.
        if (!StringUtils.isCheckSimulator) {
            return;
        }
        try {
            StringUtils.isSimulator = SimulatorUtil.getInstance().isSimulator(activity, 0);
            if (StringUtils.isSimulator) {
                // isSimulatorid is sent as is_simulator by fetchSdkConfig, while onStart reads
                // isSimulator to skip the shake listener. On an exception, both keep their
                // previous values.
                StringUtils.isSimulatorid = "1";
            } else {
                StringUtils.isSimulatorid = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
