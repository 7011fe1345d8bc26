/*
 * Tests the pay screen from picking a method to the order on the server. Each test logs in one
 * shared account and points UnifyPayPlugin's pay action at payRequests, so a call to the payment
 * plugin is recorded instead of opening an app. WeChat or Alipay counts as present only after a
 * test registers it with Robolectric's package manager; with neither present, the order goes to a
 * web cashier page. checkStatus then simulates returning from the pay app and asks the server
 * whether the latest order is paid.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayTest extends GameSession {

    /**
     * Filled by whatever pay action is set, in the order the plugin is called; tests read the
     * first request.
     */
    private final List<UnifyPayRequest> payRequests = new ArrayList<>();

    @Before
    public void logIn() {
        // The server keeps its accounts between tests, so the account is created only when it is
        // missing.
        if (server.account("payer01") == null) {
            server.createAccount("payer01", "secret1");
        }
        login("payer01", "secret1");
        UnifyPayPlugin.setPayAction(payRequests::add);
    }

    @After
    public void clearPayAction() {
        // The pay action is set through a static call, so it is cleared to keep it from reaching
        // other test classes.
        UnifyPayPlugin.setPayAction(null);
    }

    private static String orderIdOf(UnifyPayRequest request) {
        // The plugin request carries the order as JSON; its orderId is what ties a request to an
        // order on the server.
        return JsonParser.parseString(request.payData).getAsJsonObject().get("orderId").getAsString();
    }

    private XYPayDialogActivity payFrame(String rmb) {
        XYPayDialogActivity pay = pay(rmb);
        waitUntil(() -> view(pay, "xyyou_pay_ll_frame").getVisibility() == View.VISIBLE);
        return pay;
    }

    /** Back from the pay app: the "have you paid?" dialog, whose first button asks the stand-in. */
    private void checkStatus(XYPayDialogActivity pay) {
        leaveAndReturn(pay);
        tap(dialogView("xyyou_pay_tv_query_paid"));
        // The query ends with the pay screen finishing, whether or not the order was paid.
        waitUntil(pay::isFinishing);
    }

    @Test
    public void wechatOrderGoesToUnionPayAndTheStatusCheckSaysUnpaid() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing the com.tencent.mm package makes WeChat look present, so the order goes to
        // the plugin and not the web cashier.
        shadowOf(app().getPackageManager()).installPackage(wechat);
        XYPayDialogActivity pay = payFrame("6");
        assertEquals("6", ((TextView) view(pay, "xyyou_pay_tv_money")).getText().toString());

        tap(view(pay, "xyyou_pay_rl_wechat"));
        tap(view(pay, "xyyou_pay_bt_submit"));
        waitUntil(() -> !payRequests.isEmpty());
        assertEquals("01", payRequests.get(0).payChannel);
        // The newest order on the server is the one this payment created.
        Map<String, String> order = server.orders().get(server.orders().size() - 1);
        assertEquals(orderIdOf(payRequests.get(0)), order.get("orderId"));
        assertEquals(uid(), order.get("uid"));
        assertEquals("6", order.get("money"));
        assertEquals("gem6", order.get("productId"));
        assertEquals("wechat", order.get("paytype"));

        checkStatus(pay);
        assertNotEquals("支付成功", lastToast());
        // The default pay action only records the request, so the order stays unpaid, and no pay
        // error reaches the game.
        assertEquals("0", server.orders().get(server.orders().size() - 1).get("paid"));
        assertTrue(payErrors.isEmpty());
    }

    @Test
    public void alipayOrderMarkedPaidShowsSuccessAndClosesThePayScreen() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Pay";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        // This action also marks the order paid on the server, so the status query finds it paid.
        UnifyPayPlugin.setPayAction(r -> {
            payRequests.add(r);
            server.markPaid(orderIdOf(r));
        });
        XYPayDialogActivity pay = payFrame("12");
        tap(view(pay, "xyyou_pay_rl_alipay"));
        tap(view(pay, "xyyou_pay_bt_submit"));
        waitUntil(() -> !payRequests.isEmpty());
        assertEquals("04", payRequests.get(0).payChannel);
        assertEquals("alipay", server.orders().get(server.orders().size() - 1).get("paytype"));

        checkStatus(pay);
        assertEquals("支付成功", lastToast());
        assertEquals("1", server.orders().get(server.orders().size() - 1).get("paid"));
    }

    @Test
    public void submitWithoutAPayMethodAsksForOne() {
        int orders = server.orders().size();
        XYPayDialogActivity pay = payFrame("6");
        tap(view(pay, "xyyou_pay_bt_submit"));
        assertEquals("请选择支付方式", lastToast());
        // Lets any late work run so that an order created by the tap would show up in the count.
        pumpFor(300);
        assertEquals(orders, server.orders().size());
    }

    @Test
    public void withoutAPayAppTheOrderOpensInTheWebCashier() {
        XYPayDialogActivity pay = payFrame("6");
        tap(view(pay, "xyyou_pay_rl_wechat"));
        tap(view(pay, "xyyou_pay_bt_submit"));
        // No pay app is registered here, so the page loads into a WebView inside the pay screen
        // and the plugin is never called.
        waitUntil(() -> view(pay, "xyyou_pay_fl_web").getVisibility() == View.VISIBLE);
        WebView web = (WebView) ((android.view.ViewGroup) view(pay, "xyyou_pay_fl_web")).getChildAt(0);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/sdkv3/pay/webPay", page.getPath());
        // The cashier URL points at the test server's own port.
        assertEquals(Uri.parse(server.baseUrl()).getPort(), page.getPort());
        assertTrue(payRequests.isEmpty());
    }

    @Test
    public void refusedOrderReachesTheGamesOnPayError() {
        // The server refuses an order of 0, and its message reaches both the toast and the game's
        // error callback.
        XYPayDialogActivity pay = payFrame("0");
        tap(view(pay, "xyyou_pay_rl_wechat"));
        tap(view(pay, "xyyou_pay_bt_submit"));
        waitUntil(() -> !payErrors.isEmpty());
        assertEquals("创建订单失败", payErrors.get(0));
        assertEquals("创建订单失败", lastToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void productNameWithASpaceReachesTheServerAsTheGameGaveIt() {
        int orders = server.orders().size(), before = opened.size();
        // The example game's pay button.
        XYPayCenter.instance().pay(game, "6", "gem60", "60 gems", "order-" + System.nanoTime(), "1", "role1", "", "", payErrors::add);
        XYPayDialogActivity pay = waitForNew(XYPayDialogActivity.class, before);
        waitUntil(() -> view(pay, "xyyou_pay_ll_frame").getVisibility() == View.VISIBLE);
        tap(view(pay, "xyyou_pay_rl_wechat"));
        tap(view(pay, "xyyou_pay_bt_submit"));
        waitUntil(() -> server.orders().size() > orders);
        // Index orders is the first order created after the count was taken.
        assertEquals("60 gems", server.orders().get(orders).get("productName"));
    }
}
