/*
 * Runs the SDK's login and registration dialog as one activity whose single layout checkUserStatus
 * reconfigures into several modes: password register (0, 4), password login (1, 2), mobile-code
 * login (3), account plus mobile-code verification (5) and password change (6). onCreate reads
 * stored preferences and the last cached account. It then starts an automatic login or a guest
 * registration behind a loading view, or shows the mode that matches the stored login type. Every
 * network method except requestRegisterAccount builds a plain parameter string, encrypts it
 * through XYPayCenter with the current timestamp in seconds, and passes the call to RxLoader with
 * a subscriber for the response. Two CountdownHandler instances drive the 60-second resend
 * countdown on the code button. A ScreenshotHandler saves the register-success screen and then
 * counts down three seconds before clicking the action button itself.
 */
package com.xy.common.xysdk.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.common.xysdk.AccountApi;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.network.RxLoader;
import com.xy.common.xysdk.util.AppInfoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.ScreenshotUtils;
import com.xy.common.xysdk.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class XYLoginDialogActivity extends BaseControlActivity {

    /**
     * Root container of the dialog; it gets a cancel click listener only when canCancel is true.
     */
    private View dialogLayout;
    protected LinearLayout loginDialogLayout;
    private TextView dialogTitle;
    protected TextView actionButton;
    private LinearLayout accountLayout;
    private LinearLayout mobileLayout;
    private LinearLayout passwordLayout;
    private LinearLayout registerHintLayout;
    private LinearLayout registerSuccessLayout;
    private ImageView accountIcon;
    ImageView accountSwitch;
    private ImageView passwordIcon;
    ImageView passwordSwitch;
    private View passwordDivider;
    TextView passwordGetButton;
    private LinearLayout loginConfigLayout;
    private View switchDivider;
    LinearLayout switchLayout;
    private View switchDivider1;
    private View mobileSwitch;
    private View loginSwitch;
    private View registerSwitch;
    private View recordPasswordButton;
    ImageView recordPasswordCheck;
    private View autoLoginButton;
    ImageView autoLoginCheck;
    private TextView forgetPasswordButton;
    private TextView registerAccountText;
    private TextView registerPasswordText;
    private TextView registerTipsText;
    private TextView versionText;
    /**
     * Overlay shown instead of loginDialogLayout while an automatic login or guest registration
     * runs; showRegisterSuccess hides it again.
     */
    protected FrameLayout loadingLayout;
    EditText accountEdit;
    EditText passwordEdit;
    EditText mobileEdit;
    ImageView accountDeleteButton;
    ImageView mobileDeleteButton;
    ImageView passwordDeleteButton;
    View backButton;
    /**
     * Mode last passed to checkUserStatus; CountdownHandler compares it with 3 or 5 to decide
     * whether it may repaint the code button.
     */
    int mode;
    /**
     * When true, mode 2 prefills both account and password from cachedAccount, exactly as mode 1
     * does; it starts false.
     */
    boolean autoFillAccount = false;
    /**
     * Loaded from preferences in onCreate; in mode 2 with login type 2 it decides whether the
     * saved password is restored.
     */
    boolean recordPassword;
    /**
     * Loaded from preferences in onCreate; it enables the automatic password login at start for
     * login types other than 0 and 1.
     */
    boolean autoLogin;
    /**
     * Countdown for the code button in every mode except 5; it measures from loginCodeSentTime in
     * milliseconds of System.currentTimeMillis.
     */
    Handler passwordTimer;
    long loginCodeSentTime;
    /**
     * Countdown for the code button in mode 5 only; it measures from verifyCodeSentTime in the
     * same millisecond clock.
     */
    Handler verifyTimer;
    long verifyCodeSentTime;
    Handler screenshotTimer;
    /**
     * Last account known to XYLoginCenter; onCreate uses it for automatic logins, and
     * checkUserStatus uses it to prefill the fields.
     */
    protected XYAccount cachedAccount;
    ListPopupWindow accountPopupWindow;
    /**
     * Built lazily on the first back press and reused on every later press.
     */
    AlertDialog exitDialog = null;
    /**
     * Moment the three-second start countdown began; it is set only after a screenshot was saved
     * successfully.
     */
    private long screenshotTime;
    /**
     * Read from the "can_cancel" intent extra and false by default; only when true does a tap on
     * dialogLayout get the cancel listener.
     */
    private boolean canCancel;
    /**
     * Set to true when onCreate starts an automatic mobile or password login.
     */
    protected boolean loginInProgress = false;

    private String guestUid = null;
    
    String savedToken;
    String savedSecret;
    
    /**
     * Stored login configuration. Values 0 and 1 count as password use and 3 as mobile login, and
     * onCreate passes the value straight to checkUserStatus as the first mode.
     */
    protected int loginType;

    /**
     * Holds the arguments of ensureStoragePermission while a runtime permission request is
     * pending, so onRequestPermissionsResult can still show the success screen.
     */
    protected View.OnClickListener permissionListener;
    protected XYAccount permissionAccount;
    
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky immersive mode hides the navigation bar and lets it reappear only briefly after a
        // swipe from the edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The layout and every view id are looked up by name at runtime through ResourceHelper, so
        // each name string here must match a resource of the given type in the app.
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_login_register"));
        Intent intent = getIntent();
        // Without an intent, guestUid stays null and canCancel stays false.
        if (intent != null) {
            guestUid = intent.getStringExtra("guest_uid");
            canCancel = intent.getBooleanExtra("can_cancel", false);
        }
        dialogLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutDialog"));
        registerAccountText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_registerAccount"));
        registerPasswordText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_registerPassword"));
        registerTipsText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_registerTips"));
        registerSuccessLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutRegisterSuccess"));
        versionText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_versionName"));

        loadingLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_loadingProgress"));
        loginDialogLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutLoginDialog"));
        dialogTitle = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_dialogTitle"));
        accountEdit = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_accountEdit"));
        passwordEdit = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_passwordEdit"));
        actionButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnAction"));
        accountLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutAccountEdit"));
        passwordLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutPasswordEdit"));

        backButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnBack"));
        accountIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_accountEditIcon"));
        accountSwitch = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_accountSwitch"));
        passwordIcon = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_passwordEditIcon"));
        passwordSwitch = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_passwordSwitch"));
        passwordDivider = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_passwordEditDivider"));
        passwordGetButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnPasswordGet"));
        loginConfigLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutLoginConfig"));
        registerHintLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutRegisterHint"));
        switchDivider = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutSwitchDivider"));
        switchLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutSwitch"));
        mobileSwitch = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_mobileSwitch"));
        loginSwitch = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_loginSwitch"));
        registerSwitch = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_registerSwitch"));

        recordPasswordButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnRecodePassword"));
        recordPasswordCheck = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_recodePasswordCheck"));
        autoLoginButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnAutoLogin"));
        autoLoginCheck = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_autoLoginCheck"));
        forgetPasswordButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnForgetPassword"));

        mobileLayout = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_layoutMobileEdit"));
        mobileEdit = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_mobileEdit"));

        accountDeleteButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_accountDelete"));
        mobileDeleteButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_mobileDelete"));
        passwordDeleteButton = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_passwordDelete"));

        switchDivider1 = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_btnSwitchDivider_1"));
        if (canCancel) {
            dialogLayout.setOnClickListener(new CancelClickListener(this));
        }
        // The mobile field's delete button gets a listener object of its own, separate from the
        // account field's.
        accountDeleteButton.setOnClickListener(new ClearAccountListener(this));
        mobileDeleteButton.setOnClickListener(new ClearAccountClickListener(this));
        passwordDeleteButton.setOnClickListener(new ClearPasswordClickListener(this));
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        // Gives the password field the account field's typeface so both fields render alike.
        passwordEdit.setTypeface(accountEdit.getTypeface());
        // The version label uses the same literal "13.69" that every signed request sends as its
        // version, so the two should be changed together.
        versionText.setText(String.format("v%s", "13.69"));

        // The two drawables act as unchecked and checked images for both check boxes; the toggle
        // listeners receive them so they can swap the image on each click.
        int uncheckBg = ResourceHelper.lookupResId(this, "drawable", "xyyou_bg_edit_gray_stroke");
        int checkedBg = ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_checked");
        // The boolean selects which sent time and which mode a handler tracks: false means
        // loginCodeSentTime and mode 3, true means verifyCodeSentTime and mode 5.
        passwordTimer = new CountdownHandler(this, false);
        verifyTimer = new CountdownHandler(this, true);
        screenshotTimer = new ScreenshotHandler(this);
        cachedAccount = XYLoginCenter.instance().getLastAccount(this);
        loginType = PreferenceUtils.getLoginConfig(this);
        recordPassword = PreferenceUtils.isRecodePassword(this);
        recordPasswordCheck.setImageResource(recordPassword ? checkedBg : uncheckBg);
        autoLogin = PreferenceUtils.isAutoLogin(this);
        autoLoginCheck.setImageResource(autoLogin ? checkedBg : uncheckBg);
        recordPasswordButton.setOnClickListener(new RememberPasswordToggleListener(this, checkedBg, uncheckBg));
        autoLoginButton.setOnClickListener(new AutoLoginToggleListener(this, checkedBg, uncheckBg));
        forgetPasswordButton.setOnClickListener(new SwitchToMode5Listener(this));
        passwordSwitch.setOnClickListener(new PasswordVisibilityListener(this));
        mobileSwitch.setOnClickListener(new SwitchToMode3Listener(this));
        loginSwitch.setOnClickListener(new SwitchToModeTwoListener(this));
        registerSwitch.setOnClickListener(new SwitchToModeZeroListener(this));

        // The logout flag is read into the static field before the start path is chosen, so after
        // a logout neither automatic login branch runs.
        XYLoginCenter.userLogout = PreferenceUtils.isUserLogout(this);
        // The branches below are checked in order. With login type 3 and no logout, a mobile token
        // login runs even when autoLogin is off. With login type 2 and autoLogin on, a password
        // login runs. Login types 0 and 1 never log in automatically by password. Failing those,
        // an empty cached account leads to guest registration, and anything else shows the form
        // for loginType.
        boolean usePassword = 1 == loginType || 0 == loginType;
        boolean useMobile = 3 == loginType;
        if (!XYLoginCenter.userLogout && useMobile) {
            loginInProgress = true;
            // The form is hidden while the request runs, so the user cannot start a second login
            // from it.
            loadingLayout.setVisibility(View.VISIBLE);
            loginDialogLayout.setVisibility(View.GONE);
            String mobileAutoToken = PreferenceUtils.getMobileAutoToken(this);
            // An empty code with a stored token sends loginWithMobileCode to the token endpoint,
            // and the cached account then stands in as the mobile number.
            loginWithMobileCode(cachedAccount.account, "", mobileAutoToken);
        } else if (!usePassword && !XYLoginCenter.userLogout && autoLogin) {
            loginInProgress = true;
            loadingLayout.setVisibility(View.VISIBLE);
            loginDialogLayout.setVisibility(View.GONE);
            // This activity is passed as the callback that receives the result of the password
            // login.
            XYLoginCenter.instance().loginAccount(this, cachedAccount.account, cachedAccount.password, this);
        } else if (TextUtils.isEmpty(cachedAccount.account)) {
            loadingLayout.setVisibility(View.VISIBLE);
            loginDialogLayout.setVisibility(View.GONE);
            // No account has been used before, so a guest account is registered behind the loading
            // overlay, with this activity as the callback.
            XYLoginCenter.instance().registerGuestAccount(this, this);
        } else {
            // The stored login type doubles as the mode number, so it selects which layout branch
            // checkUserStatus runs.
            checkUserStatus(loginType);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Creates the dialog only once. The negative button's listener dismisses it, and the
        // positive button's listener exits the app.
        if (null == exitDialog) {
            exitDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(ResourceHelper.lookupResId(this, "string", "xyyou_game_exit")))
                    .setNegativeButton(ResourceHelper.lookupResId(this, "string", "xyyou_update_cancel"), new DismissDialogListener(this))
                    .setPositiveButton(ResourceHelper.lookupResId(this, "string", "xyyou_update_ok"), new ExitAppClickListener(this))
                    .create();
        }
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login center's busy flag whenever this activity is destroyed, whether or not
        // a login finished.
        XYLoginCenter.instance().isLoginBusy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x1002 is the request code that ensureStoragePermission uses. grantResults is never
        // examined, so the success screen appears whether permission was granted or denied.
        if (requestCode == 0x1002) {
            showRegisterSuccess(permissionAccount, permissionListener);
        }
    }

    /**
     * Lists the account names in the same order as accountList, so the item listener can map a
     * clicked position back to its XYAccount. The popup is only built and configured here; it is
     * not shown.
     */
    void showAccountPopup(ArrayList<XYAccount> accountList) {
        String[] userNameData = new String[accountList.size()];
        for (int i = 0, size = accountList.size(); i < size; i++) {
            userNameData[i] = accountList.get(i).account;
        }
        // Each call creates a new popup and replaces the previous one held in the field.
        accountPopupWindow = new ListPopupWindow(this);
        // The row layout is looked up by the name "simple_text_1" among the app's layouts, not
        // taken from android.R.
        accountPopupWindow.setAdapter(new ArrayAdapter<>(this, ResourceHelper.lookupResId(this, "layout", "simple_text_1"), userNameData));
        accountPopupWindow.setAnchorView(accountLayout);
        // A non-modal popup does not take focus, so the keyboard stays with the edit fields while
        // the list is open.
        accountPopupWindow.setModal(false);
        accountPopupWindow.setOnItemClickListener(new AccountSelectListener(this, accountList));
        accountPopupWindow.setOnDismissListener(new DropdownDismissListener(this));
    }

    @SuppressLint("SetTextI18n")
    protected void checkUserStatus(int status) {
        loginDialogLayout.setVisibility(View.VISIBLE);
        // Both strings default to empty, so a mode that sets no title clears the one shown before.
        String title = "", actionText = "";
        mode = status;
        switch (mode) {
            // 注册
            case 0:
            case 4: {
                actionText = getString(ResourceHelper.lookupResId(this, "string", "xyyou_one_key_register"));
                // Mode 4 with login type 1, 2 or 3 clears the fields and fetches a new account
                // from the server. Other combinations prefill the cached account: for example,
                // mode 4 with login type 0 shows the cached account, while mode 4 with login type
                // 2 calls requestRegisterAccount.
                if ((mode == 4) && ((3 == loginType || 2 == loginType || 1 == loginType))) {
                    accountEdit.setText("");
                    passwordEdit.setText("");
                    requestRegisterAccount();
                } else {
                    accountEdit.setText(cachedAccount.account);
                    // setSelection places the cursor at the end of the prefilled text; it reads
                    // the lengths of the cached account and password strings.
                    accountEdit.setSelection(cachedAccount.account.length());
                    passwordEdit.setText(cachedAccount.password);
                    passwordEdit.setSelection(cachedAccount.password.length());
                }
                accountEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                accountEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_account_input"));
                passwordEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_password_input"));
                accountIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_account"));
                accountSwitch.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_refresh"));
                passwordIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_password"));
                passwordSwitch.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_password_invisible"));
                dialogTitle.setVisibility(View.GONE);
                accountIcon.setVisibility(View.VISIBLE);
                accountSwitch.setVisibility(View.VISIBLE);
                passwordSwitch.setVisibility(View.VISIBLE);
                passwordDivider.setVisibility(View.GONE);
                passwordGetButton.setVisibility(View.GONE);
                loginConfigLayout.setVisibility(View.GONE);
                registerHintLayout.setVisibility(View.VISIBLE);
                switchDivider.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                // In register modes the account switch shows a refresh icon instead of the
                // dropdown arrow and gets its own click listener.
                accountSwitch.setOnClickListener(new LoginClickListener(this));
                actionButton.setOnClickListener(new SubmitLoginListener(this, status));
                break;
            }
            case 1:
            // 登录
            case 2: {
                final ArrayList<XYAccount> accountList = XYLoginCenter.instance().accountList;
                actionText = getString(ResourceHelper.lookupResId(this, "string", "xyyou_login"));
                // Fill order: mode 1 or autoFillAccount restores account and password; otherwise
                // login type 2 restores the account and, if recordPassword is set, the password;
                // any other case leaves both fields blank.
                if ((1 == mode || autoFillAccount)) {
                    accountEdit.setText(cachedAccount.account);
                    accountEdit.setSelection(cachedAccount.account.length());
                    passwordEdit.setText(cachedAccount.password);
                    passwordEdit.setSelection(cachedAccount.password.length());
                } else if (2 == loginType) {
                    accountEdit.setText(cachedAccount.account);
                    accountEdit.setSelection(cachedAccount.account.length());
                    passwordEdit.setText(recordPassword ? cachedAccount.password : "");
                    // The cursor is moved only when a password was restored, because the field is
                    // otherwise empty.
                    if (recordPassword)
                        passwordEdit.setSelection(cachedAccount.password.length());
                } else {
                    accountEdit.setText("");
                    passwordEdit.setText("");
                }
                accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                accountEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_account_input_short"));
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_password_input_short"));
                accountIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_account"));
                accountSwitch.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_other_select"));
                passwordIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_password"));
                passwordSwitch.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_password_invisible"));
                dialogTitle.setVisibility(View.GONE);
                accountIcon.setVisibility(View.VISIBLE);
                // The dropdown icon appears only when there are saved accounts to choose from; a
                // null list counts as empty.
                if (null == accountList || accountList.isEmpty()) {
                    accountSwitch.setVisibility(View.GONE);
                } else {
                    accountSwitch.setVisibility(View.VISIBLE);
                }
                passwordSwitch.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.GONE);
                passwordGetButton.setVisibility(View.GONE);
                loginConfigLayout.setVisibility(View.VISIBLE);
                registerHintLayout.setVisibility(View.GONE);
                switchDivider.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                accountSwitch.setOnClickListener(new AccountDropdownListener(this, accountList));
                actionButton.setOnClickListener(new SubmitRegisterListener(this, status));
                break;
            }
            // 手机登录
            case 3: {
                title = getString(ResourceHelper.lookupResId(this, "string", "xyyou_mobile_login_title"));
                actionText = getString(ResourceHelper.lookupResId(this, "string", "xyyou_login"));
                // The mobile field is prefilled only when the stored login type is mobile, since
                // the cached account then holds the number that onCreate also uses for the token
                // login.
                if (3 == loginType) {
                    mobileEdit.setText(cachedAccount.account);
                    mobileEdit.setSelection(cachedAccount.account.length());
                } else {
                    mobileEdit.setText("");
                }
                passwordEdit.setText("");
                // The password field is reused for code entry; the visible-password variation
                // shows the typed code in clear.
                passwordEdit.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_mobile_code_input"));
                passwordIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_mobile_code"));
                dialogTitle.setVisibility(View.VISIBLE);
                passwordSwitch.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.VISIBLE);
                passwordGetButton.setVisibility(View.VISIBLE);
                loginConfigLayout.setVisibility(View.GONE);
                registerHintLayout.setVisibility(View.GONE);
                switchDivider.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(new PhoneCodeSubmitListener(this));
                break;
            }
            // 账号和手机验证码验证
            case 5: {
                actionText = getString(ResourceHelper.lookupResId(this, "string", "xyyou_verify"));
                accountEdit.setText("");
                accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                accountEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_account_input_short"));
                mobileEdit.setText("");
                passwordEdit.setText("");
                passwordEdit.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_hint_mobile_code_input"));
                accountIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_account"));
                passwordIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_mobile_code"));
                dialogTitle.setVisibility(View.GONE);
                accountSwitch.setVisibility(View.GONE);
                passwordSwitch.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.VISIBLE);
                passwordGetButton.setVisibility(View.VISIBLE);
                loginConfigLayout.setVisibility(View.GONE);
                registerHintLayout.setVisibility(View.GONE);
                switchDivider.setVisibility(View.VISIBLE);
                switchLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new ToggleModeListener(this));
                actionButton.setOnClickListener(new RegisterClickListener(this));
                break;
            }
            // The account field is reused as the new-password input and the password field as its
            // confirmation, so both use password input types and the password icon.
            case 6: {
                // 修改密码
                title = getString(ResourceHelper.lookupResId(this, "string", "xyyou_change_password"));
                actionText = getString(ResourceHelper.lookupResId(this, "string", "xyyou_confirm"));
                accountEdit.setText("");
                accountEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                accountEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_new_password_input"));
                passwordEdit.setText("");
                passwordEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setHint(ResourceHelper.lookupResId(this, "string", "xyyou_new_password_input_again"));
                accountIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_password"));
                passwordIcon.setImageResource(ResourceHelper.lookupResId(this, "drawable", "xyyou_icon_password"));
                dialogTitle.setVisibility(View.VISIBLE);
                accountSwitch.setVisibility(View.GONE);
                passwordSwitch.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.GONE);
                passwordGetButton.setVisibility(View.GONE);
                loginConfigLayout.setVisibility(View.GONE);
                registerHintLayout.setVisibility(View.GONE);
                switchDivider.setVisibility(View.GONE);
                switchLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new ModeSwitchClickListener(this));
                actionButton.setOnClickListener(new PasswordChangeClickListener(this));
                break;
            }
        }
        // The mobile-login switch and its divider are made visible after every mode.
        mobileSwitch.setVisibility(View.VISIBLE);
        switchDivider1.setVisibility(View.VISIBLE);
        // Mode 5 uses verifyTimer and every other mode uses passwordTimer. The button text is
        // reset only when that timer has no pending tick, so a countdown still running is not
        // overwritten when the user leaves a mode and comes back.
        if (5 == status) {
            if (!verifyTimer.hasMessages(0)) {
                passwordGetButton.setText(ResourceHelper.lookupResId(this, "string", "xyyou_mobile_password_get"));
                passwordGetButton.setTextColor(getResources().getColor(ResourceHelper.lookupResId(this, "color", "xyyou_text_orange")));
                passwordGetButton.setEnabled(true);
            }
            passwordGetButton.setOnClickListener(new PhoneLoginClickListener(this));
        } else {
            if (!passwordTimer.hasMessages(0)) {
                passwordGetButton.setText(ResourceHelper.lookupResId(this, "string", "xyyou_mobile_password_get"));
                passwordGetButton.setTextColor(getResources().getColor(ResourceHelper.lookupResId(this, "color", "xyyou_text_orange")));
                passwordGetButton.setEnabled(true);
            }
            passwordGetButton.setOnClickListener(new SendCodeClickListener(this));
        }

        dialogTitle.setText(title);
        actionButton.setText(actionText);
    }

    /**
     * On API 23 and later the storage permission is checked at runtime. Granted permission, or a
     * case where a rationale should be shown, leads straight to the success screen. Otherwise the
     * arguments are kept in fields and a request is made; the result arrives in
     * onRequestPermissionsResult. Below API 23 the screen is shown directly.
     */
    void ensureStoragePermission(XYAccount account, View.OnClickListener clickListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查权限
            int hasStoragePermission = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                // 有权限，直接显示注册结果
                showRegisterSuccess(account, clickListener);
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When Android reports that a rationale should be shown, no new request is made
                // and the screen appears without the permission.
                showRegisterSuccess(account, clickListener);
            } else {
                // 无权限，保存参数并申请权限，结果在onRequestPermissionsResult()中处理
                permissionAccount = account;
                permissionListener = clickListener;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x1002);
            }
        } else {
            // SDK版本小于23，不需要申请权限，直接启动任务
            showRegisterSuccess(account, clickListener);
        }
    }

    /**
     * Returns without change for a null account. Otherwise it hides every entry row, shows the new
     * account and password, and installs clickListener on the action button.
     */
    private void showRegisterSuccess(XYAccount account, View.OnClickListener clickListener) {
        if (account == null) {
            return;
        }
        String actionText;
        dialogTitle.setText(ResourceHelper.lookupResId(this, "string", "xyyou_register_success"));
        registerAccountText.setText(account.account);
        registerPasswordText.setText(account.password);
        actionText = getString(ResourceHelper.lookupResId(this, "string", "xyyou_game_start_count_down"));
        actionButton.setText(actionText);
        actionButton.setOnClickListener(clickListener);
        // The button stays disabled until ScreenshotHandler has handled message 1, which enables
        // it whether or not saving worked.
        actionButton.setEnabled(false);
        dialogTitle.setVisibility(View.VISIBLE);
        loginConfigLayout.setVisibility(View.GONE);
        registerHintLayout.setVisibility(View.GONE);
        switchDivider.setVisibility(View.GONE);
        switchLayout.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        registerSuccessLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // Message 1 is delayed by 200 ms, giving the views just made visible a chance to be drawn
        // before the screen is captured.
        screenshotTimer.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Being a static nested class holding only a WeakReference, pending messages do not keep the
     * activity alive; a message is dropped once the activity has been collected. Message 1 saves
     * the screenshot, and message 0 is the once-a-second countdown tick.
     */
    private static class ScreenshotHandler extends Handler {
        private WeakReference<XYLoginDialogActivity> activityRef;
        /**
         * The initial 3 is only a starting value; every tick recomputes it from screenshotTime.
         */
        int remainingSeconds = 3;

        public ScreenshotHandler(XYLoginDialogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            boolean screenshotSuccess = false;
            XYLoginDialogActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    // Whole elapsed seconds are subtracted from 3. For example, 1,200 ms after
                    // screenshotTime gives 1200 / 1000 = 1 and so 2 seconds left, and 3,050 ms
                    // gives 0.
                    remainingSeconds = (int)(3 - ((System.currentTimeMillis() - activity.screenshotTime) / 1000));
                    if (remainingSeconds <= 0) {
                        // Clicking runs the listener that showRegisterSuccess installed; no
                        // further tick is posted, so the countdown ends here.
                        activity.actionButton.performClick();
                        return;
                    }
                    String actionText = activity.getString(ResourceHelper.lookupResId(activity, "string", "xyyou_game_start_count_down")) + "(" + remainingSeconds + "s)";
                    activity.actionButton.setText(actionText);
                    // Reschedules itself each second until the remaining time reaches zero.
                    sendEmptyMessageDelayed(0, 1000);
                    break;
                }
                case 1: {
                    // A null capture skips saving, leaving screenshotSuccess false.
                    Bitmap screenBitmap = ScreenshotUtils.captureScreen(activity);
                    if (null != screenBitmap) {
                        screenshotSuccess = ScreenshotUtils.saveBitmap(activity, screenBitmap);
                    }
                    String actionText;
                    if (screenshotSuccess) {
                        activity.showToast("保存截图成功");
                        actionText = activity.getString(ResourceHelper.lookupResId(activity, "string", "xyyou_game_start_count_down")) + "(3s)";
                        activity.actionButton.setText(actionText);
                        activity.registerTipsText.setText(ResourceHelper.lookupResId(activity, "string", "xyyou_bind_phone_tips"));
                        // The tick is posted before screenshotTime is set, but it runs on this
                        // same thread a second later, so the time is already in place when it
                        // reads it.
                        sendEmptyMessageDelayed(0, 1000);
                        activity.screenshotTime = System.currentTimeMillis();
                    } else {
                        // No countdown starts on failure; the user has to press the button, which
                        // the next statement enables.
                        activity.registerTipsText.setText(ResourceHelper.lookupResId(activity, "string", "xyyou_bind_phone_tips_no_save"));
                        activity.showToast("保存截图失败，请手动截图");
                    }
                    activity.actionButton.setEnabled(true);
                    break;
                }
            }
        }
    }

    void showToast(String message) {
        // Toasts use the long duration.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends a password login. The parameters are concatenated into one plain string, encrypted
     * with the timestamp, and URL-encoded as sign; the response goes to a subscriber that receives
     * the username and password.
     */
    void loginWithPassword(final String username, final String password) {
        AccountApi apiService = NetworkCenter.instance().createService(AccountApi.class);
        // Seconds, not milliseconds: 12,345,678 ms becomes 12345. The same value goes to
        // encryptParams and to the request, so the server receives the timestamp the sign was made
        // with.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "";
        try {
            // A logged-in user's id is sent as uid; otherwise an empty string.
            String uid = XYLoginCenter.instance().isLogined() ? XYLoginCenter.instance().getLoginUser().id : "";
            String gameId = XYPayCenter.instance().gameId;
            String appParam = AppInfoUtils.getAppKey(this);
            String aidParam = AppInfoUtils.getAid(this);
            String equipParam = PreferenceUtils.getIMEI(this);
            String oaidParam = StringUtils.oaid;
            String bdVid = StringUtils.bdVid;
            String designId = StringUtils.desginId;
            String model = Build.MODEL + " Android " + Build.VERSION.RELEASE;
            // Key names and their order make up the plaintext that is encrypted, so changing
            // either changes the sign. Values are inserted raw; only the encrypted result is
            // URL-encoded.
            String originSign = "username=" + username
                    + "&password=" + password
                    + "&bd_vid=" + bdVid
                    + "&design_id=" + designId
                    + "&appid=" + appParam
                    + "&aid=" + aidParam
                    + "&equip=" + equipParam
                    + "&oaid=" + oaidParam
                    + "&gameid=" + gameId
                    + "&uid=" + uid
                    + "&version=" + "13.69"
                    + "&is_simulator=" + StringUtils.isSimulatorid
                    + "&xattach=" + StringUtils.xattach
                    + "&model=" + model
                    + "&etype=android";
            sign = URLEncoder.encode(XYPayCenter.instance().encryptParams(originSign, "" + timestamp), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RxLoader.asyncNetworkSubscribe(apiService.accountLogin("" + timestamp, sign, "android"), new AccountRegisterSubscriber(this, username, password));
    }

    /**
     * Same signing scheme as loginWithPassword, but with onekeyname and onekeypass from
     * registerAccount plus the stored MAC address. The subscriber receives the whole account
     * object.
     */
    void oneKeyRegister(XYAccount registerAccount) {
        AccountApi apiService = NetworkCenter.instance().createService(AccountApi.class);
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "";
        try {
            String uid = XYLoginCenter.instance().isLogined() ? XYLoginCenter.instance().getLoginUser().id : "";
            String gameId = XYPayCenter.instance().gameId;
            String appid = AppInfoUtils.getAppKey(this);
            String aidParam = AppInfoUtils.getAid(this);
            String equipParam = PreferenceUtils.getIMEI(this);
            String oaidParam = StringUtils.oaid;
            String macaddr = PreferenceUtils.getMacAddr(this);
            String bdVid = StringUtils.bdVid;
            String designId = StringUtils.desginId;
            String model = Build.MODEL + " Android " + Build.VERSION.RELEASE;
            String originSign = "onekeyname=" + registerAccount.account +
                    "&onekeypass=" + registerAccount.password +
                    "&bd_vid=" + bdVid +
                    "&design_id=" + designId +
                    "&appid=" + appid +
                    "&aid=" + aidParam +
                    "&equip=" + equipParam +
                    "&oaid=" + oaidParam +
                    "&gameid=" + gameId +
                    "&is_simulator=" + StringUtils.isSimulatorid +
                    "&xattach=" + StringUtils.xattach +
                    "&uid=" + uid +
                    "&version=" + "13.69" +
                    "&macaddr=" + macaddr +
                    "&model=" + model + "&etype=android";
            sign = URLEncoder.encode(XYPayCenter.instance().encryptParams(originSign, "" + timestamp), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The account passed in is handed to the subscriber together with the server's response.
        RxLoader.asyncNetworkSubscribe(apiService.oneKeyRegister("" + timestamp, sign, "android"), new GuestLoginSubscriber(this, registerAccount));
    }

    /**
     * fromAutoLogin is true only when both code and token are empty. For example, code "1234" with
     * no token uses mobileCodeLogin and fromAutoLogin is false; empty code and empty token also
     * use mobileCodeLogin but with fromAutoLogin true; an empty code with a token uses
     * mobileTokenLogin.
     */
    final void loginWithMobileCode(String mobile, String code, String token) {
        final boolean fromAutoLogin = TextUtils.isEmpty(code) && TextUtils.isEmpty(token);
        AccountApi apiService = NetworkCenter.instance().createService(AccountApi.class);
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "";
        try {
            // With a token, the uid stored in preferences is sent; without one, the logged-in
            // user's id or an empty string.
            String uid = TextUtils.isEmpty(token) ? (XYLoginCenter.instance().isLogined() ? XYLoginCenter.instance().getLoginUser().id : "") : PreferenceUtils.getUid(this);
            String gameId = XYPayCenter.instance().gameId;
            String appid = AppInfoUtils.getAppKey(this);
            String aidParam = AppInfoUtils.getAid(this);
            String equipParam = PreferenceUtils.getIMEI(this);
            String oaidParam = StringUtils.oaid;
            String bdVid = StringUtils.bdVid;
            String designId = StringUtils.desginId;
            String model = Build.MODEL + " Android " + Build.VERSION.RELEASE;
            String originSign = "mobile=" + mobile +
                    "&token=" + token +
                    "&code=" + code +
                    "&bd_vid=" + bdVid +
                    "&design_id=" + designId +
                    "&appid=" + appid +
                    "&aid=" + aidParam +
                    "&equip=" + equipParam + "&oaid=" + oaidParam +
                    "&gameid=" + gameId +
                    "&is_simulator=" + StringUtils.isSimulatorid +
                    "&xattach=" + StringUtils.xattach +
                    "&uid=" + uid +
                    "&version=" + "13.69" +
                    "&model=" + model + "&etype=android";
            sign = URLEncoder.encode(XYPayCenter.instance().encryptParams(originSign, "" + timestamp), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The token alone chooses the endpoint, while both branches share the same signed
        // parameters and subscriber.
        RxLoader.asyncNetworkSubscribe(TextUtils.isEmpty(token) ? apiService.mobileCodeLogin("" + timestamp, sign, "android") : apiService.mobileTokenLogin("" + timestamp, sign, "android"),
                new MobileLoginSubscriber(this, fromAutoLogin, mobile));
    }

    /**
     * Asks the server for an account to register; unlike the other requests, it carries no
     * timestamp or sign.
     */
    final void requestRegisterAccount() {
        AccountApi apiService = NetworkCenter.instance().createService(AccountApi.class);
        RxLoader.asyncNetworkSubscribe(apiService.getRegisterAccount(), new RegAccountSubscriber(this));
    }

    /**
     * Verifies a mobile code for an account. Its field set is shorter than the login requests,
     * with no bd_vid, design_id or model, and the subscriber receives the code, account and
     * mobile.
     */
    final void verifyAccountCode(String account, String mobile, String code) {
        AccountApi apiService = NetworkCenter.instance().createService(AccountApi.class);
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "";
        try {
            String uid = XYLoginCenter.instance().isLogined() ? XYLoginCenter.instance().getLoginUser().id : "";
            String gameId = XYPayCenter.instance().gameId;
            String originSign = "mobile=" + mobile +
                    "&account=" + account +
                    "&code=" + code +
                    "&appid=" + AppInfoUtils.getAppKey(this) +
                    "&aid=" + AppInfoUtils.getAid(this) +
                    "&equip=" + PreferenceUtils.getIMEI(this) +
                    "&oaid=" + StringUtils.oaid +
                    "&is_simulator=" + StringUtils.isSimulatorid +
                    "&xattach=" + StringUtils.xattach +
                    "&gameid=" + gameId +
                    "&uid=" + uid +
                    "&version=13.69" +
                    "&etype=android";
            sign = URLEncoder.encode(XYPayCenter.instance().encryptParams(originSign, "" + timestamp), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RxLoader.asyncNetworkSubscribe(apiService.verifyMobileCode("" + timestamp, sign, "android"), new MobilePassSubscriber(this, code, account, mobile));
    }

    /**
     * Sends the account, mobile and new password with the same signing scheme to the
     * changePassword endpoint; the subscriber receives the account and password.
     */
    final void registerWithMobile(String account, String mobile, String password) {
        AccountApi apiService = NetworkCenter.instance().createService(AccountApi.class);
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "";
        try {
            String uid = XYLoginCenter.instance().isLogined() ? XYLoginCenter.instance().getLoginUser().id : "";
            String gameId = XYPayCenter.instance().gameId;
            String originSign = "mobile=" + mobile +
                    "&account=" + account +
                    "&password=" + password +
                    "&appid=" + AppInfoUtils.getAppKey(this) +
                    "&aid=" + AppInfoUtils.getAid(this) +
                    "&equip=" + PreferenceUtils.getIMEI(this) +
                    "&oaid=" + StringUtils.oaid +
                    "&gameid=" + gameId +
                    "&uid=" + uid +
                    "&is_simulator=" + StringUtils.isSimulatorid +
                    "&xattach=" + StringUtils.xattach +
                    "&version=13.69" +
                    "&etype=android";
            sign = URLEncoder.encode(XYPayCenter.instance().encryptParams(originSign, "" + timestamp), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RxLoader.asyncNetworkSubscribe(apiService.changePassword("" + timestamp, sign, "android"), new PasswordChangeSubscriber(this, account, password));
    }

    /**
     * Rejects digit-only input and any length outside 6 to 20: "abc123" passes, "123456" fails as
     * all digits, and "abc" fails on length.
     */
    final boolean isValidPassword(String password) {
        return !TextUtils.isDigitsOnly(password) && isValidLength(password);
    }

    final boolean isValidLength(String str) {
        return str.length() >= 6 && str.length() <= 20;
    }

    /**
     * Only an upper bound of 20 characters is checked, so an empty string passes.
     */
    final boolean isNotTooLong(String str) {
        return str.length() <= 20;
    }

    final boolean containsSpecialChar(String str) {
        // A single character class of ASCII and full-width punctuation. find() succeeds if any one
        // of them appears anywhere: "ab!c" matches, while "abc_1" does not, because neither
        // underscore nor hyphen is in the class.
        String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        return Pattern.compile(reg).matcher(str).find();
    }

    /**
     * Counts down 60 seconds from the stored send time once a message 0 has been posted. It keeps
     * rescheduling itself every second but repaints the code button only while its own mode is
     * showing.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<XYLoginDialogActivity> activityRef;
        private boolean isVerifyMode;
        /**
         * The initial value is replaced on every tick by a value computed from the send time.
         */
        private int countdownSeconds = 60;

        private CountdownHandler(XYLoginDialogActivity activity, boolean verifyMode) {
            this.activityRef = new WeakReference<>(activity);
            isVerifyMode = verifyMode;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            XYLoginDialogActivity activity = activityRef.get();
            if (null == activity)
                return;
            // mode 5 is active for the verify timer and mode 3 for the login-code timer.
            boolean isActiveMode = isVerifyMode ? activity.mode == 5 : activity.mode == 3;
            // Derived from the wall clock rather than decremented, so a late tick does not drift.
            // For example, 15,400 ms after sending gives 60 - 15 = 45, and the button reads "剩余
            // 45s".
            countdownSeconds = (int)(60 - ((System.currentTimeMillis() - (isVerifyMode ? activity.verifyCodeSentTime : activity.loginCodeSentTime)) / 1000));
            if (isActiveMode) {
                // At zero the button is restored and enabled, and no further message is posted, so
                // the timer stops and checkUserStatus will see no pending tick.
                if (countdownSeconds <= 0) {
                    activity.passwordGetButton.setText(ResourceHelper.lookupResId(activity, "string", "xyyou_mobile_password_get"));
                    activity.passwordGetButton.setTextColor(activity.getResources().getColor(ResourceHelper.lookupResId(activity, "color", "xyyou_text_orange")));
                    activity.passwordGetButton.setEnabled(true);
                    countdownSeconds = 60;
                    return;
                }
                activity.passwordGetButton.setText(String.format(Locale.getDefault(), "剩余 %ds", countdownSeconds));
                activity.passwordGetButton.setTextColor(activity.getResources().getColor(ResourceHelper.lookupResId(activity, "color", "xyyou_text_gray")));
            }
            // While another mode is showing, the timer keeps running here without touching the
            // button, so the countdown continues from the send time when the user returns.
            sendEmptyMessageDelayed(0, 1000);
        }
    }
}
