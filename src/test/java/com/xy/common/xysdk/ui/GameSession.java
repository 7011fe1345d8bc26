package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.gson.JsonParser;
import com.xy.common.xysdk.SdkTest;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.example.GameActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Base of the pay, update, exit and report tests: the game, its login, and its pay call. */
public abstract class GameSession extends SdkTest {

    protected GameActivity game;
    protected final List<String> payErrors = new ArrayList<>();

    private static Instrumentation instrumentation(Activity activity) {
        return ReflectionHelpers.getField(activity, "mInstrumentation");
    }

    /** Launches the game and logs in on the SDK's login screen, as a player does after the game's login call. */
    protected GameActivity login(String account, String password) {
        int before = opened.size();
        gameLogin();
        typeLogin(waitForNew(XYLoginThemeActivity.class, before), account, password);
        waitUntil(() -> loggedIn != null);
        return game;
    }

    /** Launches the game and makes its login call. */
    protected void gameLogin() {
        game = launchGame();
        loggedIn = null;
        XYLoginCenter.instance().xyLogin(game, gameCallback);
    }

    /** Waits until the SDK opens an activity of the class after the given count of screens. */
    protected <T extends Activity> T waitForNew(Class<T> cls, int before) {
        waitUntil(() -> opened.subList(before, opened.size()).stream().anyMatch(cls::isInstance));
        return last(cls);
    }

    /** The game's pay call, as the example's pay button makes it; errors land in payErrors. */
    protected XYPayDialogActivity pay(String rmb) {
        int before = opened.size();
        XYPayCenter.instance().pay(game, rmb, "gem" + rmb, "gems", "order-" + System.nanoTime(), "1", "role1",
                "", "", payErrors::add);
        return waitForNew(XYPayDialogActivity.class, before);
    }

    /** Pays with WeChat while the UnionPay stand-in's payment marks the order paid, then checks the status. */
    protected XYPayDialogActivity payPaidWithWechat(String rmb) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        List<String> paid = new ArrayList<>();
        UnifyPayPlugin.setPayAction(r -> {
            paid.add(JsonParser.parseString(r.payData).getAsJsonObject().get("orderId").getAsString());
            server.markPaid(paid.get(0));
        });
        try {
            XYPayDialogActivity pay = pay(rmb);
            waitUntil(() -> pay.payFrame.isShown());
            tap(view(pay, "xyyou_pay_rl_wechat"));
            tap(view(pay, "xyyou_pay_bt_submit"));
            waitUntil(() -> !paid.isEmpty());
            leaveAndReturn(pay);
            tap(dialogView("xyyou_pay_tv_query_paid"));
            waitUntil(() -> "支付成功".equals(lastToast()));
            return pay;
        } finally {
            UnifyPayPlugin.setPayAction(null);
        }
    }

    /** Waits for the promo pop-up opened after the given count of screens; checks it shows the settings' ad page. */
    protected XYGPointsActivity promoPopUpAfter(int before) {
        XYGPointsActivity popUp = waitForNew(XYGPointsActivity.class, before);
        assertEquals(XYSdkPresenter.settings.adUrl, shadowOf((WebView) view(popUp, "xyyou2_web_Activity")).getLastLoadedUrl());
        return popUp;
    }

    /** The player leaves for another app and comes back to the activity. */
    protected void leaveAndReturn(Activity activity) {
        instrumentation(activity).callActivityOnPause(activity);
        instrumentation(activity).callActivityOnResume(activity);
    }

    /** A view of the newest dialog, found by its resource name. */
    protected <V extends View> V dialogView(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(ResourceHelper.lookupResId(app(), "id", idName));
    }

    /** What the stand-in received on one report path. */
    protected List<Map<String, String>> reports(String path) {
        return server.reports().stream().filter(r -> path.equals(r.get("path"))).collect(Collectors.toList());
    }

    protected String uid() {
        return XYSdkPresenter.userInfo.id;
    }
}
