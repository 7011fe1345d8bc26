/*
 * Turns the promo pop-up on with only the pay trigger before any test in the class runs. Logging
 * in alone does not open the pop-up, but a paid WeChat payment then does.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** The promo pop-up with only the pay trigger set. */
public class PromoPayTriggerTest extends GameSession {

    @BeforeClass
    public static void promoOnPayOnly() {
        server.setSetting("publicity_show", "1");
        server.setSetting("trigger", List.of("1"));
    }

    @Test
    public void onlyPaymentOpensThePopUp() {
        server.createAccount("promo003", "secret1");
        login("promo003", "secret1");
        // Half a second is allowed for a pop-up to appear after login, and none does.
        pumpFor(500);
        assertNull(last(XYGPointsActivity.class));
        payPaidWithWechat("6");
        promoPopUpAfter(0);
    }
}
