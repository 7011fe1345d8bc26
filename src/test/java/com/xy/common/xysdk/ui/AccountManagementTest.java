/*
 * Logs in on a launched game and opens the user center with XYSdk.getXYUserCenter. It reaches
 * account management by tapping the grid cell labelled with the account name, not a fixed index.
 * It then checks the texts the screen fills from the account's state (no phone bound, password
 * set). Finally it taps each row and waits for the screen that row opens. Both phone rows open
 * XYIsBindPhoneActivity, and the two are told apart only by its title.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.xy.common.xysdk.XYSdk;

import org.junit.Test;

import java.util.List;

/** Account management shows the bind and password state from getUserStatus and each row opens its screen. */
public class AccountManagementTest extends LoggedInTest {

    @Test
    public void rowsShowTheAccountStateAndOpenTheirScreens() {
        server.setSetting("floatSwitchSet", List.of("1", "2", "3", "9"));
        server.createAccount("manage01", "pass1234");
        startGame();
        loginAndWait("manage01", "pass1234");
        XYSdk.getXYUserCenter(game);
        XYUserCenterActivity center = waitForActivity(XYUserCenterActivity.class);
        GridView grid = view(center, "gird_usercenter");
        tapItem(grid, labels(grid, "tv_usercener_txt").indexOf("manage01"));

        XYAccountManagementActivity manage = waitForActivity(XYAccountManagementActivity.class);
        // The password prompt changes only when the status reply arrives. Waiting for it first
        // means the other texts are checked after the reply too.
        await(() -> "已设置".equals(text(manage, "xyyou_tv_loginpassword_prompt")));
        assertEquals("账号管理", text(manage, "xyyou_tv_title"));
        assertEquals("立即绑定登录手机，享受手机快\n捷登录", text(manage, "xyyou_tv_loginphone_prompt"));
        assertEquals("立即绑定", text(manage, "xyyou_tv_loginphone_click"));
        assertEquals("立即绑定密保手机，以便找回登\n录密码或身份验证", text(manage, "xyyou_tv_encryptedphone_prompt"));
        assertEquals("立即绑定", text(manage, "xyyou_tv_encryptedphone_click"));
        assertEquals("修改密码", text(manage, "xyyou_tv_loginpassword_click"));
        assertEquals(View.VISIBLE, view(manage, "xyyou_lly_logoutaccount").getVisibility());

        tap(view(manage, "xyyou_lly_loginphone_click"));
        assertEquals("绑定登录手机", text(waitForActivity(XYIsBindPhoneActivity.class), "xyyou_tv_title"));
        tap(view(manage, "xyyou_tv_encryptedphone_click"));
        // The bind screen from the login-phone row is still among the opened activities. So the
        // test polls the newest instance's title rather than waiting for the class again.
        await(() -> "绑定密保手机".equals(text(last(XYIsBindPhoneActivity.class), "xyyou_tv_title")));
        tap(view(manage, "xyyou_tv_loginpassword_click"));
        assertEquals("修改密码", text(waitForActivity(XYSetthePasswordActivity.class), "xyyou_tv_title"));
        tap(view(manage, "xyyou_lly_logoutaccount_click"));
        // For account cancellation, only the opening of its screen is checked.
        waitForActivity(XYAccountCancelActivity.class);
    }
}
