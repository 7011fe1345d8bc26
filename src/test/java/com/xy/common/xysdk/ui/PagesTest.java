/*
 * Tests three pages reached from a signed-in game. Class setup fixes the user center's cells:
 * customer service, game helper and account sit at 0, 1 and 2, and cancellation is enabled. The
 * cancellation test follows account management to a web page whose URL carries the uid and the
 * login token. The service tests check the kfsys URL's uid, game, server and role parameters, both
 * when the presenter opens it and when the user center does. The token-app tests call the help
 * page's JavaScript bridge directly. They cover a download with storage granted, a refused storage
 * request, and launching an app already installed.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The account cancellation, customer service and token-app help pages. */
public class PagesTest extends SignedInTest {

    @BeforeClass
    public static void menu() {
        // User center cells: 0 customer service, 1 game helper, 2 account; "9" enables cancellation.
        server.setSetting("floatSwitchSet", List.of("4", "5", "1", "9"));
    }

    private String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void cancellationOpensTheSettingsPage() {
        String uid = server.createAccount("cancel01", "secret01");
        login("cancel01", "secret01");
        // The token is whatever follows "token=" in the game's status; a status ending "uid=5
        // token=abc" gives "abc".
        String token = gameStatus().replaceAll(".*token=", "");
        tap(gameButton(2));
        // Cell 2 is the account cell under the settings fixed in menu.
        tapItem(view(waitForActivity(XYUserCenterActivity.class), "gird_usercenter"), 2);
        XYAccountManagementActivity am = waitForActivity(XYAccountManagementActivity.class);
        assertEquals(View.VISIBLE, view(am, "xyyou_lly_logoutaccount").getVisibility());
        tap(view(am, "xyyou_lly_logoutaccount_click"));
        XYAccountCancelActivity page = waitForActivity(XYAccountCancelActivity.class);
        // The whole URL is compared, so the cancel.html path and the order of uid and token are
        // part of the check.
        assertEquals(server.baseUrl() + "/page/cancel.html?uid=" + uid + "&token=" + token, loadedUrl(page.webView));
        tap(view(page, "xyyou_tv_account_cancel_back"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceOpensWithTheUserAndGame() {
        String uid = server.createAccount("service1", "secret01");
        login("service1", "secret01");
        // The game's pay call hands the SDK its server and role ids (1, role1).
        tap(gameButton(1));
        XYSdkPresenter.helpService(game);
        assertServicePage(uid);
        // Emptying opened keeps the second assertServicePage from picking up the page the
        // presenter opened first.
        opened.clear();
        userCenterItem(0);
        XYServiceActivity page = assertServicePage(uid);
        tap(view(page, "iv_serverquery_back"));
        assertTrue(page.isFinishing());
    }

    private XYServiceActivity assertServicePage(String uid) {
        XYServiceActivity page = waitForActivity(XYServiceActivity.class);
        Uri url = Uri.parse(loadedUrl(page.webView));
        assertEquals("/kfsys", url.getPath());
        assertEquals(uid, url.getQueryParameter("uid"));
        assertEquals("1001", url.getQueryParameter("gid"));
        assertEquals("1", url.getQueryParameter("sid"));
        assertEquals("role1", url.getQueryParameter("roleid"));
        return page;
    }

    private XYHelpActivity.HelpJsBridge openHelp(String account) {
        server.createAccount(account, "secret01");
        login(account, "secret01");
        userCenterItem(1);
        XYHelpActivity help = waitForActivity(XYHelpActivity.class);
        WebView webView = view(help, "wb_app_download");
        assertEquals("/Lpage/index.html", Uri.parse(loadedUrl(webView)).getPath());
        // The page's buttons call the object registered under "JS", so the tests call its methods
        // directly.
        return (XYHelpActivity.HelpJsBridge) shadowOf(webView).getJavascriptInterface("JS");
    }

    /** The page's 安卓下载 button without the app: the download dialog's OK, then the system's answer to the storage request. */
    private XYHelpActivity download(String account, boolean grant) {
        openHelp(account).appDownload();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载手机令牌，保护账号安全", text(dialog, "tv_info"));
        tap(dialog.findViewById(ResourceHelper.lookupResId(app(), "id", "tv_ok")));
        XYHelpActivity help = last(XYHelpActivity.class);
        // The permission request comes after the OK tap, on a later pass of the looper, so the
        // test waits until one is recorded.
        waitUntil(() -> shadowOf(help).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(help).getLastRequestedPermission();
        // On grant the results stay all zeros, the value of PERMISSION_GRANTED; on denial every
        // entry becomes PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app()).denyPermissions(request.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // Robolectric records the request but does not answer it, so the result is handed to the
        // activity directly.
        help.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return help;
    }

    @Test
    public void tokenAppIsDownloadedWhenMissing() {
        // Taken before the download: the platform makes the installer on first use, and the
        // download thread hands it the package.
        PackageInstaller installer = app().getPackageManager().getPackageInstaller();
        download("token001", true);
        waitUntil(() -> !installer.getAllSessions().isEmpty());
        // The first installer session carries the app label the download gave the package.
        assertEquals("Demo游戏会员", installer.getAllSessions().get(0).getAppLabel().toString());
    }

    @Test
    public void tokenAppDownloadNeedsStorage() {
        XYHelpActivity help = download("token002", false);
        // A refused storage request only shows this toast; the help page stays open until its back
        // button is tapped.
        assertEquals("授权失败", lastToast());
        tap(view(help, "iv_query_back"));
        assertTrue(help.isFinishing());
    }

    @Test
    public void installedTokenAppIsLaunched() {
        // Both the package and a launcher activity are registered, so a launcher intent for the
        // package resolves to MainActivity.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xy.mobiletoken";
        shadowOf(app().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.xy.mobiletoken";
        launcher.activityInfo.name = "com.xy.mobiletoken.MainActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.xy.mobiletoken"), launcher);
        XYHelpActivity.HelpJsBridge page = openHelp("token003");
        page.appDownload();
        // With the app present, appDownload starts that package directly instead of opening the
        // download dialog.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.xy.mobiletoken", started.getComponent().getPackageName());
    }
}
