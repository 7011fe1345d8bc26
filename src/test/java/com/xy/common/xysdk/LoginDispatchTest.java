/*
 * Drives the example game's login button and checks which SDK screen it leads to. The choice
 * depends on the saved guest account, the static StringUtils.loginType and changName values, and
 * the XYSdkPresenter.isOtherLogin hook. Other tests check that pay and user center become usable
 * after logIn, and that showUserAgrement calls the game straight back when this class configures
 * no agreement. Screens are seen through the base class's opened list, which
 * dispatchRulesPickTheScreen clears between presses so each wait sees only the new screens.
 */
package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.xy.common.xysdk.ui.XYAutoLoginActivity;
import com.xy.common.xysdk.ui.XYChangeAccountActivity;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.common.xysdk.ui.XYUserCenterActivity;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountStore;
import com.xy.example.GameActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** Which screen xyLogin opens, pay and user center offered once logged in, the other-login hook, and the agreement when not required. */
public class LoginDispatchTest extends GameFlowTest {

    @Test
    public void loginOpensAutoLoginForTheSavedAccount() {
        // startGame waits until the guest account is stored, so the first saved account is the one
        // the auto-login screen greets.
        GameActivity game = startGame().get();
        press(game, "登录");
        XYAutoLoginActivity auto = waitForActivity(XYAutoLoginActivity.class);
        String guest = new AccountStore(app()).listAccounts().get(0).getUsername();
        assertEquals("亲爱的玩家 " + guest, ((TextView) view(auto, "xy_tv_account_autologin")).getText().toString());
    }

    @Test
    public void payAndUserCenterAreOfferedOnceLoggedIn() {
        GameActivity game = startGame().get();
        // Before a login, neither the pay nor the user-center control is shown.
        assertFalse(game.pay.isShown());
        assertFalse(game.userCenter.isShown());
        logIn(game);
        tap(game.userCenter);
        XYUserCenterActivity center = waitForActivity(XYUserCenterActivity.class);
        assertEquals("UID " + XYLoginCenter.getUser().id, ((TextView) view(center, "tv_usercenter_uid_name")).getText().toString());
        assertTrue(game.pay.isShown());
    }

    @Test
    public void dispatchRulesPickTheScreen() {
        GameActivity game = startGame().get();
        // loginType 1 sends the press to the change-account screen, and the SDK sets loginType
        // back to 0.
        StringUtils.loginType = 1;
        press(game, "登录");
        waitForActivity(XYChangeAccountActivity.class);
        assertEquals(0, StringUtils.loginType);

        // Clearing makes waitForActivity and the final size check see only screens opened by the
        // next press.
        opened.clear();
        StringUtils.loginType = 2;
        StringUtils.changName = "player01";
        press(game, "登录");
        XYLoginThemeActivity login = waitForActivity(XYLoginThemeActivity.class);
        // loginType 2 opens the login screen with changName filled into its account field, and
        // also the change-account screen.
        waitForActivity(XYChangeAccountActivity.class);
        assertEquals("player01", ((EditText) view(login, "xy_et_account_login")).getText().toString());

        opened.clear();
        AccountStore store = new AccountStore(app());
        // With the stored account removed, the press opens only the login screen, so opened holds
        // exactly one Activity.
        store.removeAccount(store.listAccounts().get(0).getUsername());
        press(game, "登录");
        waitForActivity(XYLoginThemeActivity.class);
        assertEquals(1, opened.size());
    }

    @Test
    public void otherLoginHookReplacesTheLoginScreenOnFirstLaunch() {
        AtomicInteger hook = new AtomicInteger();
        // The flag is static and outlives this test in the JVM, hence the reset in finally.
        XYSdkPresenter.isOtherLogin = true;
        try {
            GameActivity game = startGame().get();
            XYLoginCenter.instance().setXyOtherLoginCallback(hook::incrementAndGet);
            press(game, "登录");
            waitUntil(() -> hook.get() == 1);
            // After the hook runs, 300 ms of pumping shows that no SDK screen opened in place of
            // it.
            pumpFor(300);
            assertTrue(opened.isEmpty());

            // The second press opens auto-login and leaves the hook count at one, so the hook
            // stands in only for the first login.
            press(game, "登录");
            waitForActivity(XYAutoLoginActivity.class);
            assertEquals(1, hook.get());
        } finally {
            XYSdkPresenter.isOtherLogin = false;
        }
    }

    @Test
    public void agreementNotRequiredCallsTheGameAtOnce() {
        AtomicInteger agreed = new AtomicInteger();
        // startGame's Activity is passed straight in; the callback runs without any Activity being
        // opened.
        XYSdkPresenter.showUserAgrement(startGame().get(), agreed::incrementAndGet);
        waitUntil(() -> agreed.get() == 1);
        assertTrue(opened.isEmpty());
    }
}
