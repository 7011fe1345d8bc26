/*
 * Takes one account through binding its login phone and then changing its security phone, all on
 * XYIsBindPhoneActivity. That screen's title marks each step: enter phone, enter code, enter new
 * phone. SMS codes are read back from the server with lastSmsCode, and the server's account record
 * is checked after each bind. submitPhone and enterCode supply the two inputs every step needs.
 * enterCode relies on the code view submitting by itself once its sixth box is filled.
 */
package com.xy.common.xysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.widget.XY_CodeView;

import org.junit.Test;

/** Binding the login phone with the issued code, then changing the security phone after the old one is verified. */
public class BindPhoneTest extends LoggedInTest {

    /**
     * OLD is bound as the login phone and so also becomes the security phone. NEW later replaces
     * only the security phone.
     */
    static final String OLD = "13700001111";
    static final String NEW = "13700002222";

    @Test
    public void bindLoginPhoneThenChangeSecurityPhone() {
        server.createAccount("bind0001", "pass1234");
        startGame();
        loginAndWait("bind0001", "pass1234");
        XYSdk.getXYUserCenter(game);
        XYUserCenterActivity center = waitForActivity(XYUserCenterActivity.class);
        GridView grid = view(center, "gird_usercenter");
        tapItem(grid, labels(grid, "tv_usercener_txt").indexOf("bind0001"));
        XYAccountManagementActivity manage = waitForActivity(XYAccountManagementActivity.class);
        // Waiting for the unbound label ensures the status reply has been handled before the row
        // is tapped.
        await(() -> "立即绑定".equals(text(manage, "xyyou_tv_loginphone_click")));

        tap(view(manage, "xyyou_lly_loginphone_click"));
        XYIsBindPhoneActivity bind = waitForActivity(XYIsBindPhoneActivity.class);
        // A ten-digit number is refused on the screen with a toast, and the title stays on the
        // phone step.
        submitPhone(bind, "1370000111");
        assertEquals("手机号格式错误", lastToast());
        submitPhone(bind, OLD);
        await(() -> "输入短信验证码".equals(text(bind, "xyyou_tv_title")));
        enterCode(bind, server.lastSmsCode(OLD));
        await(bind::isFinishing);
        assertEquals("登录手机绑定成功", lastToast());
        // Binding the login phone sets both loginMobile and bindPhone on the server.
        assertEquals(OLD, server.account("bind0001").get("loginMobile"));
        assertEquals(OLD, server.account("bind0001").get("bindPhone"));

        // The bind screen closed: account management comes back to the front and shows the phone.
        backTo(manage);
        // The masked form keeps the first three and last four digits, so 13700001111 shows as
        // 137****1111.
        await(() -> "137****1111".equals(text(manage, "xyyou_tv_encryptedphone_prompt")));
        assertEquals("137****1111", text(manage, "xyyou_tv_loginphone_prompt"));
        assertEquals("换绑手机", text(manage, "xyyou_tv_encryptedphone_click"));

        tap(view(manage, "xyyou_tv_encryptedphone_click"));
        // The change screen is a second instance of the same class. Waiting until the newest one
        // is not bind separates it from the finished first screen.
        await(() -> last(XYIsBindPhoneActivity.class) != bind);
        XYIsBindPhoneActivity change = last(XYIsBindPhoneActivity.class);
        assertEquals("换绑密保手机", text(change, "xyyou_tv_title"));
        assertEquals("137****1111", text(change, "xyyou_tv_inbind_phoneone"));
        // The code is kept from before the tap. The next assertion then proves a new code was sent
        // to the old phone to verify it.
        String before = server.lastSmsCode(OLD);
        tap(view(change, "xyyou_bt_inbind_phone"));
        await(() -> "输入短信验证码".equals(text(change, "xyyou_tv_title")));
        assertTrue(!server.lastSmsCode(OLD).equals(before));
        enterCode(change, server.lastSmsCode(OLD));
        await(() -> "绑定新密保手机".equals(text(change, "xyyou_tv_title")));

        // Giving the old number as the new one is refused with a toast, and the screen stays on
        // the new-phone step.
        submitPhone(change, OLD);
        assertEquals("新手机不能与老手机相同", lastToast());
        submitPhone(change, NEW);
        // Both the code sent to NEW and the switch to the code step are awaited, because the test
        // cannot rely on which comes first.
        await(() -> server.lastSmsCode(NEW) != null && "输入短信验证码".equals(text(change, "xyyou_tv_title")));
        enterCode(change, server.lastSmsCode(NEW));
        await(change::isFinishing);
        assertEquals("换绑成功", lastToast());
        assertEquals(NEW, server.account("bind0001").get("bindPhone"));
        // Changing the security phone leaves the login phone on OLD.
        assertEquals(OLD, server.account("bind0001").get("loginMobile"));
    }

    private void submitPhone(XYIsBindPhoneActivity screen, String phone) {
        type(screen, "xyyou_edit_input_mobile", phone);
        tap(view(screen, "xyyou_bt_input_mobile"));
    }

    /** Types the code into the six boxes; the last one submits it. */
    private void enterCode(XYIsBindPhoneActivity screen, String code) {
        // The code must have at least six characters, or substring throws.
        XY_CodeView boxes = view(screen, "xyyou_verificationcodeview");
        for (int i = 0; i < 6; i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // The short idle lets the submit started by the sixth box run before the caller waits on
        // the screen.
        idle(50);
    }
}
