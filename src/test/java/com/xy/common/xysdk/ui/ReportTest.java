/*
 * Checks the reports the SDK sends to the test server's logging endpoints. Each test causes one
 * event (a channel registration, a paying player's next login, a second paid order, user-center
 * taps, or a failed request) and then reads the reports logged under a path. The channel and
 * failing-path options are reset after each test so that they cannot affect the next one.
 * lastReport gives the newest report for a path, or null when none has arrived.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.XYSdkPresenter;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class ReportTest extends GameSession {

    @After
    public void resetServer() {
        server.setOption("channel", "");
        server.setOption("failPath", "");
    }

    private Map<String, String> lastReport(String path) {
        List<Map<String, String>> all = reports(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void channelPlayersRegistrationSendsTheRegisterReportAndReglog() {
        server.setOption("channel", "toutiao");
        // The channel and app options are set before the game launches, so this launch picks them
        // up.
        server.setOption("tappid", "9001");
        server.setOption("tappname", "xygame");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = launchGame();
        XYLoginCenter.instance().xyLogin(game, null);
        XYLoginThemeActivity screen = waitForActivity(XYLoginThemeActivity.class);
        tap(view(screen, "xy_ll_btnaccount_login"));
        tap(view(screen, "xy_tv_register_login"));
        EditText account = view(screen, "xy_et_account_login");
        EditText password = view(screen, "xy_et_password_login");
        // The password field filling shows that the suggested account has arrived, so the register
        // tap sends complete fields.
        waitUntil(() -> password.getText().length() > 0);
        tap(view(screen, "xy_btn_action_login"));
        waitUntil(() -> lastReport("/h5/api/reglog") != null);

        Map<String, String> register = lastReport("/sdkv3/report/register");
        String uid = server.account(account.getText().toString()).get("uid");
        assertEquals(uid, register.get("uid"));
        assertEquals("register", register.get("action"));
        assertEquals("toutiao", register.get("from"));
        Map<String, String> reglog = lastReport("/h5/api/reglog");
        assertEquals(uid, reglog.get("uid"));
        assertEquals(account.getText().toString(), reglog.get("username"));
        assertEquals("toutiao", reglog.get("from"));
        // gid in the registration log matches the SDK's game id.
        assertEquals(XYSdkPresenter.gameId, reglog.get("gid"));
        waitUntil(screen::isDestroyed);
    }

    @Test
    public void payingChannelPlayersNextLoginSendsTheLoginReportAndPaylog() {
        server.setOption("channel", "uc");
        server.createAccount("ucpayer1", "secret1");
        // The channel is cleared once the account is created, yet the login report still says uc,
        // because the channel comes from the account.
        server.setOption("channel", "");
        int paylogs = reports("/h5/api/paylog").size();
        login("ucpayer1", "secret1");
        assertEquals("uc", lastReport("/sdkv3/report/login").get("from"));
        // Before the player has paid, logging in sends no paylog.
        assertEquals(paylogs, reports("/h5/api/paylog").size());

        payPaidWithWechat("30");

        // The next session: the saved account logs in by itself.
        gameLogin();
        waitUntil(() -> loggedIn != null && reports("/h5/api/paylog").size() > paylogs);
        assertEquals("ucpayer1", loggedIn.account);
        Map<String, String> paylog = lastReport("/h5/api/paylog");
        assertEquals(uid(), paylog.get("uid"));
        assertEquals("uc", paylog.get("from"));
        // After the 30 payment, the automatic login reports that amount as sham_money, along with
        // a paying-user report.
        assertEquals("30", paylog.get("sham_money"));
        assertEquals(uid(), lastReport("/sdkv3/report/payUser").get("uid"));
    }

    @Test
    public void secondPaidOrderSendsThePurchaseReport() {
        server.createAccount("buyer001", "secret1");
        login("buyer001", "secret1");
        int asked = reports("/sdkv3/pay/payReport").size();
        payPaidWithWechat("6");
        waitUntil(() -> reports("/sdkv3/pay/payReport").size() > asked);
        // The first payment's report has arrived; a short pump then gives any paylog time to
        // appear, and none does.
        pumpFor(300);
        assertTrue(purchaseReports().isEmpty());

        payPaidWithWechat("12");
        waitUntil(() -> !purchaseReports().isEmpty());
        Map<String, String> paylog = purchaseReports().get(0);
        assertEquals(uid(), paylog.get("uid"));
        // The second paid order sends one purchase paylog with that order's id and amount.
        assertEquals(server.orders().get(server.orders().size() - 1).get("orderId"), paylog.get("oid"));
        assertEquals("12", paylog.get("money"));
    }

    /** The paylogs of real purchases (the login's paying-user report sends isreal=0). */
    private List<Map<String, String>> purchaseReports() {
        // Keeps only reports with isreal equal to 1.
        return reports("/h5/api/paylog").stream().filter(r -> "1".equals(r.get("isreal"))).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void loginAndUserCenterSendTheirTrackingEventsToTheStandIn() {
        server.createAccount("tracked1", "secret1");
        int before = reports("/sdkv3/report/event").size();
        login("tracked1", "secret1");
        XYSdk.getXYUserCenter(game);
        GridView grid = view(waitForActivity(XYUserCenterActivity.class), "gird_usercenter");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Taps each grid item whose tag is 3; the gift event is then expected.
            if (Integer.valueOf(3).equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("tag"))) {
                tapItem(grid, i);
            }
        }
        waitUntil(() -> reports("/sdkv3/report/event").stream().anyMatch(e -> "BallFunction_Gift".equals(e.get("event"))));
        List<Map<String, String>> events = reports("/sdkv3/report/event");
        // Only events sent after this test's login are checked.
        events = events.subList(before, events.size());
        assertTrue(events.stream().anyMatch(e -> "Open".equals(e.get("event")) && "0".equals(e.get("type"))));
        assertTrue(events.stream().anyMatch(e -> "BallFunction_Gift".equals(e.get("event"))
                && uid().equals(e.get("uid")) && "1".equals(e.get("type")) && "1".equals(e.get("value"))));
    }

    @Test
    public void failedRequestSendsTheErrorLogAndTellsThePlayer() {
        game = launchGame();
        // The server fails the update-check path, and its error log shows code 503.
        server.setOption("failPath", "/sdkv3/forcedupdate/checkUpdate");
        XYSdkPresenter.checkUpdate(game, "");
        waitUntil(() -> "网络异常，请检查网络连接".equals(lastToast()));
        waitUntil(() -> lastReport("/xyapi/insdk/anderrlog") != null);
        Map<String, String> log = lastReport("/xyapi/insdk/anderrlog");
        assertEquals("/sdkv3/forcedupdate/checkUpdate", Uri.parse(log.get("req_url")).getPath());
        assertEquals("503", log.get("req_server_code"));
        assertEquals("0", log.get("req_result"));
        // The error log carries the same message as the toast.
        assertEquals("网络异常，请检查网络连接", log.get("req_msg"));
    }
}
