/*
 * Builds the game screen in code: five buttons stacked above a status line. The buttons are wired
 * to the login, pay, user-center and legacy-login entry points and to the bag. Pay and user center
 * stay hidden until either the login callback reports success or the legacy dialog returns
 * RESULT_OK. show writes each result both to the status line and to stdout, where ExampleRun reads
 * it. The lifecycle and permission results are forwarded to XYSdkPresenter after each super call.
 */
package com.xy.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginDialogActivity;
import com.xy.common.xysdk.ui.XYPayCallback;
import com.xy.common.xysdk.ui.XYPayCenter;

/**
 * The example game's Activity: it forwards its lifecycle to the SDK; pay and user center are
 * offered once a login has called back; a fourth button opens the legacy login dialog, a fifth
 * the game's bag with the reveal transition.
 */
public class GameActivity extends Activity {

    /**
     * Request code for the legacy dialog; onActivityResult acts only on results that carry it.
     */
    static final int LEGACY_LOGIN = 1;

    public TextView status;
    public Button login;
    public Button pay;
    public Button userCenter;
    public Button legacyLogin;
    public Button bag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        // Buttons are added in creation order, and the status view is added after all of them, so
        // it sits at the bottom of the vertical layout.
        login = button(root, "登录");
        pay = button(root, "支付");
        userCenter = button(root, "用户中心");
        legacyLogin = button(root, "旧版登录");
        bag = button(root, "背包");
        // Hidden until a login is reported; offerPayAndUserCenter is the only place that shows
        // them.
        pay.setVisibility(View.GONE);
        userCenter.setVisibility(View.GONE);
        root.addView(status);
        setContentView(root);

        // All three callback methods report through show, but only onLoginSuccess reveals pay and
        // user center.
        login.setOnClickListener(v -> XYLoginCenter.instance().xyLogin(this, new XYLoginCallback() {
            @Override
            public void onLoginSuccess(XYUserInfo user) {
                show("login: uid=" + user.id + " token=" + user.token);
                offerPayAndUserCenter();
            }

            @Override
            public void indexWeb() {
                show("indexWeb");
            }

            @Override
            public void refresh() {
                show("refresh");
            }
        }));
        // The order id takes the current millisecond time, so repeated presses send different ids
        // unless two fall in the same millisecond; the other arguments are fixed.
        pay.setOnClickListener(v -> XYPayCenter.instance().pay(this, "6", "gem60", "60 gems",
                "order-" + System.currentTimeMillis(), "1", "role1", "", "", new XYPayCallback() {
                    @Override
                    public void onPayError(String msg) {
                        show("pay error: " + msg);
                    }
                }));
        userCenter.setOnClickListener(v -> XYSdk.getXYUserCenter(this));
        // guest_uid carries the current user's id when XYLoginCenter has a user, and a null extra
        // otherwise; the result comes back in onActivityResult under LEGACY_LOGIN.
        legacyLogin.setOnClickListener(v -> startActivityForResult(new Intent(this, XYLoginDialogActivity.class)
                .putExtra("guest_uid", XYLoginCenter.getUser() != null ? XYLoginCenter.getUser().id : null)
                .putExtra("can_cancel", true), LEGACY_LOGIN));
        // Passes the clicked view so the bag's reveal is centred on this button.
        bag.setOnClickListener(v -> BagActivity.open(this, v));

        // Called after the content view and all listeners are in place; the pay center is
        // initialised with the same GAME_ID the Application passed to init.
        XYSdkPresenter.onCreate(this);
        XYPayCenter.instance().init(this, ExampleApplication.GAME_ID);
    }

    private Button button(LinearLayout root, String text) {
        Button b = new Button(this);
        b.setText(text);
        root.addView(b);
        return b;
    }

    private void offerPayAndUserCenter() {
        pay.setVisibility(View.VISIBLE);
        userCenter.setVisibility(View.VISIBLE);
    }

    /** The legacy login dialog's answer: RESULT_OK once it has logged a user in, else cancelled. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through to super only.
        if (requestCode == LEGACY_LOGIN) {
            // The user is read whatever the result, so a cancelled dialog still shows the uid of a
            // user who was logged in before.
            XYUserInfo user = XYLoginCenter.getUser();
            show("legacy login: " + (resultCode == RESULT_OK ? "ok" : "cancelled")
                    + (user != null ? " uid=" + user.id + " account=" + user.account : ""));
            if (resultCode == RESULT_OK) {
                offerPayAndUserCenter();
            }
        }
    }

    /**
     * Besides updating the status line, writes the text to stdout, which is what ExampleRun prints
     * as the game's output.
     */
    void show(String text) {
        status.setText(text);
        System.out.println("[game] " + text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forward comes after the super call, so the SDK sees the Activity already in its new
        // state.
        XYSdkPresenter.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYSdkPresenter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYSdkPresenter.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XYSdkPresenter.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every request code unchanged, including the 4097 that AppDownloadDialog uses
        // for its storage request.
        XYSdkPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
