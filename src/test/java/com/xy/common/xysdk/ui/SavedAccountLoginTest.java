/*
 * Tests the path of a returning player: after one typed login the account is saved, and on the
 * next game start the auto login screen either logs in by itself or, if its switch button is
 * pressed while its handler step is pending, opens the account picker. The helpers chain together:
 * firstLogin saves an account, switchOnAutoLogin restarts the game and reaches the picker, and
 * otherAccountLogin goes from there to a typed login of another account. Two tests seed the
 * account store directly with an expired token or alias and check which login page opens and what
 * it shows. Screens are told apart by counting instances before an action and waiting for the next
 * one.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.widget.AccountStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Saved-account auto login and the account picker. */
public class SavedAccountLoginTest extends LoginJobTest {

    /** Logs in once by typing (this game hands out no trial account, so the login screen opens). */
    private XYUserInfo firstLogin(String account, String password) {
        gameLogin();
        typeLogin(waitForActivity(XYLoginThemeActivity.class), account, password);
        return waitForGameLogin();
    }

    /** The game starts again and logs in; on the auto login screen the player presses "切换账号" before it goes on. */
    private XYChangeAccountActivity switchOnAutoLogin() {
        // Both counts are taken before the restart, so nextScreen waits for a screen beyond those
        // already opened earlier in the same test.
        int pickers = count(XYChangeAccountActivity.class);
        int autos = count(XYAutoLoginActivity.class);
        game = launchGame();
        gameLogin();
        XYAutoLoginActivity auto = nextScreen(XYAutoLoginActivity.class, autos);
        // Waits until message 0 is queued on the auto login handler, which means the screen's next
        // step is still pending; tapping switch then reaches the screen before that step runs.
        waitUntil(() -> auto.handler.hasMessages(0));
        tap(view(auto, "xy_btn_switch_autologin"));
        return nextScreen(XYChangeAccountActivity.class, pickers);
    }

    /** From the picker's other-account button to the login screen, where the account is typed. */
    private void otherAccountLogin(String account, String password) {
        XYChangeAccountActivity picker = switchOnAutoLogin();
        tap(view(picker, "xy_tv_other_changeAccount"));
        typeLogin(nextScreen(XYLoginThemeActivity.class, count(XYLoginThemeActivity.class)), account, password);
        waitForGameLogin();
    }

    /**
     * Reads each row's account label from a fresh adapter view per position, so the order is the
     * adapter's whether or not the drop-down is shown.
     */
    private List<String> rows(XYChangeAccountActivity picker) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            names.add(((TextView) row(picker, i).findViewById(ResourceHelper.lookupResId(picker, "id", "xy_tv_account_itemaccount"))).getText().toString());
        }
        return names;
    }

    private View row(XYChangeAccountActivity picker, int position) {
        // A null convertView makes the adapter build a new row view; it is used for reading text,
        // while shownRow supplies the laid-out child that taps need.
        return picker.adapter.getView(position, null, picker.accountList);
    }

    /** A row of the picker's drop-down list as shown, the list opened by its account row first. */
    private View shownRow(XYChangeAccountActivity picker, int position) {
        // Tapping the account row opens the list; the tap is skipped when the list is already
        // shown.
        if (!picker.accountList.isShown()) {
            tap(view(picker, "xy_rl_input_changeAccount"));
        }
        // Waits until the child at that position exists and has a measured height, so the tap
        // lands on a laid-out row.
        waitUntil(() -> picker.accountList.getChildCount() > position && picker.accountList.getChildAt(position).getHeight() > 0);
        return picker.accountList.getChildAt(position);
    }

    @Test
    public void savedAccountLogsInWithoutTyping() {
        String uid = server.createAccount("player01", "secret01");
        launch();
        firstLogin("player01", "secret01");
        // Recorded so the check below can show that the restart opened no further login screen.
        int loginScreens = count(XYLoginThemeActivity.class);

        int autos = count(XYAutoLoginActivity.class);
        // Reset so that lastToast returns this start's welcome toast rather than one left over
        // from the first login.
        ShadowToast.reset();
        game = launchGame();
        gameLogin();
        XYAutoLoginActivity auto = nextScreen(XYAutoLoginActivity.class, autos);
        assertEquals("亲爱的玩家 player01", ((TextView) view(auto, "xy_tv_account_autologin")).getText().toString());
        XYUserInfo user = waitForGameLogin();
        assertEquals(uid, user.id);
        assertEquals("player01", user.account);
        assertEquals(loginScreens, count(XYLoginThemeActivity.class));
        assertEquals("player01，欢迎登录！", lastToast());
    }

    @Test
    public void expiredTokenFallsBackToTheLoginScreenWithTheAccountFilledIn() {
        String uid = server.createAccount("player02", "secret02");
        // Seeds a saved account whose token the server will not accept. With type "0" the fallback
        // lands on page 2 with the account field filled; the phone test below uses "1" and lands
        // on page 1 with the phone field filled.
        new AccountStore(app()).saveAccount(new OneKeyAccount("player02", "secret02", System.currentTimeMillis(), uid, "expired0token", "0"));
        launch();
        gameLogin();
        XYLoginThemeActivity login = waitForActivity(XYLoginThemeActivity.class);
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals(2, login.currentPage);
        assertEquals("player02", login.accountEdit.getText().toString());
        assertNull(loggedIn);
    }

    @Test
    public void expiredPhoneAccountFallsBackToPhoneLoginWithTheNumberFilledIn() {
        String uid = server.createAccount("player03", "secret03", "13800000003");
        // Empty password, and an alias is set below; the login runs through that alias, which
        // gives the same expired toast.
        OneKeyAccount phone = new OneKeyAccount("13800000003", "", System.currentTimeMillis(), uid, "t", "1");
        phone.setAlias("expired0alias");
        new AccountStore(app()).saveAccount(phone);
        launch();
        gameLogin();
        XYLoginThemeActivity login = waitForActivity(XYLoginThemeActivity.class);
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals(1, login.currentPage);
        assertEquals("13800000003", login.phoneEdit.getText().toString());
    }

    @Test
    public void pickerListsSavedAccountsRemovesOneAndLogsInWithAnother() {
        String uid1 = server.createAccount("player11", "secret11");
        server.createAccount("player12", "secret12");
        server.createAccount("player13", "secret13");
        launch();
        // Logins run in the order player13, player11, player12, and the picker lists them newest
        // first: player12, player11, player13.
        firstLogin("player13", "secret13");
        otherAccountLogin("player11", "secret11");
        otherAccountLogin("player12", "secret12");

        XYChangeAccountActivity picker = switchOnAutoLogin();
        assertEquals("player12", ((TextView) view(picker, "xy_tv_account_changeAccount")).getText().toString());
        assertEquals(List.of("player12", "player11", "player13"), rows(picker));

        // Row 2 is player13, the oldest login; its delete icon opens the confirm dialog.
        tap(shownRow(picker, 2).findViewById(ResourceHelper.lookupResId(picker, "id", "xy_iv_del_itemaccount")));
        assertTrue(picker.deleteDialog.isShowing());
        // The button with the cancel id is what removes the account here: after it the dialog is
        // closed, the row is gone and the store holds two accounts.
        tap(picker.deleteDialog.findViewById(ResourceHelper.lookupResId(picker, "id", "xyyou_tv_cancel_dialog")));
        assertFalse(picker.deleteDialog.isShowing());
        assertEquals(List.of("player12", "player11"), rows(picker));
        assertEquals(2, new AccountStore(app()).listAccounts().size());

        // Row 1 is now player11. Choosing it puts its name in the account field, and the action
        // button logs it in and finishes the picker.
        tap(shownRow(picker, 1));
        assertEquals("player11", ((TextView) view(picker, "xy_tv_account_changeAccount")).getText().toString());
        tap(view(picker, "xy_btn_action_changeAccount"));
        XYUserInfo user = waitForGameLogin();
        assertEquals(uid1, user.id);
        assertEquals("player11", user.account);
        assertTrue(picker.isFinishing());
    }
}
