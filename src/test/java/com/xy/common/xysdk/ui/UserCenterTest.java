/*
 * Walks through the user center for a phone-number account. With floatSwitchSet set to 1, 2, 3, 4,
 * 6 and 7, no floating item is shown in the game, and the game's call opens the user center. The
 * test checks the masked phone, the UID and its copy to the clipboard, and the grid cells built
 * from the settings together with their actions. It also covers the second grid behind "更多功能",
 * real-name entry, and the confirm dialog for switching account. tapCell finds each cell's
 * position from its label at tap time.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.GridView;

import com.xy.common.xysdk.XYSdk;

import org.junit.Test;

import java.util.List;

/** No ball while the settings keep it off; the user center the game opens, its grid from the settings, "更多功能" with home and refresh. */
public class UserCenterTest extends LoggedInTest {

    @Test
    public void userCenterShowsTheAccountAndItsFunctionsAndSwitchesAccount() {
        server.setSetting("floatSwitchSet", List.of("1", "2", "3", "4", "6", "7"));
        server.createAccount("13912345678", "pass1234", "13912345678");
        startGame();
        loginAndWait("13912345678", "pass1234");
        backToGame();
        // After returning to the game, no floating item exists with these settings.
        assertNull(XYFloatingItems.get());

        XYSdk.getXYUserCenter(game);
        XYUserCenterActivity center = waitForActivity(XYUserCenterActivity.class);
        await(() -> "未实名".equals(text(center, "tv_usercenter_relaname")));
        // The phone number 13912345678 shows only its first three and last four digits:
        // 139****5678.
        assertEquals("139****5678", text(center, "tv_usercenter_phone"));
        assertEquals("UID " + loggedIn.id, text(center, "tv_usercenter_uid_name"));
        tap(view(center, "tv_usercenter_uid_name"));
        assertEquals("UID已复制", lastToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(loggedIn.id, clip.getPrimaryClip().getItemAt(0).getText().toString());

        GridView grid = view(center, "gird_usercenter");
        // Four cells come from the six setting codes, and the first cell is labelled with the
        // account name.
        assertEquals(List.of("13912345678", "公告", "游戏礼包", "更多功能"), labels(grid, "tv_usercener_txt"));
        tapCell(grid, "公告");
        assertEquals("该功能已下架", lastToast());
        tapCell(grid, "13912345678");
        // Account management opens over the user center; its back arrow returns to it.
        tap(view(waitForActivity(XYAccountManagementActivity.class), "iv_query_back"));
        backTo(center);
        tapCell(grid, "更多功能");
        XYUserCenterMoreActivity more = waitForActivity(XYUserCenterMoreActivity.class);
        GridView moreGrid = view(more, "gird_usercenter_more");
        assertEquals(List.of("客服", "首页", "刷新"), labels(moreGrid, "tv_usercener_txt"));
        tapCell(moreGrid, "首页");
        tapCell(moreGrid, "刷新");
        // Each counter went up once, once for home and once for refresh.
        assertEquals(1, indexWebCalls);
        assertEquals(1, refreshCalls);
        tapCell(moreGrid, "客服");
        waitForActivity(XYServiceActivity.class);

        tap(view(center, "tv_usercenter_relaname"));
        waitForActivity(XYNewRealNameActivity.class);

        tap(view(center, "tv_usercenter_switch"));
        Dialog confirm = selectDialog();
        assertEquals("确定切换其他账号？", dialogView(confirm, "xyyou_tv_content_dialog").getText().toString());
        // The button with the cancel id on the confirm goes on to the account picker and finishes
        // the user center.
        tap(dialogView(confirm, "xyyou_tv_cancel_dialog"));
        waitForActivity(XYChangeAccountActivity.class);
        assertTrue(center.isFinishing());
    }

    private void tapCell(GridView grid, String label) {
        tapItem(grid, labels(grid, "tv_usercener_txt").indexOf(label));
    }
}
