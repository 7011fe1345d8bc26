/*
 * Drives a password-recovery screen that walks through five numbered steps (choose a method, enter
 * the account, verify by code, set a new password, success) inside one activity. Each step is
 * shown by hiding every panel and revealing one, and the single action button gets a new click
 * listener per step. A list of visited steps backs the back key, so returning replays earlier
 * panels without adding new entries. On reaching success the screen broadcasts a close request and
 * runs a configurable risk check. Every outcome of that check that is handled here ends by posting
 * message 0 to the handler three seconds later.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.MaxLengthInputFilter;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Panels, step state and timers live as fields so that listener classes built with this activity
 * can read and change them between steps.
 */
public class XYForgetPWActivity extends BaseControlActivity {

    private LinearLayout mainLayout;
    private TextView actionButton, titleText;
    private RelativeLayout topLayout, successLayout, verifyLayout, passwordRow;
    private LinearLayout selectLayout, accountLayout, passwordLayout, inputAccountLayout;
    private ImageView backIcon, closeIcon, phoneSelectIcon, manualSelectIcon, appSelectIcon, lockIcon;
    private TextView tipSelectText, phoneSelectText, manualSelectText, appSelectText,
            tipAccountText, passText, showAccountText, statusText, phoneText, accountSetPwText,
            securityText, lowStrengthText, middleStrengthText, highStrengthText, showSafeText,
            resetText, loggingText, changeAccountButton;
    /**
     * Left package-private, unlike most views, as are the dialog, inputs, eye icon, code view and
     * the account fields below, so helper classes in this package can reach them.
     */
    TextView sendCodeButton;
    private LinearLayout selfHelpButton, manualButton, appButton;
    AlertDialog dialog2;
    private View filler1, filler2, bgView, dialogView;
    EditText accountInput, passwordInput;
    ImageView eyeIcon;
    XY_CodeView codeView;
    /**
     * Boxed flag that picks between the code-entry layout and the "no bound phone" message when
     * the verify step is shown; it is unboxed in that if-test, so it must not be set to null.
     */
    Boolean hasBoundPhone = false;
    /**
     * All three start empty and are read when steps are shown: account fills the verify and reset
     * panels, phone is formatted for the verify panel, and token is passed into the risk check on
     * success.
     */
    String account = "", phone = "", token = "";
    /**
     * Step ids run from 1 to 5 and match the case labels in showStepWithHistory; 0 is not a step.
     */
    private final int STEP_SELECT = 1, STEP_ACCOUNT = 2, STEP_VERIFY = 3,
            STEP_RESET = 4, STEP_SUCCESS = 5;
    /**
     * Stays 0 until showStepWithHistory first runs; onBackPressed compares it against STEP_SUCCESS
     * to block leaving the final screen.
     */
    private int currentStep = 0;
    /**
     * Stack of shown steps; the last entry is the current step and the one before it is where back
     * leads.
     */
    ArrayList<Integer> stepHistory = new ArrayList<>();
    /**
     * Sixty one-second ticks (60000 ms total, 1000 ms interval), cancelled in onDestroy so it
     * cannot outlive the activity.
     */
    CountDownTimer countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
    /**
     * Message 0, posted after the risk check or after a matching activity result, is handled by
     * LoginHandleCallback.
     */
    Handler handler = new Handler(new LoginHandleCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before applyTheme and bindListeners, because both dereference the
        // view fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_xyforget_pw"));
        findViews();
        applyTheme();
        bindListeners();
    }

    /**
     * The action button is not bound here; showStepWithHistory installs its listener for each
     * step.
     */
    private void bindListeners() {
        selfHelpButton.setOnClickListener(new ForgetPwSelfHelpClickListener(this));
        manualButton.setOnClickListener(new ServiceClickListener(this));
        appButton.setOnClickListener(new VipAppClickListener(this));
        backIcon.setOnClickListener(new BackClickListener(this));
        sendCodeButton.setOnClickListener(new ResendCodeClickListener(this));
        changeAccountButton.setOnClickListener(new ChangeAccountClickListener(this));
        eyeIcon.setOnClickListener(new PasswordVisibilityClickListener(this));
        codeView.setOnCodeFinishListener(new CodeInputCallback(this));
    }

    private void applyTheme() {
        // Seeds the history with the selection step, so the first forward step leaves two entries
        // and back can return to selection.
        stepHistory.add(STEP_SELECT);
        // Only non-default theme directories get the dialog background image; the default theme
        // keeps the layout's own background.
        if (!TextUtils.equals("xy3default/", ImageLoader2.themeDir))
            ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.littledialogbackgroundColorWidth,
                    XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");

        mainLayout.setBackground(ViewStyleUtils.createBackground(this, mainLayout,
                XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));

        // Prefers the themed button image when it loads; a null bitmap falls back to a drawn
        // background in mainColor with the theme's button radius.
        if (ImageLoader2.loadBitmap(this, "xyyou2_clickbutton.png") != null)
            ViewStyleUtils.setBackgroundImage(this, actionButton, XYTheme.buttonWidth,
                    XYTheme.buttonHeight, "xyyou2_clickbutton.png");
        else actionButton.setBackground(ViewStyleUtils.createBackground(this, actionButton,
                XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));

        inputAccountLayout.setBackground(ImageLoader2.loadDrawable(this,"xyyou2_inputbox_bg.png"));
        passwordRow.setBackground(ImageLoader2.loadDrawable(this,"xyyou2_inputbox_bg.png"));

        backIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_gray_back.png"));
        closeIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_new_cloes.png"));
        phoneSelectIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_phone_forget.png"));
        manualSelectIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_artificial_forget.png"));
        appSelectIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_app_forget.png"));
        lockIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_lock.png"));
        eyeIcon.setTag(false);
        eyeIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_eyesclosed.png"));

        backIcon.setVisibility(View.VISIBLE);

        ViewStyleUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(tipSelectText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(phoneSelectText, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(manualSelectText, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(appSelectText, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(tipAccountText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(passText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(showAccountText, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(statusText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(phoneText, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(sendCodeButton, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(accountSetPwText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(showSafeText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(securityText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(resetText, XYTheme.loginTipSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(loggingText, XYTheme.loginTipSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(changeAccountButton, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.applyEditStyle(accountInput, XYTheme.buttonSize,
                XYTheme.primaryColor, XYTheme.secondaryColor);
        ViewStyleUtils.applyEditStyle(passwordInput, XYTheme.buttonSize,
                XYTheme.primaryColor, XYTheme.secondaryColor);

        // Caps the new password at a length of 20 through MaxLengthInputFilter.
        passwordInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(20, 0)});
        // After this, the password shows as plain text with the open-eye icon and the tag set to
        // true, overriding the closed state set a few lines above; the tag records visibility next
        // to the icon.
        eyeIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_eyesopen.png"));
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        eyeIcon.setTag(true);
        titleText.setText("忘记密码");
        appButton.setVisibility(View.VISIBLE);
        filler1.setVisibility(View.GONE);
        filler2.setVisibility(View.GONE);
    }

    /**
     * Every view is resolved by resource name at run time through ResourceHelper, not through
     * generated ids, so the names must match the layout's ids.
     */
    private void findViews() {
        bgView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_view_bg_forgetPW"));
        mainLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_mainui_forgetpw"));
        actionButton = findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_action_forgetpw"));
        topLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_layout_top_forgetpw"));
        titleText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        closeIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));
        backIcon = findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        selectLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_select_forgetpw"));
        accountLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_account_forgetpw"));
        verifyLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_verify_forgetpw"));
        passwordLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_password_forgetpw"));
        inputAccountLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_inputaccount_forgetpw"));
        successLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_succ_forgetpw"));
        tipSelectText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tipselect_forgetpw"));
        phoneSelectText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_phoneselect_forgetpw"));
        manualSelectText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_rengongselect_forgetpw"));
        appSelectText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_appselect_forgetpw"));
        phoneSelectIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_phoneselect_forgetpw"));
        manualSelectIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_rengongelect_forgetpw"));
        appSelectIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_appselect_forgetpw"));
        tipAccountText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tipaccount_forgetpw"));
        passText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tongguo_forgetpw"));
        showAccountText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_showaccount_forgetpw"));
        statusText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_status_forgetpw"));
        phoneText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_phone_forgetpw"));
        sendCodeButton = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_send_forgetpw"));
        codeView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_cv_code_forgetpw"));
        securityText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_anquan_forgetpw"));
        accountSetPwText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_accountsetpw_forgetpw"));
        lockIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_lock_forgetpw"));
        eyeIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_eye_forgetpw"));
        lowStrengthText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_low_forgetpw"));
        middleStrengthText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_middle_forgetpw"));
        highStrengthText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_high_forgetpw"));
        showSafeText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_showsafe_forgetpw"));
        resetText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_chongzhi_forgetpw"));
        loggingText = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_logining_forgetpw"));
        changeAccountButton = findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_changeAccount_forgetpw"));
        selfHelpButton = findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_zizhu_forgetpw"));
        manualButton = findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_rengong_forgetpw"));
        appButton = findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_app_forgetpw"));
        filler1 = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tianchong1_forgetpw"));
        filler2 = findViewById(ResourceHelper.lookupResId(this, "id", "xy_tianchong2_forgetpw"));
        accountInput = findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_account_forgetpw"));
        passwordRow = findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_password_forgetpw"));
        passwordInput = findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_password_login"));
    }

    /**
     * Forward navigation entry point: the step is always pushed onto the history.
     */
    void checkUserStatus(int step) {
        showStepWithHistory(step, false);
    }

    /**
     * isBack is true only from onBackPressed, which has already popped the history, so the step
     * being returned to is not pushed a second time.
     */
    void showStepWithHistory(int step, boolean isBack) {
        if (!isBack)
            stepHistory.add(step);
        currentStep = step;
        // Resets to a common baseline (all panels hidden, action button shown, close and back
        // hidden, default title) so each case only needs to turn on what it uses.
        topLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
        verifyLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        titleText.setText("忘记密码");

        switch (step) {
            case STEP_SELECT:
                ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.littledialogbackgroundColorWidth,
                        XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                selectLayout.setVisibility(View.VISIBLE);
                // The selection step has no action button; its three choice buttons carry their
                // own listeners from bindListeners.
                actionButton.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                break;
            case STEP_ACCOUNT:
                ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.bigdialogbackgroundColorWidth,
                        XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                accountLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                // A fresh listener replaces the previous one, so the same button acts differently
                // at each step.
                actionButton.setOnClickListener(new ForgetPwSendCodeClickListener(this));
                break;
            case STEP_VERIFY:
                ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.bigdialogbackgroundColorWidth,
                        XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                verifyLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                showAccountText.setText(account);
                // With a bound phone, the code view is cleared and focused on its first cell, so a
                // repeat visit starts with empty input; without one, sending and entering a code
                // are hidden along with the button.
                if (hasBoundPhone) {
                    statusText.setText("密保手机验证");
                    phoneText.setText(StringUtils.getPhone(phone));
                    sendCodeButton.setVisibility(View.VISIBLE);
                    codeView.clearCode();
                    codeView.setVisibility(View.VISIBLE);
                    codeView.setFocus(0);
                    actionButton.setText("完成验证");
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    statusText.setText("该账号未绑定手机");
                    phoneText.setText(ResourceHelper.lookupResId(this, "string", "xyyou2_bindPhone_tip"));
                    sendCodeButton.setVisibility(View.GONE);
                    codeView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.GONE);
                }
                // Set in both branches, though the button is hidden when no phone is bound.
                actionButton.setOnClickListener(new ForgetPwVerifyClickListener(this));
                break;
            case STEP_RESET:
                titleText.setText("设置新密码");
                // Clears any earlier entry and forces focus so the keyboard can target the field
                // each time this step is shown.
                passwordInput.setText("");
                accountSetPwText.setText("登录账号：" + account);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();

                ViewStyleUtils.applySafeLevelStyle(this, passwordInput, lowStrengthText,
                        middleStrengthText, highStrengthText, showSafeText);
                ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.bigdialogbackgroundColorWidth,
                        XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                passwordLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new ForgetPwSetPasswordClick(this));
                break;
            case STEP_SUCCESS:
                // Broadcasts the "activity_control" action with close_all = 2 to whatever
                // receivers listen for it.
                Intent intent = new Intent("activity_control");
                intent.putExtra("close_all",2);
                sendBroadcast(intent);

                ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.littledialogbackgroundColorWidth,
                        XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                successLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                // Action type 2 is passed with the token as the second argument; onBackPressed
                // ignores back on this step, so the success panel stays while the check runs.
                checkRiskControl(account, token, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its view are built once and kept in fields; later calls only show it again.
     */
    final void showOpenAppDialog() {
        // The view fetched as okButton is labelled to dismiss and the one fetched as cancelButton
        // is labelled to open, matching the listeners attached to each.
        if (dialog2 == null) {
            dialog2 = new AlertDialog.Builder(XYForgetPWActivity.this).create();
            dialogView = LayoutInflater.from(this).inflate(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_select"), null);
            TextView content = dialogView.findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
            TextView okButton = dialogView.findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
            TextView cancelButton = dialogView.findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));
            okButton.setText("取消");
            cancelButton.setText("打开");
            ViewStyleUtils.setTextStyle(cancelButton, XYTheme.buttonSize, XYTheme.buttonColor);
            okButton.setBackground(ViewStyleUtils.createBorderBackground(this, 1,
                    XYTheme.mainColor, "", XYTheme.UIRadius));
            ViewStyleUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.mainColor);
            cancelButton.setBackground(ViewStyleUtils.createBackground(this, cancelButton,
                    0, 0, XYTheme.mainColor, XYTheme.UIRadius));
            content.setText("是否打开“Sample游戏会员”APP ？");
            cancelButton.setOnClickListener(new OpenTokenAppClickListener(this));
            okButton.setOnClickListener(new DismissClickListener2(this));
        }
        // The content view is set after show(), when the dialog's window exists, and is reapplied
        // on every call.
        dialog2.show();
        dialog2.setContentView(dialogView);
    }

    /**
     * Collects the name of every package the manager returns and checks for an exact match; a null
     * list gives an empty set and so false.
     */
    boolean isAppInstalled(String packageName) {
        PackageManager pckManager = getPackageManager();
        List<PackageInfo> packageInfo = pckManager.getInstalledPackages(0);
        List<String> packages = new ArrayList<>();
        if (packageInfo != null)
            for (int i = 0; i < packageInfo.size(); i++)
                packages.add(packageInfo.get(i).packageName);
        return packages.contains(packageName);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing on the success step.
        if (currentStep == STEP_SUCCESS)
            return;
        // Go back to the previous step recorded in the history
        if (stepHistory != null && stepHistory.size() > 1) {
            // Example: history [1, 2, 3] reads entry 2 at index 1, drops the 3, and shows step 2
            // without pushing; a second back gives [1] and step 1; a third, with one entry left,
            // falls through to the default back handling.
            int lastStep = stepHistory.get(stepHistory.size() - 2);
            stepHistory.remove(stepHistory.size() - 1);
            showStepWithHistory(lastStep, true);
        } else
            super.onBackPressed();
    }

    @Override
    protected void hideKeyboard(IBinder token) {
        super.hideKeyboard(token);
        // Besides the base behaviour, each cell of the code view gets its soft keyboard hidden
        // through its own window token.
        int count = codeView.getChildCount();
        for (int index = 0; index < count; index++) {
            // Each child of codeView is cast to EditText.
            EditText editText = (EditText) codeView.getChildAt(index);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // Runs the configured risk check for this action type; otherwise posts message 0 after 3 s
    private void checkRiskControl(String account, String phone, int type) {
        // A null settings object or a status other than "1" skips straight to the delayed message
        // at the end.
        if (XYSdkPresenter.settings != null && TextUtils.equals("1", XYSdkPresenter.settings.risk_control_status)) {
            try {
                // risk_control_select is parsed as a JSON array of action types; a parse failure
                // is handled like a non-listed type.
                JSONArray jsonArray = new JSONArray(XYSdkPresenter.settings.risk_control_select);
                boolean needCheck = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    String typeStr = jsonArray.optString(i);
                    // Compares as strings, so for risk_control_select "[1,2]" and type 2,
                    // optString(1) gives "2", which equals "" + 2 and turns the check on; for
                    // "[3]" nothing matches.
                    if (TextUtils.equals("" + type, typeStr))
                        needCheck = true;
                }
                // removeMessages before sending keeps at most one pending message 0, so repeated
                // calls restart the 3 s delay.
                if (!needCheck) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 3000);
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 3000);
                return;
            }
            // The first named platform hands the check to RiskControlManager, with
            // ForgetPwVerifyCallback receiving the result, and returns without posting the message
            // here.
            if (TextUtils.equals("shumei", XYSdkPresenter.settings.risk_control_plat)) {
                RiskControlManager.getInstance().riskCheck(this, account, phone,
                        XYSdkPresenter.settings.risk_control_plat, type, new ForgetPwVerifyCallback(this));
                return;
            } else if (TextUtils.equals("xy", XYSdkPresenter.settings.risk_control_plat)) {
                // The "xy" platform opens the sliding captcha only when at least one picture is
                // loaded, and stores a forwarder in StringUtils.xy2SlidingCallback carrying the
                // type, account and phone; with no pictures it falls through to the delayed
                // message.
                if (XYSdkPresenter.XY2Pics != null && XYSdkPresenter.XY2Pics.pics.size() > 0) {
                    XYLoginCenter.instance().swipCaptcha(this);
                    StringUtils.xy2SlidingCallback = new ActivityCallbackForwarder(this,type,account,phone);
                    return;
                }
            }
        }
        // Reached for any unrecognised platform or an "xy" platform without pictures.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Requires XYSdkPresenter.settings to be non-null, since the platform is read from it without
     * a check.
     */
    final void verifyCaptcha(int type, String account, String sessionId, int slideDistance,
                             String rssToken, String signature) {
        // Query fields begin with '&' and are appended in a fixed order: slideDistance goes into
        // sliding_time, rssToken into sliding_value and signature into m_value.
        String url = "&account=" + account;
        url += "&plat=" + XYSdkPresenter.settings.risk_control_plat;
        url += "&sliding_time=" + slideDistance;
        url += "&sliding_value=" + rssToken;
        url += "&m_value=" + signature;
        // The plain query and the captcha endpoint are passed to StringUtils.AESencryption, whose
        // result is the address requested next.
        String encryptedUrl = StringUtils.AESencryption(this, new StringBuilder(url), "https://api.example/sdkv3/account/captchaVerify");
        // The GET result is handled by ForgetPwResendCheckCallback, which is given this activity
        // twice and a ForgetPwActivityType wrapper.
        Soul.loopGet(encryptedUrl).execute(new ForgetPwResendCheckCallback(this,new ForgetPwActivityType(this),this));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair posts the delayed message 0, using the same
        // remove-then-send steps as checkRiskControl.
        if (requestCode == 10022 && resultCode == 22001) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the resend countdown before the base teardown so no further ticks reach this
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
