package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.widget.AccountStore;
import com.xy.example.GameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** SDK init, the game Activity's bootstrap, lifecycle forwarding, the black-app check. */
public class StartupTest extends GameFlowTest {

    @BeforeClass
    public static void configure() {
        server.setOption("gdtappid", "gdt-1001");
        server.setOption("gdtappname", "xygame");
        server.setOption("package_id", "pk-7");
        server.setSetting("ball_show", "1");
    }

    /**
     * from is the size captured before an action, so the sublist holds only the requests made
     * since. For example, with 12 recorded first, pathsSince(12) returns entries 12 onward.
     */
    private List<String> pathsSince(int from) {
        List<String> paths = server.requestPaths();
        return paths.subList(from, paths.size());
    }

    @Test
    public void initFillsConfigFromTheServer() {
        // No game is started here: the Application's init alone has filled config and the pay
        // center from the server.
        assertEquals("gdt-1001", XYSdkPresenter.config.gdtappid);
        assertEquals("xygame", XYSdkPresenter.config.gdtappname);
        assertEquals("pk-7", XYPayCenter.instance().gdtPackage_id);
        assertTrue(XYSdkPresenter.isGDT());
    }

    @Test
    public void bootstrapFetchesSettingsCaptchaPicturesAndGuestAccount() {
        startGame();
        waitUntil(() -> XYSdkPresenter.XY2Pics != null && !new AccountStore(app()).listAccounts().isEmpty());
        assertEquals(server.baseUrl() + "/page/notice.html", XYSdkPresenter.settings.notice_url);
        assertEquals(3, XYSdkPresenter.XY2Pics.pics.size());
        OneKeyAccount guest = new AccountStore(app()).listAccounts().get(0);
        assertEquals(server.account(guest.getUsername()).get("password"), guest.getPassword());
    }

    @Test
    public void deniedPhoneStateIsAnsweredThenBootstraps() {
        int from = server.requestPaths().size();
        // READ_PHONE_STATE is not granted here, so setup requests it with the SDK's request code.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(XYSdkPresenter.XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestCode);
        pumpFor(300);
        // Until the permission is answered, no guest-account request is made.
        assertFalse(pathsSince(from).contains("/sdkv3/account/getRegAccount"));

        // A denial still lets the bootstrap continue, fetching both the guest account and the
        // captcha images.
        game.onRequestPermissionsResult(XYSdkPresenter.XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> pathsSince(from).contains("/sdkv3/account/getRegAccount")
                && pathsSince(from).contains("/sdkv3/sdkinit/getVerifyCodeImages"));
    }

    @Test
    public void offlineShowsTheDialogWhoseRetryResumesTheStep() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        // Disconnecting every network before the Activity starts makes the bootstrap show the
        // offline dialog at once.
        for (NetworkInfo n : networks) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(GameActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络断开，请打开网络", dialogText(dialog, "xyyou_tv_content_dialog"));
        assertEquals("退出", dialogText(dialog, "xyyou_tv_ok_dialog"));
        // Counting from after the dialog appears shows that 300 ms of pumping while offline sends
        // no captcha request.
        int from = server.requestPaths().size();
        pumpFor(300);
        assertFalse(pathsSince(from).contains("/sdkv3/sdkinit/getVerifyCodeImages"));

        for (NetworkInfo n : networks) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        // The view named xyyou_tv_cancel_dialog is the retry. Tapping it after reconnecting closes
        // the dialog and resumes the step until settings arrive.
        tap(dialog.getWindow().findViewById(id("xyyou_tv_cancel_dialog")));
        assertFalse(dialog.isShowing());
        waitUntil(() -> pathsSince(from).contains("/sdkv3/sdkinit/getVerifyCodeImages") && XYSdkPresenter.settings != null);
    }

    private int id(String name) {
        return com.xy.common.xysdk.util.ResourceHelper.lookupResId(app(), "id", name);
    }

    private String dialogText(AlertDialog dialog, String name) {
        return ((TextView) dialog.getWindow().findViewById(id(name))).getText().toString();
    }

    /**
     * Counts visible views the game's window manager holds whose classes come from the
     * com.ys.floatingitem package, that is, the floating ball.
     */
    private long floatingViews(GameActivity game) {
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf(game.getWindowManager());
        return wm.getViews().stream().filter(v -> v.getClass().getName().startsWith("com.ys.floatingitem")
                && v.getVisibility() == View.VISIBLE).count();
    }

    @Test
    public void lifecycleShowsTheBallOnceLoggedInHidesItOnPauseReportsOfflineOnDestroy() {
        ActivityController<GameActivity> controller = startGame();
        GameActivity game = controller.get();
        // Before a login, a pause/resume shows no ball.
        controller.pause().resume();
        pumpFor(100);
        assertEquals(0, floatingViews(game));

        logIn(game);
        controller.pause().resume();
        pumpFor(100);
        // After login a resume shows exactly one ball, and the following pause hides it.
        assertEquals(1, floatingViews(game));
        controller.pause();
        pumpFor(100);
        assertEquals(0, floatingViews(game));

        // The uid is read before destroy so the offline report can be matched against it.
        String uid = XYSdkPresenter.userInfo.id;
        controller.stop().destroy();
        assertTrue(exitsWithin(0));
        assertTrue(server.reports().stream().anyMatch(r -> "/sdkv3/account/onlineOut".equals(r.get("path"))
                && uid.equals(r.get("uid")) && "0".equals(r.get("type"))));
    }

    @Test
    public void blackListedAppInstalledStartsTheExitCountdown() {
        // server is static and shared across tests, so the option is cleared in finally.
        server.setOption("blackApp", "com.none.app,com.cheat.tool");
        try {
            int from = server.requestPaths().size();
            startGame();
            waitUntil(() -> pathsSince(from).contains("/sdkv3/sdkinit/blackApp"));
            pumpFor(500);
            // With no listed package installed, the black-list check runs and no risk toast
            // follows within 500 ms.
            assertFalse(String.valueOf(lastToast()).startsWith("检测到游戏环境存在风险"));

            PackageInfo cheat = new PackageInfo();
            cheat.packageName = "com.cheat.tool";
            // Once a listed package is installed, the next start shows the three-second risk toast
            // and exits within 4000 ms of device time.
            shadowOf(app().getPackageManager()).installPackage(cheat);
            startGame();
            waitUntil(() -> "检测到游戏环境存在风险,3秒之后退出游戏!".equals(lastToast()));
            assertTrue(exitsWithin(4000));
        } finally {
            server.setOption("blackApp", "");
        }
    }

    @Test
    public void blackListedAppOnAFirstLaunchExitsBeforeThePhoneStateAnswer() {
        server.setOption("blackApp", "com.cheat.tool");
        // A first launch: nothing has initialised the SDK's login center in this process yet.
        XYLoginCenter.instance().appContext = null;
        try {
            PackageInfo cheat = new PackageInfo();
            cheat.packageName = "com.cheat.tool";
            shadowOf(app().getPackageManager()).installPackage(cheat);
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // The permission request is still unanswered when the risk toast, the exit and the
            // game Activity's finish come.
            assertEquals(XYSdkPresenter.XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE, shadowOf(game).getLastRequestedPermission().requestCode);
            waitUntil(() -> "检测到游戏环境存在风险,3秒之后退出游戏!".equals(lastToast()));
            assertTrue(exitsWithin(4000));
            assertTrue(game.isFinishing());
        } finally {
            server.setOption("blackApp", "");
        }
    }
}
