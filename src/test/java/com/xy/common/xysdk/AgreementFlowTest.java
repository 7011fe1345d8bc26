/*
 * Drives the example game through the user-agreement screens, with the agreement and notice
 * switched on by server settings set once for the class. Each test starts the game through
 * GameFlowTest and reaches the agreement screen, either with the login button or by calling
 * XYSdkPresenter.showUserAgrement with a callback that counts into agreed. Each test then checks
 * what follows. This covers the pages the web views load and the notice holding back auto-login
 * until it is closed. It also covers the callback running once on agree or at once when already
 * accepted, the exit countdown on refusal, the privacy screen's two pages, and the offline
 * dialog's retry.
 */
package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.xy.common.xysdk.ui.XYAnnouncementActivity;
import com.xy.common.xysdk.ui.XYAutoLoginActivity;
import com.xy.common.xysdk.ui.XYUserAgreementActivity;
import com.xy.common.xysdk.ui.XYUserAgreementPrivacyActivity;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.example.GameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** Login with the agreement and the notice switched on: agreement, privacy, notice, then login. */
public class AgreementFlowTest extends GameFlowTest {

    @BeforeClass
    public static void configure() {
        server.setSetting("agreementSet", "2");
        server.setSetting("notice_show", "1");
    }

    /**
     * JUnit builds a new test instance for each test, so this count starts at zero in every test.
     */
    private final AtomicInteger agreed = new AtomicInteger();

    /**
     * Asks the SDK for the agreement with the counting callback and waits until the pump has
     * created the agreement Activity.
     */
    private XYUserAgreementActivity agreementFromGame(GameActivity game) {
        XYSdkPresenter.showUserAgrement(game, agreed::incrementAndGet);
        return waitForActivity(XYUserAgreementActivity.class);
    }

    @Test
    public void loginGoesThroughAgreementAndNoticeThenStartsTheLogin() {
        GameActivity game = startGame().get();
        press(game, "登录");
        XYUserAgreementActivity agreement = waitForActivity(XYUserAgreementActivity.class);
        assertEquals(server.baseUrl() + "/page/guide.html", shadowOf((WebView) view(agreement, "xyyou2_web_Activity")).getLastLoadedUrl());
        tap(view(agreement, "tv_xyyou_agree"));
        assertTrue(agreement.isFinishing());

        XYAnnouncementActivity notice = waitForActivity(XYAnnouncementActivity.class);
        assertEquals(server.baseUrl() + "/page/notice.html", shadowOf((WebView) view(notice, "web_noticeActivity")).getLastLoadedUrl());
        // Shows that while the notice is open, 300 ms of pumping starts no auto-login screen; it
        // opens only after the close tap.
        pumpFor(300);
        assertNull(last(XYAutoLoginActivity.class));
        tap(view(notice, "xyyou_iv_close"));
        assertTrue(notice.isFinishing());
        waitForActivity(XYAutoLoginActivity.class);
    }

    @Test
    public void showUserAgrementCallsTheGameOnceAgreed() {
        GameActivity game = startGame().get();
        XYUserAgreementActivity agreement = agreementFromGame(game);
        // The game's callback has not run while the screen is merely shown; only the agree tap
        // runs it, exactly once.
        assertEquals(0, agreed.get());
        tap(view(agreement, "tv_xyyou_agree"));
        assertEquals(1, agreed.get());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void anAgreementAcceptedEarlierCallsTheGameWithoutTheScreen() {
        GameActivity game = startGame().get();
        // With the acceptance already stored in preferences, the SDK calls the game back without
        // opening the agreement screen.
        PreferenceUtils.setUserAgreem(game, true);
        XYSdkPresenter.showUserAgrement(game, agreed::incrementAndGet);
        waitUntil(() -> agreed.get() == 1);
        assertNull(last(XYUserAgreementActivity.class));
    }

    @Test
    public void refusingStartsTheExitCountdown() {
        XYUserAgreementActivity agreement = agreementFromGame(startGame().get());
        tap(view(agreement, "tv_xyyou_disagree"));
        // The short pump lets the first countdown toast appear. The disagree button is then
        // disabled, and the exit comes within 4000 ms of device time without the game callback
        // ever running.
        pumpFor(50);
        assertEquals("拒绝将无法使用应用，即将退出APP（4）", lastToast());
        assertFalse(view(agreement, "tv_xyyou_disagree").isEnabled());
        assertTrue(exitsWithin(4000));
        assertEquals(0, agreed.get());
    }

    @Test
    public void privacyScreenShowsTheAgreementThenThePrivacyPolicy() {
        XYSdkPresenter.showUserAgreementPrivac(startGame().get());
        XYUserAgreementPrivacyActivity privacy = waitForActivity(XYUserAgreementPrivacyActivity.class);
        WebView web = view(privacy, "xyyou_useragreementprivacy_webview");
        assertEquals(server.baseUrl() + "/page/agreement.html", shadowOf(web).getLastLoadedUrl());
        tap(view(privacy, "xy_righttitle_head"));
        assertEquals(server.baseUrl() + "/page/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineAgreementRequestRetriesIntoTheAgreementScreen() {
        GameActivity game = startGame().get();
        // Marks every network the shadow connectivity manager reports as disconnected, so the
        // SDK's agreement request meets the offline dialog.
        NetworkInfo[] networks = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (NetworkInfo n : networks) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        XYSdkPresenter.showUserAgrement(game, agreed::incrementAndGet);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The retry action sits on the dialog view named xyyou_tv_cancel_dialog, found by resource
        // name as the SDK finds it.
        int retry = ResourceHelper.lookupResId(app(), "id", "xyyou_tv_cancel_dialog");
        // While offline, 300 ms of pumping opens no agreement screen.
        pumpFor(300);
        assertNull(last(XYUserAgreementActivity.class));

        for (NetworkInfo n : networks) {
            shadowOf(n).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        // Reconnecting first matters: the retry tap resumes the agreement request, which now
        // reaches the screen.
        tap(dialog.getWindow().findViewById(retry));
        waitForActivity(XYUserAgreementActivity.class);
    }
}
