/*
 * Shows a themed anti-addiction notice as an activity that ignores the back key and chooses its
 * text, link spans and button label from integer extras in the launching intent. onCreate binds
 * and styles the views by resource name, reads the extras, sets the global pay flag, then calls
 * refreshContent, which fills both text views through LinkSpanHelper and ends by attaching the
 * close and button listeners. State shared with the rest of the SDK lives in static fields of
 * StringUtils, XYLoginCenter and XYSdkPresenter, and this activity publishes itself in
 * StringUtils.addictionLoginActivity. Listener objects receive this activity in their
 * constructors, and showSwitchAccountDialog, showExitGameDialog and handleLoginSuccess are not
 * called from inside this class.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.LinkSpanHelper;

public class XYAntiAddictionActivity extends BaseControlActivity {
    /**
     * Accumulated-time limit code from the "accum_limit" extra; values 1 to 5 pick a message in
     * cases 3 to 6 of refreshContent, and it defaults to 0 when the extra is absent.
     */
    private int accumLimit; //累计用户限制
    int unsmzLimitLogin; //未认证用户登录限制
    private int loginType; //登录类型
    private ImageView closeIcon;
    private TextView titleView;
    private TextView realNameView;
    private TextView explainView;
    private Button realNameButton;
    private LinearLayout realNameBgLayout;
    private LinearLayout realNameLayout;
    private LinearLayout realNameTitleLayout;
    /**
     * Chooses the switch branch in refreshContent; 7 also sets StringUtils.ispayAntiAddiction in
     * onCreate.
     */
    int userType; //用户类型
    /**
     * Special-period limit code from "spec_limit"; in case 6 it must equal accumLimit for any
     * message to be set.
     */
    private int specLimit; //特殊时段用户限制


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is resolved by name at run time, so it must exist in the host app's
        // resources; it has to be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "layout", "dialog_antiaddiction"));

        titleView = (TextView) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_title"));
        closeIcon = (ImageView) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_iv_close"));
        // Forced visible here because case 8 of refreshContent hides it again.
        closeIcon.setVisibility(View.VISIBLE);
        realNameView = (TextView) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_realname"));
        explainView = (TextView) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_explain"));
        realNameButton = (Button) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_bt_realname"));
        realNameTitleLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_ll_tile_realname"));
        realNameBgLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_lly_realname_bg_shape"));
        realNameLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_lly_realname"));

        realNameTitleLayout.setVisibility(View.VISIBLE);
        ViewStyleUtils.setBackgroundImage(this, realNameBgLayout, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        closeIcon.setImageBitmap(ImageLoader2.loadBitmap(XYAntiAddictionActivity.this, "xyyou2_new_cloes.png"));
        // Body and title are drawn as two pieces: the body height is UIHeight minus titleHeight,
        // and its corner arguments (0, 0, radius, radius) are the reverse of the title's (radius,
        // radius, 0, 0), so together they fill a card of height UIHeight.
        realNameLayout.setBackground(ViewStyleUtils.createCornerBackground(XYAntiAddictionActivity.this, realNameLayout, XYTheme.UIWidth,
                (XYTheme.UIHeight - XYTheme.titleHeight), XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        realNameTitleLayout.setBackground(ViewStyleUtils.createCornerBackground(XYAntiAddictionActivity.this, realNameTitleLayout, XYTheme.UIWidth,
                XYTheme.titleHeight, XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0, 0));
        ViewStyleUtils.setTextStyle(realNameButton, XYTheme.buttonSize, XYTheme.buttonColor);
        // Use the themed button image when present, otherwise a plain rounded background
        if (ImageLoader2.loadBitmap(XYAntiAddictionActivity.this, "xyyou2_clickbutton.png") != null) {
            ViewStyleUtils.setBackgroundImage(XYAntiAddictionActivity.this, realNameButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
        } else {
            realNameButton.setBackground(ViewStyleUtils.createBackground(XYAntiAddictionActivity.this, realNameButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        }
        ViewStyleUtils.setTextStyle(realNameView, XYTheme.accountSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(explainView, XYTheme.accountSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(titleView, XYTheme.loginTipSize, XYTheme.primaryColor);

        // Every extra defaults to 0 when missing; 0 matches no case in refreshContent, so the
        // views keep their layout text while the title and listeners are still set.
        Intent intent = getIntent();
        userType = intent.getIntExtra("usertype", 0);
        loginType = intent.getIntExtra("logintype", 0);
        specLimit = intent.getIntExtra("spec_limit", 0);
        accumLimit = intent.getIntExtra("accum_limit", 0);
        unsmzLimitLogin = intent.getIntExtra("unsmz_limit_login", 0);
        // The flag is global and written on every creation, so a true left by an earlier instance
        // is cleared unless this one also has userType 7.
        if (userType == 7) {
            StringUtils.ispayAntiAddiction = true;
        } else {
            StringUtils.ispayAntiAddiction = false;
        }
        // Must run after the views are bound above, since refreshContent writes to all of them.
        refreshContent();
        // Static reference to this instance, set only after the content has been filled in.
        StringUtils.addictionLoginActivity = this;
    }

    /**
     * Public so it can be run again after the fields change; each call re-applies the title, the
     * texts for the current userType and fresh listeners. Button labels by case: 1 and 7 show
     * "立即实名", 3 to 5 "退出登录", 6 "知道了", 8 "退出游戏", and 999 closes the activity.
     */
    public void refreshContent() {
        titleView.setText("温馨提示");
        Log.e("======1", userType + "");
        switch (userType) {
            case 1: {
                String xyyou_realname = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname"));
                // The index pairs passed to setLinkSpan are character offsets into the resource
                // string, some computed from its length and some fixed; for a 60-character string
                // the first pair is 2 and 30, and the fixed pair 29 to 45 needs at least 45
                // characters, so rewording the string resource means revisiting these numbers.
                LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realname, true, XYTheme.highlightColor, 2, xyyou_realname.length() - 30, 0, true, 29, 45, new AntiAddictionPrivacyClickListener(this));
                String xyyou_realname_prompt = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_prompt"));
                // The pair length minus 4 to length always covers the last four characters,
                // whatever the string's length; a 20-character prompt gives 16 to 20.
                LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_prompt, true, XYTheme.highlightColor, xyyou_realname_prompt.length() - 4, xyyou_realname_prompt.length(), 0, false, 0, 0, new AntiAddictionPrivacyListener(this));
                realNameButton.setText("立即实名");
                StringUtils.isOpenisclick = true;
            }
            break;
            case 999:
                // Finishing does not return early: after the break, setClickListeners still runs
                // on the finishing activity.
                this.finish();
                break;
            case 3:
            case 4:
            case 5: {
                // specLimit is tested first, so when both are 1 the special-period text wins; when
                // neither is 1 the texts and button label are left unchanged, yet isOpenisclick is
                // still set to true below.
                if (specLimit == 1) {
                    String xyyou_realnameone = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnameone"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnameone, true, XYTheme.highlightColor, 2, xyyou_realnameone.length() - 27, 0, true, xyyou_realnameone.length() - 25, xyyou_realnameone.length(), new AntiAddictionPrivacyAgreementListener(this));
                    String xyyou_realname_promptone = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptone"));
                    LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_promptone, true, XYTheme.highlightColor, xyyou_realname_promptone.length() - 4, xyyou_realname_promptone.length(), 0, false, 0, 0, new AntiAddictionServiceCenterListener(this));
                    realNameButton.setText("退出登录");

                } else if (accumLimit == 1) {
                    String xyyou_realnamefour = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnamefour"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnamefour, true, XYTheme.highlightColor, 2, xyyou_realnamefour.length() - 20, 0, true, xyyou_realnamefour.length() - 19, xyyou_realnamefour.length(), new AntiAddictionPrivacyPolicyListener(this));
                    String xyyou_realname_promptfour = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptfour"));
                    LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_promptfour, true, XYTheme.highlightColor, xyyou_realname_promptfour.length() - 4, xyyou_realname_promptfour.length(), 0, false, 0, 0, new AntiAddictionHelpListener(this));
                    realNameButton.setText("退出登录");
                }
                StringUtils.isOpenisclick = true;
            }
            break;
            case 6: {
                // Label and flag are set before the limit checks, so an unmatched pair such as
                // spec 1 with accum 2 still shows "知道了" over the layout's default text.
                realNameButton.setText("知道了");
                StringUtils.isOpenisclick = true;
                // Each branch needs both codes to hold the same value, from 1 to 5; mixed values
                // select no text.
                if (specLimit == 1 && accumLimit == 1) {
                    String xyyou_realnameeight = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnameeight"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnameeight, true, XYTheme.highlightColor, 2, xyyou_realnameeight.length() - 10, 0, true, xyyou_realnameeight.length() - 9, xyyou_realnameeight.length(), new AntiAddictionUserAgreementListener(this));
                    String xyyou_realname_prompteight = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_prompteight"));
                    LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_prompteight, true, XYTheme.highlightColor, xyyou_realname_prompteight.length() - 4, xyyou_realname_prompteight.length(), 0, false, 0, 0, new AntiAddictionSupportListener(this));
                } else if (specLimit == 2 && accumLimit == 2) {
                    String xyyou_realnamefifteen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnamefifteen"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnamefifteen, true, XYTheme.highlightColor, 2, xyyou_realnamefifteen.length() - 15, 0, true, xyyou_realnamefifteen.length() - 15, xyyou_realnamefifteen.length(), new AntiAddictionPrivacyTermsListener(this));
                    String xyyou_realname_promptfifteen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptfifteen"));
                    LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_promptfifteen, true, XYTheme.highlightColor, xyyou_realname_promptfifteen.length() - 4, xyyou_realname_promptfifteen.length(), 0, false, 0, 0, new AntiAddictionServiceClickListener(this));
                } else if (specLimit == 3 && accumLimit == 3) {
                    String xyyou_realnameseventeen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnameseventeen"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnameseventeen, true, XYTheme.highlightColor, 2, xyyou_realnameseventeen.length() - 17, 0, true, xyyou_realnameseventeen.length() - 17, xyyou_realnameseventeen.length(), new AntiAddictionPrivacyTapListener(this));
                    String xyyou_realname_promptseventeen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptseventeen"));
                    LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_promptseventeen, true, XYTheme.highlightColor, xyyou_realname_promptseventeen.length() - 4, xyyou_realname_promptseventeen.length(), 0, false, 0, 0, new AntiAddictionServiceTapListener(this));
                } else if (specLimit == 4 && accumLimit == 4) {
                    String xyyou_realnamepayfifteen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnamepayfifteen"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnamepayfifteen, true, XYTheme.highlightColor, 2, xyyou_realnamepayfifteen.length() - 16, 0, true, xyyou_realnamepayfifteen.length() - 16, xyyou_realnamepayfifteen.length(), new AntiAddictionPrivacyPressListener(this));
                    String xyyou_realname_promptpayfifteen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptpayfifteen"));
                    String xyyou_realname_promptpayfifteenone = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptpayfifteenone"));
                    // The remaining amount sits between two resource strings, and the link offsets
                    // are taken from the joined string, so the link stays on the last four
                    // characters however many digits the amount has; a 10-character prefix, amount
                    // "200" and 12-character suffix give length 25 and a link from 21 to 25.
                    String s = xyyou_realname_promptpayfifteen + StringUtils.remainingamount + xyyou_realname_promptpayfifteenone;
                    LinkSpanHelper.setLinkSpan(this, explainView, s, true, XYTheme.highlightColor, s.length() - 4, s.length(), 0, false, 0, 0, new AntiAddictionServicePressListener(this));
                } else if (specLimit == 5 && accumLimit == 5) {
                    String xyyou_realnamepayseventeen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnamepayseventeen"));
                    LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnamepayseventeen, true, XYTheme.highlightColor, 2, xyyou_realnamepayseventeen.length() - 17, 0, true, xyyou_realnamepayseventeen.length() - 17, xyyou_realnamepayseventeen.length(), new AntiAddictionPrivacyReleaseListener(this));
                    String xyyou_realname_promptpayseventeen = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptpayseventeen"));
                    String xyyou_realname_promptpayseventeenone = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptpayseventeenone"));
                    String s = xyyou_realname_promptpayseventeen + StringUtils.remainingamount + xyyou_realname_promptpayseventeenone;
                    LinkSpanHelper.setLinkSpan(this, explainView, s, true, XYTheme.highlightColor, s.length() - 4, s.length(), 0, false, 0, 0, new AntiAddictionServiceReleaseListener(this));
                }
            }

            break;
            case 7: {
                String xyyou_realnamethree = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realnamethree"));
                LinkSpanHelper.setLinkSpan(this, realNameView, xyyou_realnamethree, true, XYTheme.highlightColor, 2, xyyou_realnamethree.length() - 12, 0, true, xyyou_realnamethree.length() - 11, xyyou_realnamethree.length(), new AntiAddictionPrivacyLinkListener(this));
                String xyyou_realname_promptthree = getString(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "string", "xyyou_realname_promptthree"));
                LinkSpanHelper.setLinkSpan(this, explainView, xyyou_realname_promptthree, true, XYTheme.highlightColor, xyyou_realname_promptthree.length() - 4, xyyou_realname_promptthree.length(), 0, false, 0, 0, new AntiAddictionServiceLinkListener(this));
                realNameButton.setText("立即实名");
                StringUtils.isOpenisclick = true;
            }
            break;
            case 8: {
                // Hiding the close icon leaves the button as the only control on this screen.
                closeIcon.setVisibility(View.GONE);
                // The literal is 28 characters long, so the fixed pair 24 to 28 covers its last
                // four characters, "咨询客服", matching the length minus 4 rule used in the other
                // cases; changing the text means changing both numbers.
                LinkSpanHelper.setLinkSpan(this, explainView, "今日游戏时间结束，欢迎您于规定时段内登录游戏~ 咨询客服", true, XYTheme.highlightColor, 24, 28, 0, false, 0, 0, new AntiAddictionServiceMoreListener(this));
                // Both index pairs are fixed offsets into this literal and must be updated with
                // any edit to the text.
                LinkSpanHelper.setLinkSpan(this, realNameView,"根据《国家新闻出版署关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》未成年玩家可在周五、周六、周日和法定节假日每日20时至21时登录游戏。", true, XYTheme.highlightColor, 2, 37, 0, true, 38, 72, new AntiAddictionServiceListener(this));
                realNameButton.setText("退出游戏");
            }
            break;
        }
        // Runs after every branch, including 999 and values matching no case, so both controls
        // always get new listener instances on each refresh.
        setClickListeners();
    }

    private void setClickListeners() {
        // Each listener is given this activity so it can call back into its public methods.
        closeIcon.setOnClickListener(new AntiAddictionStateClickListener(this));
        realNameButton.setOnClickListener(new AntiAddictionActionClickListener(this));
    }

    public void showSwitchAccountDialog() {
        // show() comes before setContentView because an AlertDialog installs its own content when
        // it is first shown, which would replace a layout set earlier; the views are then looked
        // up through the dialog's window.
        AlertDialog loginDialog1 = new AlertDialog.Builder(XYAntiAddictionActivity.this).create();
        loginDialog1.show();
        loginDialog1.setContentView(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "layout", "xyyou_dialog_select"));
        TextView contentTv = (TextView) loginDialog1.getWindow().findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_content_dialog"));
        TextView okTv = (TextView) loginDialog1.getWindow().findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_ok_dialog"));
        TextView canelTv = (TextView) loginDialog1.getWindow().findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_cancel_dialog"));
        // The labels are crossed with the view ids: the "ok" view reads "取消" and the "cancel" view
        // reads "确定". Styling and listeners follow the labels, so the view showing "确定" gets the
        // filled main-colour background and the confirm listener.
        okTv.setText("取消");
        canelTv.setText("确定");
        ViewStyleUtils.setTextStyle(canelTv, XYTheme.buttonSize, XYTheme.buttonColor);
        canelTv.setBackground(ViewStyleUtils.createBackground(XYAntiAddictionActivity.this, canelTv, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
        okTv.setBackground(ViewStyleUtils.createBorderBackground(XYAntiAddictionActivity.this, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
        ViewStyleUtils.setTextStyle(okTv, XYTheme.buttonSize, XYTheme.mainColor);
        contentTv.setText("确定切换其他账号？");

        // The view labelled "确定" runs the logout confirmation, and the one labelled "取消" only
        // dismisses; both get the dialog so they can close it.
        canelTv.setOnClickListener(new LogoutDialogConfirmListener(this, loginDialog1));
        okTv.setOnClickListener(new DialogDismissListener(this, loginDialog1));
        // Clearing the flag only when a user is logged in; otherwise it keeps whatever
        // refreshContent set.
        if (StringUtils.isLogined) {
            StringUtils.isOpenisclick = false;
        }
    }

    public void showExitGameDialog() {
        // Same layout, label crossing and styling as the switch-account dialog, but with exit-game
        // listeners, and isOpenisclick is left untouched.
        AlertDialog loginDialog1 = new AlertDialog.Builder(XYAntiAddictionActivity.this).create();
        loginDialog1.show();
        loginDialog1.setContentView(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "layout", "xyyou_dialog_select"));
        TextView contentTv = (TextView) loginDialog1.getWindow().findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_content_dialog"));
        TextView okTv = (TextView) loginDialog1.getWindow().findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_ok_dialog"));
        TextView canelTv = (TextView) loginDialog1.getWindow().findViewById(ResourceHelper.lookupResId(XYAntiAddictionActivity.this, "id", "xyyou_tv_cancel_dialog"));
        okTv.setText("取消");
        canelTv.setText("确定");
        ViewStyleUtils.setTextStyle(canelTv, XYTheme.buttonSize, XYTheme.buttonColor);
        canelTv.setBackground(ViewStyleUtils.createBackground(XYAntiAddictionActivity.this, canelTv, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
        okTv.setBackground(ViewStyleUtils.createBorderBackground(XYAntiAddictionActivity.this, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
        ViewStyleUtils.setTextStyle(okTv, XYTheme.buttonSize, XYTheme.mainColor);
        contentTv.setText("确定退出游戏？");

        canelTv.setOnClickListener(new GameLogoutConfirmListener(this, loginDialog1));
        okTv.setOnClickListener(new DialogCancelListener(this, loginDialog1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key must not dismiss this dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Every key except a back key-down goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the logged-in user from the static XYSdkPresenter.userInfo, which must already be
     * filled in; it updates login state, asks other activities to close, then notifies the game.
     */
    final void handleLoginSuccess() {
        // Falls back to the account name when uname is null or empty, so the welcome toast always
        // has a name to show.
        String username = !TextUtils.isEmpty(XYSdkPresenter.userInfo.uname) ?
                XYSdkPresenter.userInfo.uname : XYSdkPresenter.userInfo.account;
        // The toast is wrapped so an exception from showing it on StringUtils.gameActivity cannot
        // stop the login steps that follow.
        try {
            ToastUtils.showToast(StringUtils.gameActivity, username + "，欢迎登录！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        XYLoginCenter.instance();
        XYLoginCenter.getPayUser(XYAntiAddictionActivity.this, XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.from);
        XYLoginCenter.instance();
        // Both login flags are updated before the close broadcast goes out.
        XYLoginCenter.needsLogin = false;
        StringUtils.isLogined = true;
        // Ask the other SDK activities to close
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 2);
        sendBroadcast(intent);

        // The extra window is shown on the game activity only when isLoginShowWindow is set; "2"
        // is passed through unchanged.
        if (StringUtils.isLoginShowWindow) {
            XYLoginCenter.instance();
            XYLoginCenter.isShowWindow(StringUtils.gameActivity, "2");
        }
        XYLoginCenter.instance().loginMultiple(XYAntiAddictionActivity.this, XYSdkPresenter.userInfo);

        // The callback runs through LoginSuccessRunnable 500 ms later on a Handler bound to the
        // current thread's looper, so it fires after this method and the broadcast have finished;
        // with no callback registered nothing is posted.
        if (XYLoginCenter.callback != null) {
            new Handler().postDelayed(new LoginSuccessRunnable(this), 500L);
        }
    }
}
