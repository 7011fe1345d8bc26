package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;

import com.xy.common.xysdk.XYSdkPresenter;

import com.xy.common.xysdk.util.ResourceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13: switching account from the user center logs out and opens the account picker. */
public class LogoutTest extends SignedInTest {

    private AlertDialog switchDialog(XYUserCenterActivity uc) {
        view(uc, "tv_usercenter_switch").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定切换其他账号？", text(dialog, "xyyou_tv_content_dialog"));
        return dialog;
    }

    private void press(AlertDialog dialog, String id) {
        tap(dialog.findViewById(ResourceHelper.lookupResId(app(), "id", id)));
    }

    @Test
    public void switchAccountLogsOutAndOpensThePicker() {
        String uid = server.createAccount("leaver01", "secret01");
        login("leaver01", "secret01");
        gameButton(2).performClick();
        XYUserCenterActivity uc = waitForActivity(XYUserCenterActivity.class);
        // 取消 keeps the session.
        press(switchDialog(uc), "xyyou_tv_ok_dialog");
        assertFalse(uc.isFinishing());
        assertNotNull(XYLoginCenter.getUser());
        press(switchDialog(uc), "xyyou_tv_cancel_dialog");
        XYChangeAccountActivity picker = waitForActivity(XYChangeAccountActivity.class);
        assertTrue(uc.isFinishing());
        assertNull(XYLoginCenter.getUser());
        assertFalse(XYLoginCenter.instance().isLogined());
        waitUntil(() -> server.reports().stream().anyMatch(r -> "/sdkv3/account/onlineOut".equals(r.get("path"))
                && uid.equals(r.get("uid")) && "1".equals(r.get("type"))));
        assertEquals("leaver01", text(picker, "xy_tv_account_changeAccount"));
        // Without a session the service page no longer names the player.
        XYSdkPresenter.helpService(game);
        assertEquals("1", Uri.parse(shadowOf(waitForActivity(XYServiceActivity.class).webView).getLastLoadedUrl()).getQueryParameter("uid"));
        clearGameStatus();
        click(view(picker, "xy_btn_action_changeAccount"));
        waitUntil(() -> gameStatus().startsWith("login: uid=" + uid));
        assertNotNull(XYLoginCenter.getUser());
    }
}
