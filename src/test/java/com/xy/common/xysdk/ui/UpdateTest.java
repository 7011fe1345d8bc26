/*
 * Tests the forced-update flow: the check request, the update dialog, the download with its
 * progress and MD5 check, the retry after a failure, and the no-network case. dueUpdate starts the
 * game while the server offers no newer version and waits for the start-up check. It then
 * publishes 13.70, calls the check by hand, and returns the dialog screen with storage write
 * permission granted. The download server is read from the xysdk.server system property, which one
 * test points elsewhere; the After hook restores it along with the latest version and the pay
 * notice. checks counts check requests in the server's log, so each test compares counts taken
 * before and after.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendStandIn;

public class UpdateTest extends GameSession {

    private static final String CHECK = "/sdkv3/forcedupdate/checkUpdate";

    @After
    public void resetServer() {
        server.setOption("latestVersion", "13.69");
        server.setOption("payNotice", "");
        System.setProperty("xysdk.server", server.baseUrl());
    }

    private long checks() {
        // Counts across the whole log, which spans earlier tests, so callers compare with a count
        // taken first rather than with zero.
        return server.requestPaths().stream().filter(CHECK::equals).count();
    }

    private String text(DownloadUpActivity screen, String idName) {
        TextView v = screen.updateDialog.findViewById(ResourceHelper.lookupResId(screen, "id", idName));
        return v.getText().toString();
    }

    private void press(DownloadUpActivity screen) {
        tap(screen.updateDialog.findViewById(ResourceHelper.lookupResId(screen, "id", "xy_btn_action_update")));
    }

    /** The game is up to date at start; then a newer version is published and the game checks. */
    private DownloadUpActivity dueUpdate() {
        long before = checks();
        game = launchGame();
        // Waits for the start-up check, then pumps a little longer so its answer of no update is
        // handled before the newer version is published.
        waitUntil(() -> checks() > before);
        pumpFor(300);
        server.setOption("latestVersion", "13.70");
        XYSdkPresenter.checkUpdate(game, "");
        DownloadUpActivity screen = waitForActivity(DownloadUpActivity.class);
        assertEquals("游戏更新提示", text(screen, "xy_tv_title_update"));
        assertEquals("立即更新", text(screen, "xy_btn_action_update"));
        // Granted once the dialog is up and before any press starts the download.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return screen;
    }

    @Test
    public void payConfigNoticeShowsAndItsButtonRunsTheUpdateCheck() {
        server.setOption("payNotice", "今晚22点停服维护");
        server.setOption("payNoticeTitle", "充值公告");
        server.setOption("latestVersion", "13.70");
        long before = checks();
        game = launchGame();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "充值公告".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今晚22点停服维护", shadowOf(notice).getMessage().toString());
        pumpFor(300);
        // The notice alone starts no check: the count stays the same and no update screen opens
        // until its positive button is tapped, which adds exactly one check.
        assertEquals(before, checks());
        assertNull(last(DownloadUpActivity.class));

        tap(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForActivity(DownloadUpActivity.class);
        assertEquals(before + 1, checks());
    }

    @Test
    public void dueUpdateDownloadsWithProgressChecksTheMd5AndOffersInstall() {
        DownloadUpActivity screen = dueUpdate();
        // Taken before the download: the platform makes the installer on first use, and the
        // download thread hands it the package.
        PackageInstaller installer = app().getPackageManager().getPackageInstaller();
        press(screen);
        waitUntil(() -> "点击安装".equals(text(screen, "xy_btn_action_update")));
        assertEquals("100%", text(screen, "xy_tv_percent_update"));
        assertEquals("游戏下载完毕", text(screen, "xy_tv_title_update"));
        assertEquals("请点击【立即安装】", text(screen, "xy_tv_context_updateone"));
        waitUntil(() -> !installer.getAllSessions().isEmpty());
        // Exactly one installer session, carrying the update package's label, shows that the
        // finished download was handed on once.
        assertEquals(1, installer.getAllSessions().size());
        assertEquals("游戏更新包下载", installer.getAllSessions().get(0).getAppLabel().toString());
    }

    @Test
    public void wrongPackageOrFailedDownloadShowsTheRetryAndTheRetryDownloadsAgain() {
        DownloadUpActivity screen = dueUpdate();
        // A mirror hands out another build than the one whose MD5 was announced.
        BackendStandIn mirror = BackendStandIn.start();
        // With the property pointed at the second server the download comes from there, and the
        // failure shows the retry button and the failed text.
        System.setProperty("xysdk.server", mirror.baseUrl());
        press(screen);
        waitUntil(() -> "重新尝试".equals(text(screen, "xy_btn_action_update")));
        assertEquals("下载失败，请检查", text(screen, "xy_tv_context_update"));

        // With that server stopped, the retry first shows the updating title, then falls back to
        // the prompt title with retry still on the button.
        mirror.stop();
        press(screen);
        assertEquals("游戏正在更新中", text(screen, "xy_tv_title_update"));
        waitUntil(() -> "游戏更新提示".equals(text(screen, "xy_tv_title_update")));
        assertEquals("重新尝试", text(screen, "xy_btn_action_update"));

        // Restoring the property lets the third press download the announced package through to
        // the install state.
        System.setProperty("xysdk.server", server.baseUrl());
        press(screen);
        waitUntil(() -> "点击安装".equals(text(screen, "xy_btn_action_update")));
        pumpFor(300);
    }

    @Test
    public void updateWithoutNetworkTellsThePlayer() {
        DownloadUpActivity screen = dueUpdate();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network and both mobile and Wi-Fi reported disconnected, the press stops
        // at the network toast and the dialog keeps its prompt title.
        network.setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false,
                    NetworkInfo.State.DISCONNECTED));
        }
        press(screen);
        waitUntil(() -> "网络异常，请检查网络连接".equals(lastToast()));
        assertEquals("游戏更新提示", text(screen, "xy_tv_title_update"));
    }
}
