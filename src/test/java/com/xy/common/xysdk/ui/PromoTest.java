/*
 * Turns the promo pop-up on with both triggers before the class's tests run. Logging in opens the
 * pop-up, and the page's close call, made through the WebView's JavaScript interface, finishes it.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** The promo pop-up with both triggers set (the SDK reads its settings once per process). */
public class PromoTest extends GameSession {

    @BeforeClass
    public static void promoOnLoginAndPay() {
        server.setSetting("publicity_show", "1");
        server.setSetting("trigger", List.of("1", "2"));
    }

    @Test
    public void loginOpensThePopUpAndItsCloseCallClosesIt() {
        server.createAccount("promo001", "secret1");
        login("promo001", "secret1");
        XYGPointsActivity popUp = promoPopUpAfter(0);
        WebView web = view(popUp, "xyyou2_web_Activity");
        ((XYGPointsActivity.PointsJsBridge) shadowOf(web).getJavascriptInterface("JS")).xyclosewebview();
        assertTrue(popUp.isFinishing());
    }
}
