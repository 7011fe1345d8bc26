/*
 * Runs a screen-by-screen flow inside one activity, in which the signed-in user either sets a
 * password after an SMS check on the bound phone, or changes it after proving the old password or
 * passing an SMS check on the security phone. Each screen is a group of layouts that switchStep
 * shows for a numbered step, recording the step in stepStack so that onBackPressed can pop back to
 * the previous one. Every server call concatenates its parameters, encrypts them with the endpoint
 * through StringUtils.AESencryption, sends the result with Soul.loopGet and parses the reply with
 * Gson. The verify_id returned by a password or code check is kept in verifyId and sent with the
 * next call, and changePassword sends whatever verifyId the last check stored. A successful change
 * stores the account, refreshes the shared XYSdkPresenter.userInfo and opens a dialog whose
 * confirm button logs the user out.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DialogUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.AccountStore;
import com.xy.common.xysdk.widget.MaxLengthInputFilter;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Extends BaseControlActivity, from which showLoadingDialog, dismissLoading, sendMobileCode and
 * hideKeyboard are inherited; the flow below relies on all four.
 */
public class XYSetthePasswordActivity extends BaseControlActivity {

    private LinearLayout titleBg;
    private LinearLayout titleLayout;
    private RelativeLayout titleBar;
    TextView titleText;
    private ImageView closeImage;
    private ImageView backImage;

    private LinearLayout validationPhoneLayout;
    private TextView safetyExplainText;
    private ImageView phoneIcon;
    private TextView bindPhoneText;

    private Button bindPhoneButton;

    private LinearLayout inputCodeLayout;
    private TextView codeSentText;
    private TextView codePhoneText;
    XY_CodeView codeView;
    Button sendCodeButton;
    private Button completeButton;

    private LinearLayout setNewPasswordLayout;
    private TextView originalPasswordText;
    private TextView newPasswordLabel;
    private RelativeLayout inputBoxBg;
    EditText passwordInput;
    ImageView showPasswordIcon;

    private RelativeLayout securityLevelLayout;
    private TextView securityLevelText;
    private TextView securityBottomText;
    private TextView securityCentreText;
    private TextView securityHighText;
    private TextView securityExplainText;
    private Button confirmButton;

    private LinearLayout changeOptionsLayout;
    private TextView selectModeText;
    private RelativeLayout passwordOptionLayout;

    private ImageView passwordIcon;
    private TextView passwordOptionText;
    private ImageView passwordBackIcon;
    private View setDivider;
    private RelativeLayout phoneOptionLayout;
    private ImageView loginPhoneIcon;
    private TextView loginPhoneText;
    private ImageView loginPhoneBack;
    private View loginPhoneDivider;

    private LinearLayout secureVerifyLayout;
    private TextView secureVerifyText;
    private Button secureVerifyButton;
    private TextView phoneVerifyText;
    RelativeLayout itemLayout;
    TextView itemText;
    ImageView itemCheck;
    RelativeLayout itemOneLayout;
    TextView itemOneText;
    ImageView itemOneCheck;
    Context context;
    private boolean loginFlag = true;
    private boolean checkedFlag = false;
    /**
     * True while passwordInput shows plain text. The eye-icon handler and steps 1 and 2 set this
     * flag together with the icon and the transformation method, so all three stay in step.
     */
    boolean passwordVisible;
    AlertDialog dialog;
    TextView dialogTitleView;
    TextView dialogCancelView;
    TextView dialogConfirmView;
    boolean hasBoundPhone = false;
    /**
     * History of step numbers, oldest first, seeded with 20 in onCreate. The steps handled are 20
     * (entry screen), 2 (old password), 3 (security-phone check), 0 (SMS code) and 1 (new
     * password). The top entry decides what confirmButton sends, and onBackPressed pops it.
     */
    ArrayList<Integer> stepStack = new ArrayList<>();
    /**
     * Number the SMS codes go to. In change mode it is StringUtils.pwdPhone and in set mode
     * StringUtils.bindPhone; in change mode, null or empty means no phone is bound.
     */
    private String boundPhone = "";
    /**
     * Text of passwordInput captured at each confirm tap. During step 2 it holds the old password
     * and during step 1 the new one; changePassword sends it and the local account store saves it.
     */
    String currentPassword;
    /**
     * Token from the last successful verifyPassword or verifyCode reply, sent back to the server
     * by verifyCode and changePassword; it starts as null.
     */
    String verifyId;
    /**
     * SMS type passed to the last sendVerifyCode call (2 or 3 in this class). The resend and
     * complete buttons reuse it, so the send, resend and check calls all carry the same type.
     */
    int verifyType;
    /**
     * Resend countdown of 60000 ms that ticks every 1000 ms, giving 60 ticks. Step 0 restarts it
     * and onDestroy cancels it.
     */
    CountDownTimer countdownTimer = new ResendCountdownTimer(this, 60000L, 1000L);
    String pendingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so that the anonymous listeners and request callbacks below can reach
        // the activity as a Context.
        XYSetthePasswordActivity.this.context = XYSetthePasswordActivity.this;
        // Seeds the history with the entry step, so onBackPressed has a bottom entry. While the
        // stack holds only this entry, back leaves the activity.
        stepStack.add(20);

        View decorView = getWindow().getDecorView();
        // Hides the navigation bar; with the sticky immersive flag, a swipe shows it briefly and
        // it then hides again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // Layout and view ids are looked up by name through ResourceHelper, so every name used
        // here must match a resource in the layout.
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_setthe_password"));

        titleBg = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_ll_tile_bg")));
        titleLayout = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_ll_tile")));
        titleBar = ((RelativeLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_rl_payquery_title")));
        titleText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_title")));
        closeImage = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_close")));
        backImage = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "iv_query_back")));

        validationPhoneLayout = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_lly_validation_phone")));
        safetyExplainText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_accountsafety_explain")));
        phoneIcon = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_iphoneicon")));
        bindPhoneText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_inbind_phone")));
        bindPhoneButton = ((Button) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_bt_inbind_phone")));

        inputCodeLayout = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_lly_inputcode")));
        codeSentText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_verification_code_sent")));
        codePhoneText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_code_phone")));
        codeView = ((XY_CodeView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_verificationcodeview")));
        sendCodeButton = ((Button) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_bt_send_code")));
        completeButton = ((Button) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_bt_complete")));
        setNewPasswordLayout = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_lly_setnewpassword")));
        originalPasswordText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_originalpassword")));
        newPasswordLabel = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_newpassword")));
        inputBoxBg = ((RelativeLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_inputbox_bg")));
        passwordInput = ((EditText) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_edit_account_setnewpassword")));
        showPasswordIcon = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_show_passwords")));
        securityLevelLayout = ((RelativeLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_rl_securitylevel")));
        securityLevelText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_securitylevel")));
        securityBottomText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_securitylevel_bottom")));
        securityCentreText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_securitylevel_centre")));
        securityHighText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_securitylevel_high")));
        securityExplainText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_securitylevel_explain")));
        confirmButton = ((Button) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_bt_confirm")));

        changeOptionsLayout = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_lly_password_change_options")));
        selectModeText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_selectauthenticationmode")));
        passwordOptionLayout = ((RelativeLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_rl_password_change_options_password")));

        passwordIcon = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_loginpassword_icon")));
        passwordOptionText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_password_change_options")));
        passwordBackIcon = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_loginpassword_backicon")));
        setDivider = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_view_setthe"));
        phoneOptionLayout = ((RelativeLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_rl_password_change_options_phone")));
        loginPhoneIcon = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_loginphone_icon")));
        loginPhoneText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_loginphone")));
        loginPhoneBack = ((ImageView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_loginphoneback")));
        loginPhoneDivider = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_view_loginphone"));

        secureVerifyLayout = ((LinearLayout) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_lly_securecellphoneverification")));
        secureVerifyText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_securecellphoneverification")));
        itemLayout = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_rl_item"));
        itemText = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_item_tv"));
        itemCheck = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_item_cb"));
        itemOneLayout = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_rl_itemone"));
        itemOneText = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_item_tvone"));
        itemOneCheck = findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_iv_item_cbone"));

        secureVerifyButton = ((Button) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_bt_securecellphoneverification")));
        phoneVerifyText = ((TextView) findViewById(ResourceHelper.lookupResId
                (this, "id", "xyyou_tv_phoneverification")));

        passwordInput.setFilters(new InputFilter[]{
                new MaxLengthInputFilter(20, 0)//最大位数
        });

        titleBg.setBackground(ViewStyleUtils.createBackground(XYSetthePasswordActivity.this,
                titleBg, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        // Gives the title strip rounded top corners only: the two UIRadius values come first,
        // followed by two zero radii.
        titleLayout.setBackground(ViewStyleUtils.createCornerBackground(XYSetthePasswordActivity.this,
                titleLayout, XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor,
                XYTheme.UIRadius, XYTheme.UIRadius, 0.f, 0.f));
        ViewStyleUtils.setBackgroundImage(XYSetthePasswordActivity.this, inputBoxBg, "xyyou2_inputbox_bg.png");

        backImage.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_gray_back.png"));
        closeImage.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou3_new_cloes.png"));
        phoneIcon.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_account_bindphone.png"));
        passwordIcon.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_setup_password.png"));
        passwordBackIcon.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_back_right.png"));
        loginPhoneIcon.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_account_bindphone.png"));
        loginPhoneBack.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_back_right.png"));
        // The first choice row starts with the checked icon and the second with the unchecked one.
        itemCheck.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_pay_checked.png"));
        itemOneCheck.setImageBitmap(ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_pay_uncheck.png"));
        //按钮样式设置
        titleLayout.setBackground(ViewStyleUtils.createCornerBackground(XYSetthePasswordActivity.this,
                titleLayout, XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor,
                XYTheme.UIRadius, XYTheme.UIRadius, 0.f, 0.f));
        ViewStyleUtils.setTextStyle(secureVerifyButton, XYTheme.buttonSize,
                XYTheme.buttonColor);
        ViewStyleUtils.setTextStyle(confirmButton, XYTheme.buttonSize,
                XYTheme.buttonColor);
        ViewStyleUtils.setTextStyle(completeButton, XYTheme.buttonSize,
                XYTheme.buttonColor);
        ViewStyleUtils.setTextStyle(bindPhoneButton, XYTheme.buttonSize,
                XYTheme.buttonColor);
        // Loads the button image only to test whether it exists. If it does, the four action
        // buttons use it as their background; otherwise each button gets a drawn background in
        // mainColor with buttonRadius corners.
        if (ImageLoader2.loadBitmap(XYSetthePasswordActivity.this, "xyyou2_clickbutton.png") != null) {
            ViewStyleUtils.setBackgroundImage(XYSetthePasswordActivity.this, bindPhoneButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
            ViewStyleUtils.setBackgroundImage(XYSetthePasswordActivity.this, completeButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
            ViewStyleUtils.setBackgroundImage(XYSetthePasswordActivity.this, confirmButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
            ViewStyleUtils.setBackgroundImage(XYSetthePasswordActivity.this, secureVerifyButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
        } else {
            bindPhoneButton.setBackground(ViewStyleUtils.createBackground(XYSetthePasswordActivity.this,
                    bindPhoneButton, XYTheme.buttonWidth,
                    XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
            completeButton.setBackground(ViewStyleUtils.createBackground(XYSetthePasswordActivity.this,
                    completeButton, XYTheme.buttonWidth,
                    XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
            confirmButton.setBackground(ViewStyleUtils.createBackground(XYSetthePasswordActivity.this,
                    confirmButton, XYTheme.buttonWidth,
                    XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
            secureVerifyButton.setBackground(ViewStyleUtils.createBackground(XYSetthePasswordActivity.this,
                    secureVerifyButton, XYTheme.buttonWidth,
                    XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        }


        //字体样式设置
        ViewStyleUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(originalPasswordText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(safetyExplainText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(bindPhoneText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(codeSentText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(codePhoneText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(sendCodeButton, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(newPasswordLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        passwordInput.setHintTextColor(Color.parseColor(XYTheme.supportColor));
        ViewStyleUtils.setTextStyle(passwordInput, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(selectModeText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(passwordOptionText, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(loginPhoneText, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(securityLevelText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(securityExplainText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(setDivider, 0, XYTheme.theDividerColor);
        ViewStyleUtils.setTextStyle(loginPhoneDivider, 0, XYTheme.theDividerColor);
        ViewStyleUtils.setTextStyle(secureVerifyText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(phoneVerifyText, XYTheme.buttonSize, XYTheme.supportColor);
        // Both rows measure 290 by 32 with radius 5. The first row gets the selector colour and
        // the second stays transparent, matching the checked and unchecked icons.
        itemLayout.setBackground(ViewStyleUtils.createBackground(context, itemLayout, 290, 32, XYTheme.selectorbackgroundColor, 5));
        itemOneLayout.setBackground(ViewStyleUtils.createBackground(context, itemOneLayout, 290, 32, XYTheme.transparent, 5));
        ViewStyleUtils.setTextStyle(itemText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(itemOneText, XYTheme.buttonSize, XYTheme.secondaryColor);

        // The launching Intent must carry isetpass, because equals is called on the value directly
        // and a missing extra would throw. The value "1" opens the change flow at the option list;
        // any other value opens the set flow at the bound-phone screen.
        String isetpass = getIntent().getStringExtra("isetpass");
        SdkLog.logError("===isetpass" + isetpass);

        backImage.setVisibility(View.VISIBLE);

        if (isetpass.equals("1")) {
            boundPhone = StringUtils.pwdPhone;
            this.titleText.setText("修改密码");
            changeOptionsLayout.setVisibility(View.VISIBLE);
            // Both phone-based options below act only when this is true, so in change mode a
            // missing or empty pwdPhone disables them.
            hasBoundPhone = boundPhone != null && !boundPhone.equals("");
            if (!hasBoundPhone) {
                // The label is the first four characters of the string. The span from index 4 to
                // the end (11 characters in total) colours the two spaces and the bracketed note
                // in supportColor.
                SpannableStringBuilder builder = new SpannableStringBuilder("密保手机  (未设置)");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(XYTheme.supportColor));
                builder.setSpan(redSpan, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                loginPhoneText.setText(builder);
            } else {
                // When a phone is bound, the first row shows it through StringUtils.getPhone and
                // the second row is hidden but keeps its space (INVISIBLE). switchStep hides the
                // same row with GONE.
                itemText.setText(StringUtils.getPhone(boundPhone));
                itemLayout.setVisibility(View.VISIBLE);
                itemOneLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            boundPhone = StringUtils.bindPhone;
            bindPhoneText.setText(StringUtils.getPhone(boundPhone));
            this.titleText.setText("设置密码");
            validationPhoneLayout.setVisibility(View.VISIBLE);
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed so the arrow steps back one screen, while the close
                // icon finishes the activity whatever the stack holds.
                onBackPressed();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The set flow always requests an SMS of type 2 to the bound phone.
                sendVerifyCode(2);
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending reuses the type from the first send, so the code arrives under the
                // same type that verifyCode will check.
                sendVerifyCode(verifyType);
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCode(verifyType);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured before dispatch, because both requests read currentPassword rather than
                // the input field.
                currentPassword = passwordInput.getText().toString();
                // step 2 checks the current password, otherwise the new one is submitted
                if (stepStack.get(stepStack.size() - 1) == 2)
                    verifyPassword();
                else
                    changePassword();
            }
        });
        phoneOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored when no phone is bound, which leaves the user on the option list.
                if (hasBoundPhone) {
                    switchStep(3, false);
                }
            }
        });
        passwordOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchStep(2, false);
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to the old-password step, as passwordOptionLayout does.
                switchStep(2, false);
            }
        });
        itemOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasBoundPhone) {
                    switchStep(3, false);
                }
            }
        });
        secureVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check compares the extra with "2", while the rest of the class compares it
                // with "1". Any value other than "2" requests type 3.
                if (isetpass.equals("2"))
                    sendVerifyCode(2);
                else
                    sendVerifyCode(3);
            }
        });
        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag, the eye icon and the transformation method together, so the icon
                // always matches what the field shows.
                if (passwordVisible) {
                    showPasswordIcon.setImageBitmap(ImageLoader2.loadBitmap(context, "xyyou2_eyesclosed.png"));
                    passwordVisible = false;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    showPasswordIcon.setImageBitmap(ImageLoader2.loadBitmap(context, "xyyou2_eyesopen.png"));
                    passwordVisible = true;
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        codeView.setOnCodeFinishListener(new XY_CodeView.OnCodeFinishListener() {
            @Override
            public void onCodeComplete(String s) {
                // Enables completion only at exactly six characters; deleting one character
                // disables the button again.
                completeButton.setEnabled(s.length() == 6);
            }
        });
    }

    /**
     * Wraps the hint in an AbsoluteSizeSpan with dip set to true, so the hint is drawn at
     * XYTheme.accountSize in dp, independent of the field's own text size.
     */
    public void setAccountHint(String str) {
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(XYTheme.accountSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordInput.setHint(new SpannedString(ss));
    }

    @Override
    public void onBackPressed() {
        // Pops the current step and re-shows the one below it. For example, a stack of [20, 2, 1]
        // becomes [20, 2] and shows step 2, then [20] and step 20; with one entry left, the
        // default back closes the activity.
        int way = 0;
        if (stepStack != null) {
            if (stepStack.size() > 1) {
                way = stepStack.get(stepStack.size() - 2);
                SdkLog.logError("way : " + way);
                stepStack.remove(stepStack.size() - 1);
            } else {
                super.onBackPressed();
                return;
            }
        } else {
            super.onBackPressed();
            return;
        }
        // Hides the keyboard before the layouts change, so it does not stay over the previous
        // screen.
        DialogUtils.hideSoftInput(this);
        switchStep(way, true);
    }


    /**
     * Thin forward entry point that never marks the switch as a back step.
     */
    protected void checkUserStatus(final int config) {
        switchStep(config, false);
    }

    /**
     * A forward switch pushes config only when it differs from the top entry, so [20] with 3 then
     * 0 gives [20, 3, 0], and repeating 0 adds nothing. A back switch (isBack) pushes nothing,
     * because onBackPressed has already popped. Each case changes only the layouts it names, so a
     * later screen depends on the earlier steps having hidden theirs.
     */
    protected void switchStep(final int config, boolean isBack) {
        if (!isBack) {
            int i = stepStack.get(stepStack.size() - 1);
            SdkLog.logError("config : " + config + "    i : " + i);
            if (i != config) {
                SdkLog.logError("add : " + config);
                stepStack.add(config);
            }
        } else {
            SdkLog.logError("isBack : " + config);
        }
        switch (config) {
            case 20:
                // Branches on the shared StringUtils.isetpass, not on the Intent extra that
                // onCreate read.
                if (StringUtils.isetpass.equals("1")) {
                    titleText.setText("修改密码");
                    changeOptionsLayout.setVisibility(View.VISIBLE);
                    secureVerifyLayout.setVisibility(View.GONE);
                    setNewPasswordLayout.setVisibility(View.GONE);
                    if (!hasBoundPhone) {
                        SpannableStringBuilder builder = new SpannableStringBuilder("密保手机  (未设置)");
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(XYTheme.supportColor));
                        builder.setSpan(redSpan, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        loginPhoneText.setText(builder);
                    } else {
                        itemText.setText(StringUtils.getPhone(boundPhone));
                        itemLayout.setVisibility(View.VISIBLE);
                        itemOneLayout.setVisibility(View.GONE);
                    }
                } else {
                    this.titleText.setText("设置密码");
                    validationPhoneLayout.setVisibility(View.VISIBLE);
                    inputCodeLayout.setVisibility(View.GONE);
                }
                // Returning to the entry screen clears both the SMS code and the password field.
                codeView.clearCode();
                passwordInput.setText("");
                break;
            case 1:
                this.titleText.setText("请设置新密码");
                setNewPasswordLayout.setVisibility(View.VISIBLE);
                codeView.clearCode();
                // On a back step, only the title, the layout and the code are reset, so whatever
                // is typed in passwordInput stays.
                if (!isBack) {
                    passwordVisible = true;
                    showPasswordIcon.setImageBitmap(ImageLoader2.loadBitmap(context, "xyyou2_eyesopen.png"));
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setFocusable(true);
                    passwordInput.setFocusableInTouchMode(true);
                    passwordInput.requestFocus();
                    setAccountHint("支持6~20位数字字母符号");
                    newPasswordLabel.setText("新密码");
                    passwordInput.setText("");
                    securityLevelLayout.setVisibility(View.VISIBLE);
                    // Account type "1" shows uname when it is not empty and otherwise account;
                    // every other type shows account.
                    if (TextUtils.equals(XYSdkPresenter.userInfo.type, "1")) {
                        if (!TextUtils.isEmpty(XYSdkPresenter.userInfo.uname)) {
                            originalPasswordText.setText("登录账号 : " + XYSdkPresenter.userInfo.uname);
                        } else {
                            originalPasswordText.setText("登录账号 : " + XYSdkPresenter.userInfo.account);
                        }
                    } else {
                        originalPasswordText.setText("登录账号 : " + XYSdkPresenter.userInfo.account);
                    }
                    inputCodeLayout.setVisibility(View.GONE);
                    // Hands the input, the three level labels and the explanation text to
                    // ViewStyleUtils.applySafeLevelStyle, which styles them from what is typed.
                    ViewStyleUtils.applySafeLevelStyle(XYSetthePasswordActivity.this, passwordInput, securityBottomText, securityCentreText, securityHighText, securityExplainText);
                }
                break;
            case 2:
                this.titleText.setText("输入原密码");
                // Enables confirm from six characters on; for example, five characters leave it
                // disabled. The watcher stays on passwordInput after step 2 is left, so the same
                // rule also governs confirm in step 1. Each entry into step 2 attaches one more
                // watcher with the same rule.
                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString();
                        confirmButton.setEnabled(text.length() >= 6);
                    }
                });
                // Runs after the watcher is attached, so clearing the text fires afterTextChanged
                // with an empty string and disables confirm.
                passwordInput.setText("");
                if (!isBack) {
                    setNewPasswordLayout.setVisibility(View.VISIBLE);
                    passwordVisible = false;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    originalPasswordText.setText("原密码验证通过后即可设置新密码");
                    newPasswordLabel.setText("原密码");
                    setAccountHint("请输入当前登录密码");
                    securityLevelLayout.setVisibility(View.GONE);
                    changeOptionsLayout.setVisibility(View.GONE);
                    inputCodeLayout.setVisibility(View.GONE);
                } else {
                    securityLevelLayout.setVisibility(View.GONE);
                    setNewPasswordLayout.setVisibility(View.VISIBLE);
                    showPasswordIcon.setImageBitmap(ImageLoader2.loadBitmap(context, "xyyou2_eyesclosed.png"));
                    passwordVisible = false;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    originalPasswordText.setText("原密码验证通过后即可设置新密码");
                    newPasswordLabel.setText("原密码");
                    setAccountHint("请输入当前登录密码");
                }
                break;
            case 3:
                // In both directions the code entry is hidden. On a back step the code is also
                // cleared, so a half-typed code is never kept.
                secureVerifyLayout.setVisibility(View.VISIBLE);
                this.titleText.setText("密保手机验证");
                if (!isBack) {
                    changeOptionsLayout.setVisibility(View.GONE);
                    inputCodeLayout.setVisibility(View.GONE);
                } else {
                    inputCodeLayout.setVisibility(View.GONE);
                    codeView.clearCode();
                }

                break;
            case 0:
                // On a forward switch, the timer is cancelled before it starts, so each new send
                // restarts the countdown from 60 seconds, and focus moves to the first code cell.
                inputCodeLayout.setVisibility(View.VISIBLE);
                this.titleText.setText("输入短信验证码");
                codePhoneText.setText(StringUtils.getPhone(boundPhone));

                if (!isBack) {
                    inputCodeLayout.setVisibility(View.VISIBLE);
                    this.titleText.setText("输入短信验证码");
                    secureVerifyLayout.setVisibility(View.GONE);
                    countdownTimer.cancel();
                    countdownTimer.start();
                    codeView.setFocus(0);
                    validationPhoneLayout.setVisibility(View.GONE);
                } else {
                    codeView.clearCode();
                    setNewPasswordLayout.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Fills in the relogin dialog's behaviour: the title is set to fake bold on the UI thread,
     * confirm calls logoutAndExit and cancel only dismisses the dialog. dialog, dialogTitleView,
     * dialogConfirmView and dialogCancelView are not assigned anywhere in this class, so they must
     * be set before this method runs.
     */
    public void setupDialogButtons() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextPaint tp = dialogTitleView.getPaint();
                tp.setFakeBoldText(true);
            }
        });
        dialogConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutAndExit();
            }
        });
        dialogCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    void showBindSuccess() {
        // Calls run directly, so the runnable executes on the current thread and finishes before
        // setupDialogButtons reads the dialog views.
        new ReloginDialogRunnable(this).run();
        setupDialogButtons();
    }

    /**
     * Records the name for the next login screen: account type "1" uses uname when it is not empty
     * and otherwise account, and other types use account. It then sets loginType to 2, stores the
     * new password, closes the dialog, broadcasts two activity_control intents, finishes this
     * activity and logs out.
     */
    public void logoutAndExit() {
        if (TextUtils.equals(XYSdkPresenter.userInfo.type, "1")) {
            if (!TextUtils.isEmpty(XYSdkPresenter.userInfo.uname)) {
                StringUtils.changName = XYSdkPresenter.userInfo.uname;
            } else {
                StringUtils.changName = XYSdkPresenter.userInfo.account;
            }
        } else {
            StringUtils.changName = XYSdkPresenter.userInfo.account;
        }
        StringUtils.loginType = 2;
        XYSdkPresenter.userInfo.password = currentPassword;
        dialog.dismiss();
        // Two separate broadcasts on the same action carry close_all values 4 and 9; receivers
        // registered for activity_control act on each value.
        Intent dismissIntent = new Intent("activity_control");
        dismissIntent.putExtra("close_all", 4);
        sendBroadcast(dismissIntent);

        Intent dismissIntent2 = new Intent("activity_control");
        dismissIntent2.putExtra("close_all", 9);
        sendBroadcast(dismissIntent2);
        finish();
        XYLoginCenter.instance().logout(context);
    }

    /**
     * Sends the old password with uid and token for a server check. On success, the returned
     * verify_id is stored and the flow moves forward to step 1, the new-password screen.
     */
    public void verifyPassword() {
        showLoadingDialog();
        String password = "";
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; if it
            // did, an empty password would be sent.
            password = URLEncoder.encode(currentPassword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("password=" + password)
                .append("&uid=" + XYSdkPresenter.userInfo.id)
                .append("&token=" + XYSdkPresenter.userInfo.token);
        String urlEnc = "https://api.sdk.example/sdkv3/profile/verifyPwd";
        // The plain parameter string and the endpoint go in, and the encrypted string that
        // Soul.loopGet needs comes out; the uid and token are appended without URL encoding.
        String aesStr = StringUtils.AESencryption(context, builder, urlEnc);

        Soul.loopGet(aesStr)
                .execute(new ReadyEncrypt(new FailCallback(), context) {
                    @Override
                    public void onRemoteSuccess(String response) {
                        dismissLoading();
                        try {
                            Gson gson = new Gson();
                            VerifyPasswordData resultData = gson.fromJson(response, VerifyPasswordData.class);
                            // A reply without data or verify_id throws here and is handled by
                            // handleLoginError, so the flow stays on step 2.
                            verifyId = resultData.data.verify_id;

                            setNewPasswordLayout.setVisibility(View.VISIBLE);
                            switchStep(1, false);
                        } catch (Exception e) {
                            handleLoginError(context, response, e, "校验失败");
                        }
                    }
                });
    }

    /**
     * Submits currentPassword as the new password, with a fixed type of 2 and the verifyId from
     * the earlier check. On success it saves the account, shows the server message and opens the
     * relogin dialog.
     */
    public void changePassword() {
        showLoadingDialog();
        String password = "";
        try {
            password = URLEncoder.encode(currentPassword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("password=" + password)
                .append("&uid=" + XYSdkPresenter.userInfo.id)
                .append("&token=" + XYSdkPresenter.userInfo.token)
                .append("&account=" + XYSdkPresenter.userInfo.account)
                .append("&type=" + 2)
                .append("&verifyId=" + verifyId);
        String urlEnc = "https://api.sdk.example/sdkv3/profile/pwdEdit";
        String aesStr = StringUtils.AESencryption(context, builder, urlEnc);

        Soul.loopGet(aesStr)
                .execute(new ReadyEncrypt(new FailCallback(), context) {
                    @Override
                    public void onRemoteSuccess(String response) {
                        dismissLoading();
                        try {
                            Gson gson = new Gson();
                            PwEditPwdData resultData = gson.fromJson(response, PwEditPwdData.class);
                            // The new token and account come from old_uid_data in the reply; if
                            // either level is missing, the reply is treated as unreadable.
                            String token = resultData.data.old_uid_data.token;
                            saveLoginAccount(resultData.data.old_uid_data.account, currentPassword, token);
                            showToast(resultData.msg);
                            // Must come before dialogTitleView.setText and dialog.show, because
                            // this call is what prepares the dialog's buttons.
                            showBindSuccess();
                            // Reads userInfo.account just after saveLoginAccount set it from the
                            // reply; the asynchronous status refresh can later replace userInfo.
                            dialogTitleView.setText("您已成功修改账号：" + XYSdkPresenter.userInfo.account + "密码。\n\n请重新登录");
                            dialog.show();
                        } catch (Exception e) {
                            handleLoginError(context, response, e, "无法识别服务器返回的数据");
                        }

                    }
                });
    }


    /**
     * Writes the new token, account and password into the shared userInfo with type "0", then
     * saves a OneKeyAccount record to AccountStore carrying currentPassword, the current time, id,
     * token, type and autotoken as alias. It finishes by requesting the user status from the
     * server.
     */
    final void saveLoginAccount(final String account, final String password, final String token) {
        XYSdkPresenter.userInfo.token = token;
        XYSdkPresenter.userInfo.account = account;
        XYSdkPresenter.userInfo.password = password;
        XYSdkPresenter.userInfo.type = "0";
        // Type was set to "0" on the line above, so this branch runs on every call.
        if (!TextUtils.equals(XYSdkPresenter.userInfo.type, "3")) {
            AccountStore accountStore = new AccountStore(context);
            OneKeyAccount oneKeyAccount = new OneKeyAccount(XYSdkPresenter.userInfo.account, currentPassword, System.currentTimeMillis(),
                    XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, XYSdkPresenter.userInfo.type);
            oneKeyAccount.setAlias(XYSdkPresenter.userInfo.autotoken);
            accountStore.saveAccount(oneKeyAccount);
            XYSdkPresenter.userInfo.password = currentPassword;
        }
        // Its reply replaces the whole userInfo object, so the fields written above last only
        // until that reply arrives.
        fetchUserStatus();
    }

    /**
     * Same save as saveLoginAccount but with type "1" and without setting the password field
     * first. It does nothing when account or autotoken is empty.
     */
    void saveAutoLoginAccount(final String account, final String token) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(XYSdkPresenter.userInfo.autotoken)) {
            return;
        }
        XYSdkPresenter.userInfo.token = token;
        XYSdkPresenter.userInfo.account = account;
        XYSdkPresenter.userInfo.type = "1";
        if (!TextUtils.equals(XYSdkPresenter.userInfo.type, "3")) {
            AccountStore accountStore = new AccountStore(context);
            OneKeyAccount oneKeyAccount = new OneKeyAccount(XYSdkPresenter.userInfo.account, currentPassword, System.currentTimeMillis(),
                    XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, XYSdkPresenter.userInfo.type);
            oneKeyAccount.setAlias(XYSdkPresenter.userInfo.autotoken);
            accountStore.saveAccount(oneKeyAccount);
            XYSdkPresenter.userInfo.password = currentPassword;
        }
        fetchUserStatus();
    }

    public void sendVerifyCode(final int type) {
        // Stored before the request so that the resend and complete buttons use the same type.
        // VerifyIdCallback receives the send result.
        verifyType = type;
        sendMobileCode(XYSdkPresenter.userInfo.account, boundPhone, type, "", "", XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, new VerifyIdCallback(this));
    }

    /**
     * Sends the six-character code from codeView together with the phone, type and current
     * verifyId. On success, the new verify_id replaces the old one and the flow moves to the
     * new-password step.
     */
    public void verifyCode(int type) {
        showLoadingDialog();
        StringBuilder builder = new StringBuilder();
        // The code, phone and verifyId are appended without URL encoding.
        builder.append("verifyToken=" + codeView.getCodeText())
                .append("&uid=" + XYSdkPresenter.userInfo.id)
                .append("&token=" + XYSdkPresenter.userInfo.token)
                .append("&mobile=" + boundPhone)
                .append("&type=" + type)
                .append("&verifyId=" + verifyId);
        String url = "https://api.sdk.example/sdkv3/profile/verifyCode";
        String aesStr = StringUtils.AESencryption(context, builder, url);

        Soul.loopGet(aesStr)
                .execute(new ReadyEncrypt(new FailCallback(), context) {
                    @Override
                    public void onRemoteSuccess(String response) {
                        dismissLoading();
                        try {
                            Gson gson = new Gson();
                            VerifyPasswordData resultData = gson.fromJson(response, VerifyPasswordData.class);
                            verifyId = resultData.data.verify_id;
                            setNewPasswordLayout.setVisibility(View.VISIBLE);
                            switchStep(1, false);
                            showToast("验证成功");
                        } catch (Exception e) {
                            handleLoginError(context, response, e, "校验失败");
                        }


                    }
                });
    }


    /**
     * Requests the current user status. No loading dialog is shown, so the success path dismisses
     * nothing.
     */
    private void fetchUserStatus() {
        StringBuilder builder = new StringBuilder();
        builder.append("bd_vid=" + StringUtils.bdVid)
                .append("&design_id=" + StringUtils.desginId)
                .append("&token=" + XYSdkPresenter.userInfo.token)
                .append("&uid=" + XYSdkPresenter.userInfo.id);
        String url = "https://api.sdk.example/sdkv3/profile/getUserStatus";
        String aesStr = StringUtils.AESencryption(this, builder, url);
        Soul.loopGet(aesStr)
                .execute(new ReadyEncrypt(new FailCallback(), context) {
                    @Override
                    public void onRemoteSuccess(String response) {
                        try {
                            Gson gson = new Gson();
                            GetUserStatusData resultData = gson.fromJson(response, GetUserStatusData.class);
                            // Replaces the shared userInfo object as a whole rather than updating
                            // single fields.
                            XYSdkPresenter.userInfo = resultData.data;
                        } catch (Exception e) {
                            handleLoginError(context, response, e, "无法识别服务器返回的数据");
                        }

                    }
                });
    }

    void showToast(String msg) {
        // Shows msg through ToastUtils with duration argument 3; error toasts use 2.
        ToastUtils.show(context, msg, 3);
    }

    // A reply that could not be read: shows the message for it and ends the loading.
    void handleLoginError(Context context, String response, Exception e, String msg) {
        e.printStackTrace();
        SdkLog.logError("unreadable reply: " + response);
        ToastUtils.show(context, msg, 2);
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // CountDownTimer.cancel stops further onTick and onFinish callbacks, so the countdown does
        // not keep running into a destroyed activity.
        super.onDestroy();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void hideKeyboard(IBinder binder) {
        super.hideKeyboard(binder);
        // Casts every child of codeView to EditText and hides the keyboard for each child's window
        // token, so codeView must hold only EditText children. The local passwordInput shadows the
        // field of the same name.
        int childCount = codeView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText passwordInput = (EditText) codeView.getChildAt(i);
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        }
    }

}
