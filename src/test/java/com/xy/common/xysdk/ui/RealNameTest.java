/*
 * Switches on the server's real-name requirement, then logs in an account and answers the
 * real-name form that appears. Three ID numbers are tried in turn: one rejected on the screen, one
 * rejected by the server, and a valid one that lets the login finish. Afterwards the user center
 * shows the account as verified, and its real-name screen shows the ID masked.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xy.common.xysdk.XYSdk;

import org.junit.Test;

/** Real-name verification when the server asks for it at login; then the user center's real-name row. */
public class RealNameTest extends LoggedInTest {

    @Test
    public void malformedIdIsRefusedWrongIdIsRefusedByTheServerValidOneLetsTheLoginGoOn() {
        server.setOption("requireRealName", "1");
        server.createAccount("realname01", "pass1234");
        startGame();
        login("realname01", "pass1234");
        XYNewRealNameActivity screen = waitForActivity(XYNewRealNameActivity.class);

        type(screen, "xy_et_name_newrealnameActivity", "张三");
        // Ten characters is too short for an ID number, so the screen refuses it before any
        // verification request is sent.
        type(screen, "xy_et_idcard_newrealnameActivity", "1101011990");
        tap(view(screen, "xy_iv_confirm_newrealnameActivity"));
        assertEquals("请输入正确的身份证号码", lastToast());
        assertFalse(server.requestPaths().contains("/sdkv3/profile/userVerified"));

        // Changing the last character of a valid ID makes the server reject it with its own
        // message.
        type(screen, "xy_et_idcard_newrealnameActivity", ADULT_ID.substring(0, 17) + "0");
        tap(view(screen, "xy_iv_confirm_newrealnameActivity"));
        await(() -> "身份信息有误，请核对后重新输入".equals(lastToast()));

        type(screen, "xy_et_idcard_newrealnameActivity", ADULT_ID);
        tap(view(screen, "xy_iv_confirm_newrealnameActivity"));
        await(() -> loggedIn != null);
        assertEquals("realname01", loggedIn.account);
        assertTrue(screen.isFinishing());
        assertEquals(ADULT_ID, server.account("realname01").get("idNumber"));
        assertEquals("张三", server.account("realname01").get("realName"));

        XYSdk.getXYUserCenter(game);
        XYUserCenterActivity center = waitForActivity(XYUserCenterActivity.class);
        await(() -> "已实名".equals(text(center, "tv_usercenter_relaname")));
        tap(view(center, "tv_usercenter_relaname"));
        XYRealNamedActivity named = waitForActivity(XYRealNamedActivity.class);
        // Only the first two and last two characters of the stored ID are shown.
        assertEquals("11**************33", text(named, "xyyou_tv_identitycard_id"));
    }
}
