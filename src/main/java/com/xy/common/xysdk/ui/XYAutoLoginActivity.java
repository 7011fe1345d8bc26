/*
 * Shows a waiting screen that takes the first stored account after sorting, greets that player by
 * name and at once starts a network sign-in for it. onCreate finds the views, then applyTheme
 * styles them, loads the accounts and picks password sign-in (login type exactly "0") or mobile
 * sign-in. The request runs through Soul with a callback object built from this activity.
 * saveAndRelogin is package-visible and writes the current XYSdkPresenter.userInfo back to
 * AccountStore before posting a delayed handler message. Back presses are ignored.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.AccountStore;
import com.ys.soul.Soul;

import java.util.Collections;
import java.util.List;

public class XYAutoLoginActivity extends BaseControlActivity {
    private TextView accountText;
    private TextView tipText;
    private TextView loggingText;
    private TextView switchButton;

    private View bgView;
    private RelativeLayout mainLayout;

    /**
     * Built without a Looper, so it posts to the thread that constructs the activity.
     * saveAndRelogin sends it message 0, which AutoLoginHandlerCallback handles.
     */
    Handler handler = new Handler(new AutoLoginHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_xyauto_login"));

        findViews();
        applyTheme();
        setupViews();
    }

    private void setupViews() {
        switchButton.setOnClickListener(new AutoLoginChangeAccountListener(this));
        // The tip is visible only on API 23 or later and when StringUtils.isSimulator is false.
        // Otherwise INVISIBLE rather than GONE keeps its space in the layout.
        if (Build.VERSION.SDK_INT >= 23 && !StringUtils.isSimulator) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
    }

    private void applyTheme() {
        // The big dialog background image is applied only when the active theme directory is not
        // "xy3default/".
        if (!TextUtils.equals("xy3default/", ImageLoader2.themeDir)) {
            ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        }
        mainLayout.setBackground(ViewStyleUtils.createBackground(this, mainLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));

        ViewStyleUtils.setTextStyle(accountText, XYTheme.loginTipSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(tipText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(loggingText, XYTheme.loginTipSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(switchButton, XYTheme.buttonSize, XYTheme.highlightColor);

        AccountStore accountStore = new AccountStore(this);
        List<OneKeyAccount> accounts = accountStore.listAccounts();
        // A null or empty account list starts no request and leaves the greeting text unset.
        if (accounts != null && accounts.size() > 0) {
            // The list is sorted in place with AccountTimeComparator, and the first element
            // afterwards is the account that gets signed in.
            Collections.sort(accounts, new AccountTimeComparator(this));
            OneKeyAccount account = accounts.get(0);
            String targetUserName;
            // A non-empty login type other than "0" shows the username through
            // StringUtils.getPhone. An empty type or "0" shows the username unchanged.
            if (!TextUtils.isEmpty(account.getLoginType()) && !TextUtils.equals(account.getLoginType(), "0")) {
                targetUserName = "亲爱的玩家 " + StringUtils.getPhone(account.getUsername());
            } else {
                targetUserName = "亲爱的玩家 " + account.getUsername();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(targetUserName);
            ForegroundColorSpan maincolorSpan = new ForegroundColorSpan(Color.parseColor(XYTheme.mainColor));
            // The prefix "亲爱的玩家 " is six characters (five plus the space), so index 6 starts the
            // name. For "亲爱的玩家 tom" the span covers 6 to 9, and only "tom" takes the main color.
            builder.setSpan(maincolorSpan, 6, targetUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountText.setText(builder);

            // Only a login type exactly equal to "0" takes the password path. Any other value,
            // including empty or null, goes to mobileAutoLogin, which sends the stored alias as
            // its token.
            if (!TextUtils.equals(account.getLoginType(), "0")) {
                String telephone = account.getUsername();
                mobileAutoLogin(telephone, account.getAlias());
            } else {
                autoLogin(account.getUsername(), account.getExtraOne(), account.getExtraTwo(), account.getPassword());
            }
        }
    }

    private void findViews() {
        bgView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_view_bg_autologin"));
        mainLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_mainui_autologin"));
        accountText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_account_autologin"));
        tipText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tip_autologin"));
        loggingText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_logining_autologin"));
        switchButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_switch_autologin"));
    }

    /**
     * Left empty so Back is swallowed while the automatic sign-in is running.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 自动登录
     */
    private void autoLogin(String username, String id, String token, String password) {
        //请求参数
        StringBuilder param = new StringBuilder()
                .append("&uid=" + id)
                .append("&token=" + token)
                .append("&bd_vid=" + StringUtils.bdVid)
                .append("&design_id=" + StringUtils.desginId)
                .append("&uname=" + username);
        // The stored id and token are sent as uid and token. The password is not part of the
        // request and is only handed to AutoLoginAccountCallback together with the username.
        showLoadingDialog();
        //执行请求
        Soul.loopGet(StringUtils.AESencryption(XYAutoLoginActivity.this, param, "https://www.sdk.example/sdkv3/account/sdkAutoLogin"))
                .execute(new AutoLoginAccountCallback(XYAutoLoginActivity.this, new AutoLoginRespTypeToken(XYAutoLoginActivity.this), XYAutoLoginActivity.this, username, password));
    }

    /**
     * 手机号自动登录
     */
    private void mobileAutoLogin(String telephone, String alias) {
        // A missing phone or alias returns before the loading dialog, so nothing is shown and no
        // request is made.
        if (TextUtils.isEmpty(telephone)) {
            return;
        }
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // The code field is sent empty, and the alias goes out as token.
        StringBuilder param = new StringBuilder()
                .append("&mobile=" + telephone)
                .append("&token=" + alias)
                .append("&code=")
                .append("&bd_vid=" + StringUtils.bdVid)
                .append("&design_id=" + StringUtils.desginId);
        showLoadingDialog();
        // The callback receives the telephone but not the alias.
        Soul.loopGet(StringUtils.AESencryption(XYAutoLoginActivity.this, param, "https://www.sdk.example/sdkv3/account/autoMobileLogin"))
                .execute(new AutoLoginPhoneCallback(XYAutoLoginActivity.this, new AutoLoginAltRespTypeToken(XYAutoLoginActivity.this), this, telephone));
    }

    /**
     * Rebuilds a OneKeyAccount from XYSdkPresenter.userInfo, stamped with the current time. It
     * stores autotoken as the alias, which is the value mobileAutoLogin later sends as token. It
     * then saves the account and sends message 0 to the handler after 2000 ms.
     */
    final void saveAndRelogin() {
        AccountStore accountStore = new AccountStore(this);
        OneKeyAccount account = new OneKeyAccount(XYSdkPresenter.userInfo.account, XYSdkPresenter.userInfo.password, System.currentTimeMillis(),XYSdkPresenter.userInfo.id,XYSdkPresenter.userInfo.token,XYSdkPresenter.userInfo.type);
        account.setAlias(XYSdkPresenter.userInfo.autotoken);
        accountStore.saveAccount(account);
        handler.sendEmptyMessageDelayed(0,2000);
    }
}
