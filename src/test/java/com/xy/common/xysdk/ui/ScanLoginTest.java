/*
 * Covers QR scan login from the login screen. The Before hook sets the static PC-login flag before
 * the SDK launches and leaves each test on the login screen, where the scan entry must be visible.
 * The scan helper grants camera and storage permissions, taps the entry, checks that the capture
 * screen was started for a result, and feeds the scanned text back under codedContent. A code with
 * a fresh server token ends in a game login, while a bad token or a URL without parameters gives
 * the expired-code toast. A refused permission shows a toast and opens the app's settings screen.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYUserInfo;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** QR scan login from the login screen (the game enables PC authorisation). */
public class ScanLoginTest extends LoginJobTest {

    private XYLoginThemeActivity login;

    @Before
    public void openLoginScreen() {
        // Set before launch so the login screen is built with the scan entry; scanEntry asserts
        // that the entry is visible.
        XYSdkPresenter.isPCLogin = true;
        launch();
        gameLogin();
        login = waitForActivity(XYLoginThemeActivity.class);
    }

    private View scanEntry() {
        View entry = view(login, "tv_or_code_login");
        assertEquals(View.VISIBLE, entry.getVisibility());
        return entry;
    }

    /** Opens the scanner and hands the scanned text back as its result. */
    private void scan(String content) {
        // Granted before the tap, so the scanner starts at once; the refusal test leaves them out
        // so that it gets the permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(scanEntry());
        Intent scanner = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Delivers RESULT_OK with the scanned text, as if the capture screen had returned it.
        shadowOf(login).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
    }

    @Test
    public void scannedCodeLogsIn() {
        String uid = server.createAccount("pcplayer1", "secret01");
        String token = server.issueToken("pcplayer1");
        scan("https://pc.example/scanlogin?uid=" + uid + "&token=" + token + "&type=0");
        XYUserInfo user = waitForGameLogin();
        assertEquals(uid, user.id);
        assertTrue(login.isFinishing());
    }

    @Test
    public void expiredOrUnreadableCodeSaysSo() {
        String uid = server.createAccount("pcplayer2", "secret02");
        scan("https://pc.example/scanlogin?uid=" + uid + "&token=0123456789abcdef&type=0");
        waitUntil(() -> "二维码已过期，请重新获取".equals(lastToast()));
        // Taken after the first scan, which the server checks, so its request is counted. The
        // second scan has no uid or token and must fail without a request, leaving the count
        // unchanged even after pumping.
        long scans = requests("/h5/account/webadloginn");
        // Reset so the toast read next can only come from the second scan.
        ShadowToast.reset();
        scan("https://pc.example/scanlogin");
        assertEquals("二维码已过期，请重新获取", lastToast());
        pumpFor(300);
        assertEquals(scans, requests("/h5/account/webadloginn"));
        assertNull(loggedIn);
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusedCameraSaysTheScanNeedsIt() {
        tap(scanEntry());
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(4102, asked.requestCode);
        // Both requested permissions are answered as denied, under the request code the screen
        // itself used as asserted above.
        login.onRequestPermissionsResult(4102, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("缺少权限无法扫描", lastToast());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
    }
}
