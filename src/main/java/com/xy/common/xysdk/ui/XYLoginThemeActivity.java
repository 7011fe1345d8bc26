/*
 * Drives a single-activity login flow in which one layout is switched between numbered pages:
 * phone entry, account and password login, registration, SMS code entry, a start-game screen, a
 * success screen and phone-binding pages. setPage records the previous page in pageHistory, then
 * updateTopBar, updateLoginForm and updateBottomButtons each hide every block they own and show
 * only those the new page needs, and updateBottomButtons also rebinds the single actionButton to a
 * page-specific click listener. Submissions go through checkRisk, which calls dispatchLogin
 * directly or first runs a risk check or slider captcha, and each request is sent with
 * Soul.loopGet to a callback object that is handed this activity. A QR scan path reads uid and
 * token from a scanned link and logs in with them. Back presses pop pageHistory, while the SMS
 * timer, delayed handler messages and permission results feed back into the same page state.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.AppVersionUtil;
import com.xy.common.xysdk.util.PermissionUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.UserPrefs;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.MaxLengthInputFilter;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields without the private modifier can be reached from other classes in this package, such as
 * the listener and callback classes that are constructed with this activity.
 */
public class XYLoginThemeActivity extends BaseControlActivity {
    private RelativeLayout rootLayout;
    private View backgroundView;
    private RelativeLayout mainLayout;
    private RelativeLayout topLayout;
    private RelativeLayout middleLayout;
    private LinearLayout bottomLayout;
    private ImageView logoImage;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleText;
    private TextView qrCodeText;
    private RelativeLayout phoneInputLayout;
    private TextView phoneText;
    private TextView bindTipText;
    private ImageView phoneIcon;
    TextView sendText;
    private TextView ageTipText;
    private TextView accountLoginButton;
    private TextView passwordFreeButton;
    CheckBox registerCheckBox;
    CheckBox phoneCheckBox;
    private LinearLayout accountLayout;
    ImageView accountClearButton;
    ImageView passwordClearButton;
    private ImageView refreshButton;
    ImageView eyeButton;
    EditText phoneEdit;
    EditText accountEdit;
    EditText passwordEdit;
    private TextView accountLabel;
    private TextView passwordLabel;
    private TextView safeLowText;
    private TextView safeMiddleText;
    private TextView safeHighText;
    private TextView showLoginText;
    private RelativeLayout accountInputLayout;
    private RelativeLayout passwordInputLayout;
    private TextView agreementText;
    private TextView phoneAgreementText;
    private TextView forgetPasswordText;
    private TextView registerText;
    private View dividerView;
    LinearLayout safeLevelLayout;
    private RelativeLayout codeLayout;
    private TextView sendCodeText;
    XY_CodeView codeView;
    private LinearLayout successLayout;
    TextView bindSuccessText;
    TextView tipText;
    private TextView loggingInText;
    private TextView switchText;
    TextView actionButton;
    private TextView bindPhoneButton;
    private LinearLayout accountButtonLayout;
    private LinearLayout passwordFreeLayout;
    private RelativeLayout phoneBottomRelLayout;
    private RelativeLayout accountBottomLayout;
    private LinearLayout registerBottomLayout;
    private LinearLayout phoneBottomLayout;
    private RelativeLayout safeLevelRelLayout;
    /**
     * These constants name the numbers that setPage and the three update methods switch on, but
     * those methods compare against literal numbers, as do checks such as currentPage == 5 and ==
     * 10. Renumbering a page here therefore means changing every one of those literals to match.
     */
    private final int pagePhoneLogin = 1;
    private final int pageAccountLogin = 2;
    private final int pageRegister = 3;
    private final int pageCodeSend = 4;
    private final int pageStartGame = 5;
    private final int pageSuccess = 6;
    private final int pageBindInput = 7;
    private final int pageCodeResend = 8;
    private final int pageBindPhone = 9;
    private final int pageCodeVerify = 10;
    /**
     * 0 means no page has been shown yet. The first forward setPage pushes this 0 onto
     * pageHistory, where it stays as the bottom entry; goBack never navigates to it because it
     * only pops while more than one entry remains.
     */
    int currentPage = 0;
    /**
     * Holds the last type passed to checkRisk, in dispatchLogin's numbering.
     */
    int captchaType;
    // Pages visited before the current one, most recent first
    ArrayList<Integer> pageHistory = new ArrayList<>();
    /**
     * Set on page 7 and cleared on entering page 3. When page 5 is reached with this still true,
     * the automatic start-game step is skipped once and the flag is cleared.
     */
    private boolean pageRegisterChecked = false;
    /**
     * When true, pages 2 and 3 keep whatever the edit fields already hold instead of clearing or
     * refetching them. Both pages reset it to false after reading it, so it only affects the next
     * single page entry.
     */
    boolean restoringInput = false;
    boolean isFromForgetPassword = false;
    String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * new Handler(Callback) binds to the Looper of the thread that creates it, and that thread is
     * the one constructing the activity. Page 6 posts message 0 here three seconds after it
     * appears, and LoginHandlerCallback receives it.
     */
    Handler uiHandler = new Handler(new LoginHandlerCallback(this));
    /**
     * Taken from the isNeedBack extra. It decides whether page 1 shows a back button, and whether
     * a back press with no history to pop finishes the activity instead of showing the exit
     * dialog.
     */
    private boolean needBack = false;
    /**
     * This is a one-shot prefill for the account field. Page 2 copies it into accountEdit and then
     * empties it, so later visits to page 2 start blank.
     */
    private String showAccount = "";
    String savedPhone = "";
    /**
     * Cleared at the start of every checkRisk call, so no value carries over from an earlier
     * attempt.
     */
    String riskToken = "";
    /**
     * Counts down 60 seconds in 1-second ticks. Pages 4, 8 and 10 and a repeat setPage(10) always
     * cancel it before starting it, so the countdown restarts from the full 60 s instead of
     * running twice; onDestroy cancels it.
     */
    CountDownTimer smsTimer = new ResendCodeTimer(this, 60000L, 1000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "activity_xylogin_theme"));
        // Risk control is initialised only when the server settings switch it on ("1") and name
        // the third-party platform checked here. A null settings object skips the block.
        if (XYSdkPresenter.settings != null && TextUtils.equals("1", XYSdkPresenter.settings.risk_control_status) && TextUtils.equals("shumei", XYSdkPresenter.settings.risk_control_plat)) {
            String orgnization = "";
            String public_key = "";
            String app_key = "default";
            try {
                // The two JSON parses sit in separate try blocks, so a malformed risk_control_ext
                // leaves orgnization and public_key empty but app_key is still read.
                JSONObject info = new JSONObject(XYSdkPresenter.settings.risk_control_ext);
                orgnization = info.optString("orgnization");
                public_key = info.optString("android_public_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject info2 = new JSONObject(XYSdkPresenter.settings.risk_control_app_ext);
                // getString throws when risk_control_app_ext has no entry for the current gameId;
                // the catch then leaves app_key at "default".
                app_key = info2.getString(XYSdkPresenter.gameId);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // init runs even when parsing failed, in which case it receives the empty strings and
            // "default".
            RiskControlManager.getInstance().init(this, orgnization, app_key, public_key);
        }
        // The order matters. initUi dereferences the views that findViews looks up, and
        // bindListeners runs last so that the setChecked calls in initUi do not fire the checkbox
        // change listeners.
        findViews();
        initUi();
        bindListeners();
        StringUtils.openisclick(this, "0", "", "Open", "1");
    }

    final void openScanner() {
        try {
            Intent intent = new Intent(this, CaptureActivity.class);
            // 20109 is the request code that onActivityResult matches to recognise the scanner's
            // result.
            startActivityForResult(intent, 20109);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled scan returns a different code and falls through
        // without showing the expired-code toast.
        if (requestCode == 20109 && resultCode == -1) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                if (!StringUtils.isEmpty(result)) {
                    // The scanned link carries uid, token and an optional type in its query
                    String[] values = result.split("\\?");
                    if (values != null && values.length > 1) {
                        HashMap<String, String> loginParams = new HashMap<>();
                        // Example: a scan of "host/path?uid=5&token=ab&type=2" gives values[1] =
                        // "uid=5&token=ab&type=2", which fills the map with uid→5, token→ab and
                        // type→2.
                        String[] params = values[1].split("&");
                        try {
                            for (String param : params) {
                                // A pair with nothing after '=' splits to one element and is
                                // skipped. A value that itself contains '=' keeps only the part
                                // before the second '=', for example "token=ab=c" stores "ab".
                                String[] vds = param.split("=");
                                if (vds.length > 1) {
                                    loginParams.put(vds[0], vds[1]);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String uid = loginParams.get("uid");
                        String token = loginParams.get("token");
                        // When the link carries no type parameter, type "0" is sent.
                        String type = "0";
                        if (loginParams.containsKey("type")) {
                            type = loginParams.get("type");
                        }
                        if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(token)) {
                            // Returning here skips the toast below. That toast is reached for null
                            // data, empty content, a link with no '?', or a missing uid or token.
                            loginByScanResult(type, uid, token);
                            return;
                        }
                    }
                }
            }
            ToastUtils.show(this, "二维码已过期，请重新获取", 2);
        }
    }

    /**
     * Shows the loading dialog and sends the scanned uid and token together with the game id, the
     * simulator flag, xattach, IMEI and oaid as query parameters. ScanLoginCallback is also given
     * uid so it can act on the login result for that user.
     */
    private void loginByScanResult(String type, String uid, String token) {
        showLoadingDialog();
        Soul.loopGet("https://www.gameportal.example/h5/account/webadloginn").params("uid", uid, new boolean[0]).params("token", token, new boolean[0]).params("gid", XYSdkPresenter.gameId, new boolean[0]).params("type", type, new boolean[0]).params("is_simulator", StringUtils.isSimulatorid, new boolean[0]).params("xattach", StringUtils.xattach, new boolean[0]).params("equip", PreferenceUtils.getIMEI(this), new boolean[0]).params("oaid", StringUtils.oaid, new boolean[0]).execute(new ScanLoginCallback(this, new ScanLoginTypeToken(this), uid));
    }

    private void initUi() {
        int type = 1;
        boolean isFrom = false;
        String showPhone = "";
        Intent intent = getIntent();
        // If reading the extras throws, the defaults stay in place: page 1, no prefill, no back
        // button.
        try {
            type = intent.getIntExtra("code", 1);
            isFrom = intent.getBooleanExtra("isset", false);
            this.needBack = intent.getBooleanExtra("isNeedBack", false);
            this.isFromForgetPassword = intent.getBooleanExtra("isFromForgetPW", false);
            this.showAccount = intent.getStringExtra("showAccout");
            showPhone = intent.getStringExtra("showPhone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fields are prefilled only when the isset extra is true. The account is prefilled for
        // page 2 and the phone for page 1.
        if (type == 2 && isFrom) {
            this.accountEdit.setText(this.showAccount);
        } else if (type == 1 && isFrom) {
            this.phoneEdit.setText(showPhone);
        }
        // Entering page 1 first puts it into the history. Trace from currentPage 0: setPage(1)
        // makes history [0] and currentPage 1; setPage(2) then makes history [1, 0] and
        // currentPage 2. The first back press therefore returns to phone login rather than
        // leaving.
        if (type == 2) {
            setPage(1);
        }
        setPage(type);
        // The QR-scan entry starts out hidden by the layout and is only shown in PC-login mode.
        if (XYSdkPresenter.isPCLogin) {
            this.qrCodeText.setVisibility(View.VISIBLE);
        }
        // Without one-click login the password-free entry is hidden. The account button is then
        // centred horizontally and no longer pinned to the parent's left edge.
        if (!StringUtils.isMobile(this) || !StringUtils.isOneClickLogin || XYSdkPresenter.settings.autologin.equals("0")) {
            this.passwordFreeLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) this.accountButtonLayout.getLayoutParams();
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            relativeParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        ViewStyleUtils.setTextStyle(this.titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        if (XYSdkPresenter.settings != null && !TextUtils.equals(XYSdkPresenter.settings.logoIconSet, "") && !TextUtils.equals(XYSdkPresenter.settings.logoIconSet, null)) {
            ImageLoader.with(this).load(XYSdkPresenter.settings.logoIconSet).into(this.logoImage);
        }
        this.backButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_gray_back.png"));
        this.closeButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png"));
        // In this selector the checked state draws the checked image and the negated attribute
        // (not checked) draws the unchecked one.
        StateListDrawable statelist = new StateListDrawable();
        statelist.addState(new int[]{android.R.attr.state_checked}, ImageLoader2.loadDrawable(this, "xyyou2_pay_checked.png"));
        statelist.addState(new int[]{-android.R.attr.state_checked}, ImageLoader2.loadDrawable(this, "xyyou2_pay_uncheck.png"));
        this.registerCheckBox.setBackground(statelist);
        // The saved agreement status sets the initial state of both checkboxes. No change listener
        // is attached yet, so this does not trigger any callback.
        this.registerCheckBox.setChecked(UserPrefs.getAgreementStatus(this));
        this.phoneCheckBox.setBackground(statelist);
        this.phoneCheckBox.setChecked(UserPrefs.getAgreementStatus(this));
        ViewStyleUtils.applyEditStyle(this.phoneEdit, XYTheme.buttonSize, XYTheme.primaryColor, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(this.sendText, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(this.accountLoginButton, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(this.passwordFreeButton, XYTheme.buttonSize, XYTheme.highlightColor);
        ViewStyleUtils.setTextStyle(this.phoneText, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(this.bindTipText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(this.ageTipText, XYTheme.buttonSize, XYTheme.supportColor);
        setPhoneAgreement();
        this.phoneInputLayout.setBackground(ImageLoader2.loadDrawable(this, "xyyou2_inputbox_bg.png"));
        this.phoneIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_account_bindphone.png"));
        ViewStyleUtils.setTextStyle(this.accountLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(this.passwordLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.applyEditStyle(this.accountEdit, XYTheme.buttonSize, XYTheme.primaryColor, XYTheme.secondaryColor);
        ViewStyleUtils.applyEditStyle(this.passwordEdit, XYTheme.buttonSize, XYTheme.primaryColor, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(this.forgetPasswordText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(this.registerText, XYTheme.buttonSize, XYTheme.supportColor);
        this.dividerView.setBackgroundColor(Color.parseColor(XYTheme.theDividerColor));
        ViewStyleUtils.setTextStyle(this.phoneAgreementText, XYTheme.giftSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(this.agreementText, XYTheme.giftSize, XYTheme.secondaryColor);
        // The filter is built with 20, the same upper bound that loginByAccount checks for
        // password length.
        this.passwordEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(20, 0)});
        this.accountClearButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png"));
        this.passwordClearButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png"));
        this.refreshButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_refresh.png"));
        this.accountInputLayout.setBackground(ImageLoader2.loadDrawable(this, "xyyou2_inputbox_bg.png"));
        this.passwordInputLayout.setBackground(ImageLoader2.loadDrawable(this, "xyyou2_inputbox_bg.png"));
        // The Boolean tag records whether the password is visible and is kept in step with the eye
        // icon; page 2 resets it to false and page 3 sets it to true.
        this.eyeButton.setTag(false);
        this.eyeButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_eyesclosed.png"));
        setRegisterAgreement();
        ViewStyleUtils.setTextStyle(this.sendCodeText, XYTheme.buttonSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(this.bindSuccessText, XYTheme.loginTipSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(this.tipText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(this.loggingInText, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(this.switchText, XYTheme.buttonSize, XYTheme.supportColor);
        // currentPage has already been set by setPage above, so for pages 1 and 3 the button look
        // depends on this checked state.
        updateButtonBackground(this.registerCheckBox.isChecked());
        ViewStyleUtils.setTextStyle(this.actionButton, XYTheme.buttonSize, XYTheme.buttonColor);
        this.bindPhoneButton.setText(ResourceHelper.lookupResId(this, "string", "xyyou2_bindPhone"));
        SpannableStringBuilder builder = new SpannableStringBuilder(this.bindPhoneButton.getText().toString());
        // Characters from index 9 to the end of the bind-phone label are coloured with the theme's
        // main colour. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
        // would not take the colour.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.mainColor)), 9, this.bindPhoneButton.getText().length(), 33);
        this.bindPhoneButton.setText(builder);
    }

    private void setRegisterAgreement() {
        this.agreementText.setOnClickListener(new ToggleClickListener(this));
        SpannableStringBuilder content = new SpannableStringBuilder("我已阅读并同意《用户协议》及《隐私协议》");
        int linkStart = 8 + "用户协议".length();
        int linkEnd2 = 15 + "隐私协议".length();
        content.setSpan(new UserAgreementSpan(this), 8, linkStart, 33);
        content.setSpan(new PrivacyAgreementSpan(this), 15, linkEnd2, 33);
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementText.setText(content);
        this.agreementText.setHighlightColor(Color.parseColor("#00000000"));
    }

    /**
     * Uses the same text and index arithmetic as setRegisterAgreement, but attaches different span
     * and click-listener classes for the phone page's agreement row.
     */
    private void setPhoneAgreement() {
        this.phoneAgreementText.setOnClickListener(new CheckboxClickListener(this));
        SpannableStringBuilder content = new SpannableStringBuilder("我已阅读并同意《用户协议》及《隐私协议》");
        int linkStart = 8 + "用户协议".length();
        int linkEnd2 = 15 + "隐私协议".length();
        content.setSpan(new ServiceAgreementSpan(this), 8, linkStart, 33);
        content.setSpan(new SdkAgreementSpan(this), 15, linkEnd2, 33);
        this.phoneAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        this.phoneAgreementText.setText(content);
        this.phoneAgreementText.setHighlightColor(Color.parseColor("#00000000"));
    }

    /**
     * Each view is found by resource name through ResourceHelper.lookupResId rather than through
     * compiled R constants. The casts assume the layout declares each id with the matching widget
     * type; a mismatch throws ClassCastException when this runs in onCreate.
     */
    private void findViews() {
        this.rootLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_layout_login"));
        this.backgroundView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_view_bg_login"));
        this.mainLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_mainui_login"));
        this.topLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_top_login"));
        this.middleLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_middle_login"));
        this.bottomLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_bottom_login"));
        this.logoImage = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_logo_login"));
        this.backButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_back_login"));
        this.closeButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_close_login"));
        this.titleText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_title_login"));
        this.qrCodeText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_or_code_login"));
        this.phoneInputLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_inputphone_login"));
        this.phoneText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_phone_login"));
        this.bindTipText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_bindtip_login"));
        this.phoneIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_icon_phonelogin"));
        this.sendText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_send_login"));
        this.ageTipText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tipage_phonelogin"));
        this.accountLoginButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_account_phonelogin"));
        this.passwordFreeButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_mianmi_phonelogin"));
        this.registerCheckBox = (CheckBox) findViewById(ResourceHelper.lookupResId(this, "id", "xy_cb_select_registerlogin"));
        this.phoneCheckBox = (CheckBox) findViewById(ResourceHelper.lookupResId(this, "id", "xy_cb_select_phonelogin"));
        this.accountLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_account_login"));
        this.accountClearButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_accountclear_login"));
        this.passwordClearButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_pwclear_login"));
        this.refreshButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_refresh_login"));
        this.eyeButton = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_eye_login"));
        this.accountEdit = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_account_login"));
        this.passwordEdit = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_password_login"));
        this.phoneEdit = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_phone_login"));
        this.accountLabel = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_account_accountlogin"));
        this.passwordLabel = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_pw_accountlogin"));
        this.safeLowText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_low_login"));
        this.safeMiddleText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_middle_login"));
        this.safeHighText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_high_login"));
        this.showLoginText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_show_login"));
        this.accountInputLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_input_accountLogin"));
        this.passwordInputLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_input_passwordLogin"));
        this.agreementText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_xieyi_registerlogin"));
        this.phoneAgreementText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_xieyi_phonelogin"));
        this.forgetPasswordText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_forgetpw_login"));
        this.registerText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_register_login"));
        this.dividerView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_v_line_accountlogin"));
        this.safeLevelLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_safeLeveltext_login"));
        this.safeLevelRelLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_safeLeveltext_login"));
        this.codeLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_code_login"));
        this.sendCodeText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_codefasong_login"));
        this.codeView = (XY_CodeView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_cv_code_login"));
        this.successLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_succlogin_login"));
        this.bindSuccessText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_bindsucc_login"));
        this.tipText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tip_login"));
        this.loggingInText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_logining_login"));
        this.switchText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_switch_login"));
        this.actionButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_action_login"));
        this.bindPhoneButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_bindPhone_login"));
        this.accountButtonLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_btnaccount_login"));
        this.passwordFreeLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_mianmi_login"));
        this.phoneBottomRelLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_bottom_phonelogin"));
        this.accountBottomLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_bottom_accountlogin"));
        this.registerBottomLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_bottom_registerlogin"));
        this.phoneBottomLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_bottom_phonelogin"));
    }

    /**
     * actionButton gets no listener here, because updateBottomButtons replaces its click listener
     * on every page change.
     */
    private void bindListeners() {
        this.registerCheckBox.setOnCheckedChangeListener(new ThemeSwitchListener(this));
        this.phoneCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
        this.codeView.setOnCodeFinishListener(new CodeViewListener(this));
        this.accountButtonLayout.setOnClickListener(new SwitchModeClickListener(this));
        this.passwordFreeLayout.setOnClickListener(new OneClickLoginListener(this));
        this.forgetPasswordText.setOnClickListener(new ForgetPwdClickListener(this));
        this.registerText.setOnClickListener(new LoginClickListener3(this));
        this.accountClearButton.setOnClickListener(new ClearAccountListener2(this));
        this.passwordClearButton.setOnClickListener(new ClearPasswordListener(this));
        this.refreshButton.setOnClickListener(new RegAccountClickListener(this));
        this.eyeButton.setOnClickListener(new PasswordVisibilityListener2(this));
        this.backButton.setOnClickListener(new HandleClickListener(this));
        this.closeButton.setOnClickListener(new HandleClickListener2(this));
        this.bindPhoneButton.setOnClickListener(new QuickBindPhoneClickListener(this));
        this.accountEdit.addTextChangedListener(new AccountTextWatcher2(this));
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher2(this));
        this.sendText.setOnClickListener(new LoginClickListener2(this));
        this.switchText.setOnClickListener(new ChangeAccountClickListener2(this));
        this.qrCodeText.setOnClickListener(new PermissionClickListener(this));
    }

    /**
     * Shortcut for a forward move that records the current page in pageHistory.
     */
    void setPage(int pageCode) {
        setPage(pageCode, true);
    }

    /**
     * A request for the page already showing changes nothing, except on page 10, where it clears
     * the code cells, refocuses the first one and restarts the SMS countdown. Otherwise a forward
     * move pushes the old page to the front of pageHistory, and goBack passes false so it does not
     * push again. Example: going from page 1 to page 4 with history [0] leaves history [1, 0] and
     * currentPage 4. currentPage is updated before the three update calls, so any setPage they
     * trigger for the same page returns at once, and updateButtonBackground sees the new page.
     */
    void setPage(int pageCode, boolean isForward) {
        if (this.currentPage == pageCode) {
            if (this.currentPage == 10) {
                this.codeView.clearCode();
                this.codeView.setFocus(0);
                this.smsTimer.cancel();
                this.smsTimer.start();
                return;
            }
            return;
        }
        if (isForward) {
            this.pageHistory.add(0, Integer.valueOf(this.currentPage));
        }
        this.currentPage = pageCode;
        updateTopBar(pageCode);
        updateLoginForm(pageCode, isForward);
        updateBottomButtons(pageCode);
    }

    /**
     * Each element starts hidden and only the new page's elements are turned back on, so nothing
     * carries over from the previous page. Pages 4, 8 and 10 share the "enter SMS code" title with
     * a back button. Pages 7 and 9 show a close button rather than a back button. Page 6 hides the
     * whole top bar.
     */
    private void updateTopBar(int page) {
        this.topLayout.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.GONE);
        this.logoImage.setVisibility(View.GONE);
        this.titleText.setVisibility(View.GONE);
        switch (page) {
            case 1:
                if (this.needBack) {
                    this.backButton.setVisibility(View.VISIBLE);
                }
                this.logoImage.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.backButton.setVisibility(View.VISIBLE);
                this.logoImage.setVisibility(View.VISIBLE);
                return;
            case 3:
                this.backButton.setVisibility(View.VISIBLE);
                this.logoImage.setVisibility(View.VISIBLE);
                return;
            case 4:
            case 8:
            case 10:
                this.titleText.setText("输入短信验证码");
                this.titleText.setVisibility(View.VISIBLE);
                this.backButton.setVisibility(View.VISIBLE);
                return;
            case 5:
                this.logoImage.setVisibility(View.VISIBLE);
                return;
            case 6:
                this.topLayout.setVisibility(View.GONE);
                return;
            case 7:
                this.titleText.setText("输入手机号");
                this.titleText.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.VISIBLE);
                return;
            case 9:
                this.titleText.setText("绑定手机号");
                this.titleText.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    private void updateLoginForm(int page, boolean isForward) {
        this.phoneInputLayout.setVisibility(View.GONE);
        this.bindTipText.setVisibility(View.GONE);
        this.accountLayout.setVisibility(View.GONE);
        this.codeLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.GONE);
        this.safeLevelRelLayout.setVisibility(View.GONE);
        // In other-login mode both the background image and the main panel are drawn 40 units
        // taller than in the normal mode.
        if (XYSdkPresenter.isOtherLogin) {
            ViewStyleUtils.setBackgroundImage(this, this.backgroundView, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight + 40, "xyyou2_bigdialogbackground.png");
            this.mainLayout.setBackground(ViewStyleUtils.createBackground(this, this.mainLayout, XYTheme.UIWidth, XYTheme.UIHeight + 40, XYTheme.backgroundColor, XYTheme.UIRadius));
        } else {
            ViewStyleUtils.setBackgroundImage(this, this.backgroundView, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
            this.mainLayout.setBackground(ViewStyleUtils.createBackground(this, this.mainLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        }
        switch (page) {
            case 1:
                // At this point currentPage already equals the requested page, so this setPage
                // call returns straight away without touching pageHistory.
                skipStep(1);
                this.phoneInputLayout.setVisibility(View.VISIBLE);
                return;
            case 2:
                skipStep(2);
                // Page 2 always re-enters with the password masked, the closed-eye icon and tag
                // false, whatever page 3 left behind.
                this.accountEdit.setHint("请输入账号或登录手机号");
                this.passwordEdit.setHint("请输入密码");
                this.eyeButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_eyesclosed.png"));
                this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.eyeButton.setTag(false);
                this.accountLayout.setVisibility(View.VISIBLE);
                // Each clear button is shown only when its field has text, based on the text
                // present right after entering the page.
                if (TextUtils.isEmpty(this.accountEdit.getText().toString())) {
                    this.accountClearButton.setVisibility(View.GONE);
                } else {
                    this.accountClearButton.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
                    this.passwordClearButton.setVisibility(View.GONE);
                } else {
                    this.passwordClearButton.setVisibility(View.VISIBLE);
                }
                this.refreshButton.setVisibility(View.GONE);
                this.eyeButton.setVisibility(View.VISIBLE);
                this.accountEdit.setEnabled(true);
                this.passwordEdit.setEnabled(true);
                // On a normal entry the password is always emptied, and the account is either
                // filled with the pending showAccount or emptied. When restoringInput is set, both
                // fields keep their current text.
                if (!this.restoringInput) {
                    if (!TextUtils.isEmpty(this.showAccount)) {
                        this.accountEdit.setText(this.showAccount);
                        this.showAccount = "";
                    } else {
                        this.accountEdit.setText("");
                    }
                    this.passwordEdit.setText("");
                }
                this.restoringInput = false;
                return;
            case 3:
                skipStep(3);
                this.accountEdit.setHint("6~20位字母数字");
                this.passwordEdit.setHint("6~20位字母数字符号");
                // Attaches the low/middle/high safety indicators to passwordEdit. On the register
                // page the password is shown in plain text with the open-eye icon and tag true.
                ViewStyleUtils.applySafeLevelStyle(this, this.passwordEdit, this.safeLowText, this.safeMiddleText, this.safeHighText, this.showLoginText, new ViewStateListener(this));
                this.eyeButton.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_eyesopen.png"));
                this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.eyeButton.setTag(true);
                // On a normal entry the page requests a registration account built from the device
                // IMEI. FetchAccountCallback receives the result; the loading dialog is shown
                // until then.
                if (!this.restoringInput) {
                    showLoadingDialog();
                    Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder().append("&imei=" + PreferenceUtils.getIMEI(this)), "https://www.gameportal.example/sdkv3/account/getRegAccount")).execute(new FetchAccountCallback(this, new ResultTypeToken(this), this));
                } else {
                    // Setting the text to itself fires the TextWatchers attached to passwordEdit,
                    // so listeners that depend on the password run again for the kept value.
                    EditText editText = this.passwordEdit;
                    editText.setText(editText.getText().toString());
                }
                this.restoringInput = false;
                this.accountLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(this.accountEdit.getText().toString())) {
                    this.accountClearButton.setVisibility(View.GONE);
                } else {
                    this.accountClearButton.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
                    this.passwordClearButton.setVisibility(View.GONE);
                } else {
                    this.passwordClearButton.setVisibility(View.VISIBLE);
                }
                this.refreshButton.setVisibility(View.VISIBLE);
                this.eyeButton.setVisibility(View.VISIBLE);
                this.accountEdit.setEnabled(true);
                this.passwordEdit.setEnabled(true);
                return;
            case 4:
            case 8:
                this.codeView.clearCode();
                this.codeView.setFocus(0);
                this.codeLayout.setVisibility(View.VISIBLE);
                // The phone number shown comes from the trimmed phone field and is passed through
                // StringUtils.getPhone before display.
                this.phoneText.setText(StringUtils.getPhone(this.phoneEdit.getText().toString().trim()));
                this.smsTimer.cancel();
                this.smsTimer.start();
                return;
            case 5:
                // The account fields are shown but disabled, with every trailing icon hidden, so
                // the credentials can only be read.
                this.accountLayout.setVisibility(View.VISIBLE);
                this.accountClearButton.setVisibility(View.GONE);
                this.passwordClearButton.setVisibility(View.GONE);
                this.refreshButton.setVisibility(View.GONE);
                this.eyeButton.setVisibility(View.GONE);
                this.accountEdit.setEnabled(false);
                this.passwordEdit.setEnabled(false);
                return;
            case 6:
                // The success page shrinks the panel to the smaller dialog size, again 40 units
                // taller in other-login mode.
                if (XYSdkPresenter.isOtherLogin) {
                    ViewStyleUtils.setBackgroundImage(this, this.backgroundView, XYTheme.littledialogbackgroundColorWidth, XYTheme.littledialogbackgroundColorHeight + 40, "xyyou2_bigdialogbackground.png");
                    this.mainLayout.setBackground(ViewStyleUtils.createBackground(this, this.mainLayout, XYTheme.dialogWidth, XYTheme.dialogHeight + 40, XYTheme.backgroundColor, XYTheme.UIRadius));
                } else {
                    ViewStyleUtils.setBackgroundImage(this, this.backgroundView, XYTheme.littledialogbackgroundColorWidth, XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                    this.mainLayout.setBackground(ViewStyleUtils.createBackground(this, this.mainLayout, XYTheme.dialogWidth, XYTheme.dialogHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
                }
                this.successLayout.setVisibility(View.VISIBLE);
                // Message 0 is delivered to LoginHandlerCallback three seconds after the success
                // page appears.
                this.uiHandler.sendEmptyMessageDelayed(0, 3000L);
                return;
            case 7:
                this.phoneInputLayout.setVisibility(View.VISIBLE);
                return;
            case 9:
                this.bindTipText.setVisibility(View.VISIBLE);
                // The phone field is emptied only on a forward move, so returning to page 9 with
                // back keeps the number already typed.
                if (isForward) {
                    this.phoneEdit.setText("");
                }
                this.phoneInputLayout.setVisibility(View.VISIBLE);
                return;
            case 10:
                this.codeView.clearCode();
                this.codeView.setFocus(0);
                this.codeLayout.setVisibility(View.VISIBLE);
                // When the risk manager reports mobile type "3", the number displayed comes from
                // its risk key instead of the phone field.
                if (TextUtils.equals("3", RiskControlManager.getInstance().getMobileType())) {
                    this.phoneText.setText(StringUtils.getPhone(RiskControlManager.getInstance().getRiskKey()));
                } else {
                    this.phoneText.setText(StringUtils.getPhone(this.phoneEdit.getText().toString().trim()));
                }
                this.smsTimer.cancel();
                this.smsTimer.start();
                return;
            default:
                return;
        }
    }

    /**
     * As with the other update methods, every bottom block is hidden first. ageTipText uses
     * INVISIBLE so it keeps its space in the layout. Each case then sets the text of the shared
     * actionButton and replaces its click listener, so a tap always runs the listener of the page
     * currently shown.
     */
    private void updateBottomButtons(int page) {
        this.bottomLayout.setVisibility(View.VISIBLE);
        skipAnimation(0);
        this.bindPhoneButton.setVisibility(View.GONE);
        this.phoneBottomRelLayout.setVisibility(View.GONE);
        this.accountBottomLayout.setVisibility(View.GONE);
        this.registerBottomLayout.setVisibility(View.GONE);
        this.phoneBottomLayout.setVisibility(View.GONE);
        this.ageTipText.setVisibility(View.INVISIBLE);
        // For pages other than 1 and 3 the checked flag is ignored inside updateButtonBackground,
        // so this call just resets the button to its active look.
        updateButtonBackground(this.phoneCheckBox.isChecked());
        switch (page) {
            case 1:
                // Before choosing the button look, the checkbox is re-read from the saved
                // agreement status, discarding any unsaved toggle from an earlier visit.
                this.phoneCheckBox.setChecked(UserPrefs.getAgreementStatus(this));
                updateButtonBackground(this.phoneCheckBox.isChecked());
                // The agreement row appears only when agreementSet is non-empty and not "0".
                // Otherwise it becomes INVISIBLE rather than GONE, so the layout keeps the same
                // height.
                if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.agreementSet) && !TextUtils.equals(XYSdkPresenter.settings.agreementSet, "0")) {
                    this.phoneBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    this.phoneBottomLayout.setVisibility(View.INVISIBLE);
                }
                // Example: game_age_notice "12" gives "本游戏适合12岁以上玩家", meaning the game suits
                // players aged 12 and up. A null settings object, an empty value or "0" leaves the
                // tip invisible.
                if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.game_age_notice) && !TextUtils.equals(XYSdkPresenter.settings.game_age_notice, "0")) {
                    this.ageTipText.setVisibility(View.VISIBLE);
                    this.ageTipText.setText("本游戏适合" + XYSdkPresenter.settings.game_age_notice + "岁以上玩家");
                } else {
                    this.ageTipText.setVisibility(View.INVISIBLE);
                }
                this.phoneBottomRelLayout.setVisibility(View.VISIBLE);
                this.actionButton.setText("发送验证码");
                this.actionButton.setOnClickListener(new SendSmsClickListener(this));
                return;
            case 2:
                this.accountBottomLayout.setVisibility(View.VISIBLE);
                this.actionButton.setText("登录");
                this.actionButton.setOnClickListener(new AccountLoginClickListener(this));
                return;
            case 3:
                this.registerCheckBox.setChecked(UserPrefs.getAgreementStatus(this));
                updateButtonBackground(this.registerCheckBox.isChecked());
                // Entering registration clears the flag that page 7 sets, so a later page 5 can
                // start the game automatically.
                this.pageRegisterChecked = false;
                if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.agreementSet) && !TextUtils.equals(XYSdkPresenter.settings.agreementSet, "0")) {
                    this.registerBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    this.registerBottomLayout.setVisibility(View.INVISIBLE);
                }
                this.actionButton.setText("一键注册");
                this.actionButton.setOnClickListener(new AccountRegisterClickListener(this));
                return;
            case 4:
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
                skipAnimation(8);
                this.actionButton.setText("完成");
                this.actionButton.setOnClickListener(new PhoneCodeBindClickListener(this));
                return;
            case 5:
                this.actionButton.setText("开始游戏");
                this.actionButton.setOnClickListener(new LoginStartClickListener(this));
                this.bindPhoneButton.setVisibility(View.VISIBLE);
                skipAnimation(8);
                // The automatic start only runs when requestPermission returns 0. For other
                // results the page waits, and onResume starts the game once the storage permission
                // is granted and permissionRequested is still false.
                if (PermissionUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 4098) == 0) {
                    if (!this.pageRegisterChecked) {
                        this.permissionRequested = false;
                        startGameDelayed();
                        return;
                    }
                    // When page 5 was reached with pageRegisterChecked set, the flag is consumed
                    // and no automatic start happens. The start-game button's listener stays
                    // bound.
                    this.pageRegisterChecked = false;
                    return;
                }
                return;
            case 6:
                // The success page hides the whole bottom area, including actionButton.
                this.bottomLayout.setVisibility(View.GONE);
                return;
            case 7:
                // This flag is read when page 5 is next entered.
                this.pageRegisterChecked = true;
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
                skipAnimation(8);
                this.actionButton.setText("确定");
                this.actionButton.setOnClickListener(new PhoneCheckClickListener(this));
                return;
            case 8:
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
                skipAnimation(8);
                this.actionButton.setText("完成");
                this.actionButton.setOnClickListener(new BindMobileClickListener(this));
                return;
            case 9:
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
                skipAnimation(8);
                this.actionButton.setText("确定");
                this.actionButton.setOnClickListener(new PhoneSubmitClickListener2(this));
                return;
            case 10:
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
                skipAnimation(8);
                this.actionButton.setText("完成");
                this.actionButton.setOnClickListener(new RiskMobileVerifyClickListener(this));
                return;
            default:
                return;
        }
    }

    /**
     * Shows the loading dialog and runs ScreenshotSaveTask 1 s later.
     */
    private void startGameDelayed() {
        showLoadingDialog();
        // new Handler() binds to the Looper of the calling thread, so this must run on a thread
        // that has one. Both callers shown run through setPage or onResume.
        Handler handler = new Handler();
        handler.postDelayed(new ScreenshotSaveTask(this), 1000L);
    }

    /**
     * Read by onResume together with currentPage and the storage permission to decide whether to
     * start the game when the activity returns to the foreground.
     */
    boolean permissionRequested = false;
    /**
     * A 5-second timer ticking each second; goBack cancels it before leaving a page.
     */
    CountDownTimer loginTimer = new StartGameTimer(this, 5000L, 1000L);

    @Override
    protected void onDestroy() {
        // Cancelling the SMS timer stops further ticks from reaching this activity after it is
        // destroyed. Clearing isLoginBusy on the login center afterwards marks the login as no
        // longer in progress.
        this.smsTimer.cancel();
        super.onDestroy();
        XYLoginCenter.instance().isLoginBusy = false;
    }

    /**
     * The checks run in order: empty account, then empty password, then length. The password must
     * be 6 to 20 characters inclusive, so a 5-character or 21-character password gets the
     * format-error toast and no request is sent.
     */
    private void loginByAccount(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(this, "请输入账号", 1);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码", 1);
        } else if (password.length() > 20 || password.length() < 6) {
            ToastUtils.show(this, "密码格式错误", 2);
        } else {
            showLoadingDialog();
            String encodedPassword;
            try {
                // URL-encoding keeps characters such as '&' and '=' from splitting the query, for
                // example "a&b=c" becomes "a%26b%3Dc". UTF-8 support is required of every Java
                // platform, so the catch branch's empty password does not occur in practice.
                encodedPassword = URLEncoder.encode(password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedPassword = "";
            }
            // The request adds the tracking ids and the device model. PasswordLoginCallback
            // receives both the account and the raw password along with the response.
            Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder().append("&account=" + account).append("&password=" + encodedPassword).append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId).append("&model=" + Build.MODEL), "https://www.gameportal.example/sdkv3/account/login")).execute(new PasswordLoginCallback(this, new RegisterRespType(this), this, account, password));
        }
    }

    /**
     * Sends the phone number and SMS code with an empty token parameter and type=1.
     * PhoneLoginCallback2 also receives the phone number.
     */
    private void loginByPhone(String phone, String code) {
        showLoadingDialog();
        Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder().append("&mobile=" + phone).append("&token=").append("&code=" + code).append("&type=1").append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId), "https://www.gameportal.example/sdkv3/account/mobileLogin")).execute(new PhoneLoginCallback2(this, new LoginResponseType2(this), this, phone));
    }

    /**
     * All three inputs are stored before any check runs, so the risk callbacks can read
     * riskAccount, riskPassword and captchaType later. When risk control is off, or settings is
     * null, the code goes straight to dispatchLogin at the end.
     */
    void checkRisk(final String account, final String password, final int type) {
        this.riskToken = "";
        this.riskAccount = account;
        this.riskPassword = password;
        this.captchaType = type;
        if (XYSdkPresenter.settings != null && TextUtils.equals("1", XYSdkPresenter.settings.risk_control_status)) {
            try {
                // Example: risk_control_select "[1,3]" with type 2 gives the entries "1" and "3"
                // (optString turns numbers into strings). "2" is not among them, so login proceeds
                // without any risk check.
                JSONArray checkedArray = new JSONArray(XYSdkPresenter.settings.risk_control_select);
                boolean isInclude = false;
                for (int i = 0; i < checkedArray.length(); i++) {
                    String pageType = checkedArray.optString(i);
                    if (TextUtils.equals("" + type, pageType)) {
                        isInclude = true;
                    }
                }
                if (!isInclude) {
                    dispatchLogin(account, password, type);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                dispatchLogin(account, password, type);
                return;
            }
            // For the third-party platform, RiskControlManager runs the check and
            // ThirdVerifyCallback is given the credentials and type so it can continue afterwards.
            if (TextUtils.equals("shumei", XYSdkPresenter.settings.risk_control_plat)) {
                RiskControlManager.getInstance().riskCheck(this, account, password, XYSdkPresenter.settings.risk_control_plat, type, new ThirdVerifyCallback(this, account, password, type));
                return;
            }
            // The in-house slider is used only when puzzle images have already loaded. Its result
            // handler is stored in the static StringUtils.xy2SlidingCallback, so only one pending
            // slider result is tracked at a time. A listed type on any other platform, or with no
            // images, falls through to a direct login.
            if (TextUtils.equals("xy", XYSdkPresenter.settings.risk_control_plat) && XYSdkPresenter.XY2Pics != null && XYSdkPresenter.XY2Pics.pics.size() > 0) {
                XYLoginCenter.instance().swipCaptcha(this);
                StringUtils.xy2SlidingCallback = new ResultCallback(this, type, account, password);
                return;
            }
        }
        dispatchLogin(account, password, type);
    }

    /**
     * Sends the slider measurements for account to the captcha-verify endpoint. RiskCheckCallback
     * is given the account, password and captcha type so it can act on the verification result for
     * that attempt.
     */
    final void verifyCaptcha(int captcha_type, String account, String password, int slidingTime, String slidingValue, String mValue) {
        Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder().append("&account=" + account).append("&plat=" + XYSdkPresenter.settings.risk_control_plat).append("&sliding_time=" + slidingTime).append("&sliding_value=" + slidingValue).append("&m_value=" + mValue), "https://www.gameportal.example/sdkv3/account/captchaVerify")).execute(new RiskCheckCallback(this, new LoginRespType(this), this, account, password, captcha_type));
    }

    // type: 1 = register, 2 = account login, 3 = phone code login
    final void dispatchLogin(String account, String password, int type) {
        // For type 3 the account argument carries the phone number and the password argument
        // carries the SMS code. Any other type does nothing.
        switch (type) {
            case 1:
                register(account, password);
                return;
            case 2:
                loginByAccount(account, password);
                return;
            case 3:
                loginByPhone(account, password);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the loading dialog and sends the new account with its URL-encoded password, the
     * tracking ids and the device MAC address. AccountLoginCallback2 receives the account name.
     */
    private void register(String account, String password) {
        showLoadingDialog();
        String encodedPassword;
        try {
            encodedPassword = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedPassword = "";
        }
        Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder().append("&account=" + account).append("&password=" + encodedPassword).append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId).append("&macaddr=" + PreferenceUtils.getMacAddr(this)), "https://www.gameportal.example/sdkv3/account/register")).execute(new AccountLoginCallback2(this, new VerifyRespType(this), this, account));
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Trace: on page 4 with history [1, 0], back calls setPage(1, false), which does not push, and
     * then removes the front entry, leaving [0]. A further back press finds one entry, so it
     * finishes the activity when needBack is set or shows the exit dialog otherwise.
     */
    final void goBack() {
        if (this.pageHistory != null && this.pageHistory.size() > 1) {
            if (this.loginTimer != null) {
                this.loginTimer.cancel();
            }
            setPage(this.pageHistory.get(0).intValue(), false);
            this.pageHistory.remove(0);
        } else if (this.needBack) {
            finish();
        } else {
            AppVersionUtil.showExitDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result is passed on to PermissionUtils first. Only request code 4102 with a
        // non-empty permission list is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onPermissionResult(this, requestCode, permissions, grantResults);
        if (requestCode == 4102 && permissions.length > 0) {
            // 0 is PackageManager.PERMISSION_GRANTED, so a grant opens the scanner straight away.
            // A denial opens this app's system settings page and shows a toast saying scanning
            // cannot work without the permission.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                openScanner();
                return;
            }
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent3);
            ToastUtils.showToast(this, "缺少权限无法扫描");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The whole layout is hidden while the activity is paused and shown again in onResume.
        this.rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The password-free entry is re-hidden on every resume while isHideLogin is set.
        if (StringUtils.isHideLogin) {
            this.passwordFreeLayout.setVisibility(View.GONE);
        }
        this.rootLayout.setVisibility(View.VISIBLE);
        // This covers page 5 when the storage permission was granted outside the page itself, such
        // as after returning from a permission prompt. It does not run when the activity resumes
        // on any other page.
        if (!this.permissionRequested && this.currentPage == 5 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            startGameDelayed();
        }
    }

    @Override
    protected void hideKeyboard(IBinder token) {
        // Besides the default handling, the keyboard is dismissed for each cell of the code view.
        // The cast assumes every child of codeView is an EditText.
        super.hideKeyboard(token);
        int childCount = this.codeView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText editText = (EditText) this.codeView.getChildAt(i);
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The account and password last passed to checkRisk, kept for the risk callbacks.
     */
    String riskAccount = "";
    String riskPassword = "";

    /**
     * Uses the same membership test as checkRisk, with the type given as text. For example, select
     * ["1","3"] with type "3" returns true. An unparsable select value returns false, and a null
     * settings object throws before the try.
     */
    boolean isRiskType(String type) {
        try {
            JSONArray checkedArray = new JSONArray(XYSdkPresenter.settings.risk_control_select);
            boolean isInclude = false;
            for (int i = 0; i < checkedArray.length(); i++) {
                String pageType = checkedArray.optString(i);
                if (TextUtils.equals("" + type, pageType)) {
                    isInclude = true;
                }
            }
            return isInclude;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * matches() requires the whole string to consist of digits: "123" and the empty string give
     * true, "12a" gives false. s must not be null.
     */
    boolean isDigits(String s) {
        return Pattern.compile("[0-9]*").matcher(s).matches();
    }

    /**
     * The button look comes from a bundled image when xyyou2_clickbutton.png can be loaded, and
     * from a drawn rounded shape in theme colours otherwise. Only pages 1 and 3, and only while
     * agreementSet is enabled, use the inactive look for an unchecked box. Example: agreementSet
     * "1", currentPage 3 and isChecked false give the noclick image, or thematicAuxiliaryColor in
     * the drawn case. Every other combination gets the active look.
     */
    void updateButtonBackground(boolean isChecked) {
        if (ImageLoader2.loadDrawable(this, "xyyou2_clickbutton.png") != null) {
            if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.agreementSet) && !TextUtils.equals(XYSdkPresenter.settings.agreementSet, "0")) {
                if (this.currentPage != 3 && this.currentPage != 1) {
                    ViewStyleUtils.setBackgroundImage(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
                    return;
                } else if (isChecked) {
                    ViewStyleUtils.setBackgroundImage(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
                    return;
                } else {
                    ViewStyleUtils.setBackgroundImage(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_noclickbutton.png");
                    return;
                }
            }
            ViewStyleUtils.setBackgroundImage(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
            return;
        }
        if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.agreementSet) && !TextUtils.equals(XYSdkPresenter.settings.agreementSet, "0")) {
            if (this.currentPage != 3 && this.currentPage != 1) {
                this.actionButton.setBackground(ViewStyleUtils.createBackground(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
                return;
            } else if (isChecked) {
                this.actionButton.setBackground(ViewStyleUtils.createBackground(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
                return;
            } else {
                this.actionButton.setBackground(ViewStyleUtils.createBackground(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.thematicAuxiliaryColor, XYTheme.buttonRadius));
                return;
            }
        }
        this.actionButton.setBackground(ViewStyleUtils.createBackground(this, this.actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
    }

    void skipStep(int page) {
        // Runs a forward setPage. When called from updateLoginForm with the page that has just
        // been set, it returns immediately because currentPage already matches.
        setPage(page);
    }

    private void skipAnimation(int page) {
    }
}
