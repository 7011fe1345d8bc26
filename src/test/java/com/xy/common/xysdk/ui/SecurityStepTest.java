/*
 * Checks that when the server asks for an extra step at login, the login screen hands off to that
 * step's screen and completes only after the step succeeds. One test covers real-name entry, the
 * other an SMS dynamic password. Each test turns on one server option, and the After hook turns
 * both off again so that no step carries into later tests. logIn opens the account page, types the
 * credentials, taps the action button and returns the screen for the final check.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** A login answered with a status other than "0" passes a security step first. */
public class SecurityStepTest extends LoginScreenTest {

    @After
    public void resetServer() {
        server.setOption("requireRealName", "0");
        server.setOption("dynamicPassword", "0");
    }

    private XYLoginThemeActivity logIn(String account, String password) {
        XYLoginThemeActivity screen = openAccountLogin();
        typeAccount(screen, account, password);
        tap(screen.actionButton);
        return screen;
    }

    @Test
    public void realNameCheckComesFirstAndTheLoginResumes() {
        server.createAccount("player05", "secret5");
        server.setOption("requireRealName", "1");
        XYLoginThemeActivity screen = logIn("player05", "secret5");
        XYNewRealNameActivity realName = waitForActivity(XYNewRealNameActivity.class);
        // No login yet: the step screen is in front and the game has not been told of a login.
        assertNull(loggedIn);
        realName.nameInput.setText("张三");
        realName.idCardInput.setText("110101199001011237");
        tap(view(realName, "xy_iv_confirm_newrealnameActivity"));
        assertLoggedIn(screen, "player05");
        assertEquals("张三", server.account("player05").get("realName"));
    }

    @Test
    public void dynamicPasswordComesFirstAndTheLoginResumes() {
        server.createAccount("player06", "secret6", "13900000006");
        server.setOption("dynamicPassword", "1");
        XYLoginThemeActivity screen = logIn("player06", "secret6");
        XYDynamicPaswActivity dynamic = waitForActivity(XYDynamicPaswActivity.class);
        assertNull(loggedIn);
        tap(view(dynamic, "bt_ok"));
        // Confirming with no code entered gives the wrong-code toast and no login.
        assertEquals("短信验证码错误", lastToast());
        // Puts one digit in each cell of the code view; no confirm tap follows, so filling the
        // cells with the code the server sent is enough for the login to finish.
        typeCode(dynamic.codeView, server.lastSmsCode("13900000006"));
        assertLoggedIn(screen, "player06");
        assertTrue(dynamic.isFinishing());
    }
}
