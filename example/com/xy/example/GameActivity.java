package com.xy.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCallback;
import com.xy.common.xysdk.ui.XYPayCenter;

/** The example game's Activity: it forwards its lifecycle to the SDK and has three buttons. */
public class GameActivity extends Activity {

    TextView status;
    Button login;
    Button pay;
    Button userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        login = button(root, "登录");
        pay = button(root, "支付");
        userCenter = button(root, "用户中心");
        root.addView(status);
        setContentView(root);

        login.setOnClickListener(v -> XYLoginCenter.instance().xyLogin(this, new XYLoginCallback() {
            @Override
            public void onLoginSuccess(XYUserInfo user) {
                show("login: uid=" + user.id + " token=" + user.token);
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
        pay.setOnClickListener(v -> XYPayCenter.instance().pay(this, "6", "gem60", "60 gems",
                "order-" + System.currentTimeMillis(), "1", "role1", "", "", new XYPayCallback() {
                    @Override
                    public void onPayError(String msg) {
                        show("pay error: " + msg);
                    }
                }));
        userCenter.setOnClickListener(v -> XYSdk.getXYUserCenter(this));

        XYSdkPresenter.onCreate(this);
        XYPayCenter.instance().init(this, ExampleApplication.GAME_ID);
    }

    private Button button(LinearLayout root, String text) {
        Button b = new Button(this);
        b.setText(text);
        root.addView(b);
        return b;
    }

    void show(String text) {
        status.setText(text);
        System.out.println("[game] " + text);
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        XYSdkPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
