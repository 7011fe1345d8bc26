/*
 * Runs a phone-binding flow in one activity. The "code" intent extra picks the flow: the user
 * either types a new number directly, or first sees the currently bound number and then changes
 * it. showStep swaps screens by toggling layout visibility for step ids 20 (start), 2 (new
 * number), 1 (SMS code) and 3 (success), and pushes each forward step onto stepHistory so
 * onBackPressed can return to the previous one. The request methods build a query string from the
 * shared XYSdkPresenter.userInfo plus this activity's mobile, verifyId and entered code, encrypt
 * it with the endpoint through StringUtils.AESencryption, and pass the result to callback objects
 * that are handed this activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

import java.util.ArrayList;

public class XYIsBindPhoneActivity extends BaseControlActivity {

    private LinearLayout titleLayout;
    //提示输入手机号文字
    TextView explainText;
    private TextView codePhoneText;
    private TextView successText;
    private TextView updateSuccessText;
    private TextView inBindPhoneText;
    private TextView codeSentText;
    //手机号 图片
    private ImageView accountPhoneIcon;
    private ImageView closeIcon;
    private Button inputMobileButton;
    //输入手机号界面
    private LinearLayout inputMobileLayout;
    private LinearLayout inputCodeLayout;
    Button sendCodeButton;
    Button inBindPhoneButton;

    private Boolean pending = false;
    //输入手机号布局
    private RelativeLayout phoneInputBox;
    //输入手机号
    EditText phoneInput;
    TextView titleText;
    private Button completeButton;
    private RelativeLayout titleBar;
    private View titleDivider;
    private ImageView backIcon;
    /**
     * Number the user is binding. sendVerifyCode, bindMobile, changeMobile and verifyCode send it,
     * and steps 1 and 3 show it masked, so it must hold the entered number before any of these
     * run.
     */
    String mobile;
    /**
     * Send type from the last sendVerifyCode call, kept after the request is issued.
     */
    int sendType = 0;
    private  LinearLayout backgroundLayout;
    XY_CodeView codeView;
    private  LinearLayout encryptedPhoneLayout,loginPhoneLayout,inBindPhoneOneLayout,inBindPhoneLayout;
    private TextView loginPhoneText;
    private  TextView encryptedLoginPhoneText;
    private  TextView encryptedPhoneText,inBindPhoneOneText;
    /**
     * Stack of visited step ids. onCreate seeds it with 20, showStep pushes forward moves, and
     * onBackPressed pops them.
     */
    ArrayList<Integer> stepHistory = new ArrayList<Integer>();
    /**
     * Value of the "code" intent extra. "1", "2" and "3" each choose their own titles, texts and
     * bindType, and "2" or "3" also choose which stored phone counts as already bound.
     */
    private  String actionCode;
    /**
     * Sent as the type parameter, and in changeMobile also as verify_type. onCreate sets it to 2
     * for code "2" and to 1 for codes "1" and "3". showSuccessToast also reads it, so with the
     * default 0 no toast is shown.
     */
    private int  bindType = 0;
    /**
     * Verification id sent with the entered code in bindMobile, changeMobile and verifyCode. It is
     * read here but never assigned in this class.
     */
    String verifyId;
    /**
     * 是否已经绑定过手机号
     */
    boolean isChangeBind = false;
    Context context;
    /**
     * Phone already bound for the chosen flow. When it is null or empty the activity treats the
     * action as a first bind; otherwise it treats it as a change of binding.
     */
    String boundPhone;
    private ImageView accountBindIcon;
    /**
     * 倒计时
     */
   CountDownTimer resendTimer = new ResendCountDownTimer2(this, 60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the toast and request helpers below can pass a Context without
        // referring to the activity directly.
        context = this;
        //初始输入手机号
        stepHistory.add(20);
        //隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The layout and every view below are found by resource name through ResourceHelper, so a
        // renamed resource id makes findViewById return null and the later calls fail.
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_activity_isbind_phone"));
        titleBar = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_payquery_title"));
        titleText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_title"));
        closeIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_close"));
        titleDivider = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_view"));
        backIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "iv_query_back"));
        titleDivider.setVisibility(View.GONE);
        titleLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_ll_tile"));
        backgroundLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_lly_isbindphone_bg_shape"));
        titleLayout.setVisibility(View.VISIBLE);
        //输入手机号布局
        inputMobileLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_lly_input_mobile"));
        explainText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_bindphone_explain"));
        accountPhoneIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_account_phone"));
        //输入框
        phoneInputBox = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_rl_gray_input_shape_phone"));
        phoneInput = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_edit_input_mobile"));
        inputMobileButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_bt_input_mobile"));
        inputCodeLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_lly_inputcode"));
        codeSentText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_verification_code_sent"));
        codePhoneText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_code_phone"));
        codeView = (XY_CodeView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_verificationcodeview"));
        sendCodeButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_bt_send_code"));
        completeButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_bt_complete"));
        inBindPhoneLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_lly_inbind_phone"));
        inBindPhoneOneLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou2_ll_inbind_phoneone"));
        encryptedPhoneLayout = findViewById(ResourceHelper.lookupResId(this, "id", "lly_xyyou_encryptedphone"));
        loginPhoneLayout = findViewById(ResourceHelper.lookupResId(this, "id", "lly_xyyou_loginphone"));
        loginPhoneText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_loginphone"));
        accountBindIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_iv_account_bindphone"));
        inBindPhoneOneText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_inbind_phoneone"));
        encryptedLoginPhoneText = findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_encrypted_loginphone"));
        encryptedPhoneText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_encrypted_phone"));
        inBindPhoneText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_inbind_phone"));
        updateSuccessText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_bindphone_update_successfully"));
        inBindPhoneButton =   (Button) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_bt_inbind_phone"));
        successText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_bindphone_successfully"));
        //设置 UI
        backgroundLayout.setBackground(ViewStyleUtils.createBackground(this, backgroundLayout,
                XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        ViewStyleUtils.setBackgroundImage(this,phoneInputBox,"xyyou2_inputbox_bg.png");
        backIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_gray_back.png"));
        closeIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_new_cloes.png"));
        accountPhoneIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_account_bindphone.png"));
        accountBindIcon.setImageBitmap(ImageLoader2.loadBitmap(this,"xyyou2_account_bindphone.png"));
        phoneInputBox.setBackgroundResource(ResourceHelper.lookupResId(this, "drawable", "xyyou2_inputbox_bg"));
        ViewStyleUtils.setTextStyle(inputMobileButton, XYTheme.buttonSize, XYTheme.buttonColor);
        ViewStyleUtils.setTextStyle(completeButton, XYTheme.buttonSize, XYTheme.buttonColor);
        ViewStyleUtils.setTextStyle(inBindPhoneButton, XYTheme.buttonSize, XYTheme.buttonColor);
        ViewStyleUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        ViewStyleUtils.setTextStyle(explainText, XYTheme.buttonSize, XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(phoneInput, XYTheme.buttonSize, XYTheme.primaryColor);
        phoneInput.setHintTextColor(Color.parseColor(XYTheme.supportColor));
        ViewStyleUtils.setTextStyle(codeSentText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(codePhoneText, XYTheme.buttonSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(sendCodeButton, XYTheme.buttonSize, XYTheme.mainColor);
        ViewStyleUtils.setTextStyle(loginPhoneText, XYTheme.accountSize,XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(inBindPhoneText, XYTheme.accountSize, XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(encryptedLoginPhoneText, XYTheme.accountSize,XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(encryptedPhoneText, XYTheme.accountSize,XYTheme.secondaryColor);
        ViewStyleUtils.setTextStyle(inBindPhoneOneText, XYTheme.accountSize,XYTheme.secondaryColor);
        // When the button image loads, it is used as the background of all three buttons. When it
        // does not load, a shape is drawn in mainColor with buttonRadius instead.
        if (ImageLoader2.loadBitmap(this, "xyyou2_clickbutton.png") != null) {
            ViewStyleUtils.setBackgroundImage(this, inputMobileButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
            ViewStyleUtils.setBackgroundImage(this,completeButton,XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
            ViewStyleUtils.setBackgroundImage(this,inBindPhoneButton,XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
        } else {
            inputMobileButton.setBackground(ViewStyleUtils.createBackground(this, inputMobileButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
            completeButton.setBackground(ViewStyleUtils.createBackground(this,completeButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
            inBindPhoneButton.setBackground(ViewStyleUtils.createBackground(this,inBindPhoneButton,
                    XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        }
        ViewStyleUtils.setTextStyle(updateSuccessText, XYTheme.buttonSize,XYTheme.supportColor);
        ViewStyleUtils.setTextStyle(successText, XYTheme.giftSize, XYTheme.supportColor);
        // A missing extra gives null, which matches none of "1", "2" or "3". boundPhone then stays
        // null and the input screen opens with its default texts.
        actionCode = getIntent().getStringExtra("code");
        if(TextUtils.equals(actionCode,"2")){
            boundPhone = StringUtils.loginPhone;//已经绑定登录手机
        }else if(TextUtils.equals(actionCode,"3")){
            boundPhone = StringUtils.bindPhone;//已经绑定的密保手机
        }
        backIcon.setVisibility(View.VISIBLE);
        SdkLog.logError("===bindPhone"+boundPhone+"code"+actionCode);
        // An empty boundPhone means a first-time bind, so the flow starts straight at number
        // entry. Otherwise it starts on the screen that shows the current number, with a change
        // button.
        if (TextUtils.isEmpty(boundPhone)) {
            inputMobileLayout.setVisibility(View.VISIBLE);
           // Code "1" opens after a top-up. It shows a close icon instead of back and binds with
           // type 1, the same as code "3".
           if (TextUtils.equals(actionCode,"1")){
                closeIcon.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                titleText.setText("充值成功请升级账号");
                explainText.setText("请绑定手机，以防账号遗失，确保资金安全。");
               bindType=1;
            }else  if (TextUtils.equals(actionCode,"2")){
                titleText.setText("绑定登录手机");
                explainText.setText("每个登录手机仅可绑定一个账号，绑定后可通过该\n手机号及短信登录。");
                bindType=2;
            } else  if (TextUtils.equals(actionCode,"3")){
                titleText.setText("绑定密保手机");
                explainText.setText("绑定密保手机，可用于账号安全验证。");
                bindType=1;
            }

        }else{
            // Change-bind start screen. The number-entry panel is hidden, and inBindPhoneOneText
            // shows boundPhone masked by StringUtils.getPhone.
            inputMobileLayout.setVisibility(View.GONE);
            inBindPhoneLayout.setVisibility(View.VISIBLE);
            inBindPhoneText.setVisibility(View.GONE);
            loginPhoneText.setText("当前绑定的手机号是：");
            encryptedPhoneLayout.setVisibility(View.GONE);
            successText.setVisibility(View.GONE);
            loginPhoneText.setTextSize(13);
            loginPhoneLayout.setVisibility(View.VISIBLE);
            inBindPhoneOneLayout.setVisibility(View.VISIBLE);
            if (TextUtils.equals(actionCode,"2")&&!TextUtils.isEmpty(boundPhone)){
                titleText.setText("换绑登录手机");
                inBindPhoneOneText.setText(StringUtils.getPhone(boundPhone));
                inBindPhoneButton.setText("立即换绑");
                bindType=2;
            }else  if (TextUtils.equals(actionCode,"3")&&!TextUtils.isEmpty(boundPhone)){
                titleText.setText("换绑密保手机");
                inBindPhoneOneText.setText(StringUtils.getPhone(boundPhone));
                inBindPhoneButton.setText("立即换绑");
                bindType=1;
            }
            // The shared input field gets a new-number hint here, so the later number-entry step
            // reads as choosing a replacement.
            SpannableString hint = new SpannableString("请输入新手机号");
            phoneInput.setHint(hint);
        }
        // Each listener receives the activity itself and so can call its public methods, such as
        // showStep, sendVerifyCode or bindMobile.
        backIcon.setOnClickListener(new BindPhoneBackClickListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this));
        inputMobileButton.setOnClickListener(new PhoneSubmitClickListener(this));
        sendCodeButton.setOnClickListener(new ResendClickListener(this));
        completeButton.setOnClickListener(new CodeSubmitClickListener(this));
        codeView.setOnCodeFinishListener(new CodeInputListener(this));
        inBindPhoneButton.setOnClickListener(new DoneOrResendClickListener(this));
    }


    @Override
    public void onBackPressed() {
        // Walks back through the steps before leaving the activity. For example, history [20, 2,
        // 1] reads i = 2, drops the last entry to leave [20, 2] and redraws step 2 in back mode.
        // With only the seed entry left, the default back handling runs.
        if (stepHistory != null && stepHistory.size() > 1) {
            int i = stepHistory.get(stepHistory.size() - 2);
            SdkLog.logError("way : " + i);
            stepHistory.remove(stepHistory.size() - 1);
            // The keyboard is hidden before the screen changes, so it does not stay over a layout
            // with no focused field.
            DialogUtils.hideSoftInput(this);
            showStep(i, true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Forward navigation entry point: same as showStep with isBack false, so the step is pushed
     * onto the history.
     */
    protected void checkUserStatus(int i) {
        showStep(i, false);
    }

    /**
     * Hides both input panels first and then shows the panel for step i. An id other than 1, 2, 3
     * or 20 leaves both hidden. isBack false pushes i unless it already tops the stack, while
     * isBack true leaves the stack to onBackPressed.
     */
    protected void showStep(int i, boolean isBack) {
        if (!isBack) {
            int current = stepHistory.get(stepHistory.size() - 1);
            SdkLog.logError("config : " + i + "    i : " + current);
            // The comparison keeps repeats out of the stack. For example, with top 1, showStep(1,
            // false) redraws the code screen without adding a second 1, so one back press still
            // leaves it.
            if (current != i) {
                SdkLog.logError("add : " + i);
                stepHistory.add(i);
            }
        } else {
            SdkLog.logError("isBack : " + i);
        }
        inputMobileLayout.setVisibility(View.GONE);
        inputCodeLayout.setVisibility(View.GONE);
        switch (i) {
            case 1:
                // The masked target number is set first, but the back branch below replaces it
                // with boundPhone.
                codePhoneText.setText(StringUtils.getPhone(mobile));
                if (TextUtils.equals(actionCode,"1")){
                    closeIcon.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                }
                inputCodeLayout.setVisibility(View.VISIBLE);
                titleText.setText("输入短信验证码");
                // A forward visit clears the boxes, focuses the first one and restarts the
                // 60-second resend countdown.
                if (!isBack) {
                    codeView.clearCode();
                    this.inBindPhoneLayout.setVisibility(View.GONE);
                    codeView.setFocus( 0);
                    resendTimer.cancel();
                    resendTimer.start();
                } else {
                    // A back visit stops the countdown and calls onFinish() directly, so the
                    // timer's finished state applies at once instead of after the remaining
                    // seconds.
                    resendTimer.cancel();
                    resendTimer.onFinish();
                    codeView.clearCode();
                    codePhoneText.setText(StringUtils.getPhone(boundPhone));
                    codeView.resetFocus();
                    updateSuccessText.setVisibility(View.GONE);
                    this.inBindPhoneLayout.setVisibility(View.GONE);
                    inBindPhoneButton.setText("发送验证码");
                    if(TextUtils.equals(actionCode,"2")){
                        explainText.setText("每个登录手机仅可绑定一个账号，绑定后可通过该\n手机号及短信登录。");
                    }else if (  TextUtils.equals(actionCode,"3")){
                        explainText.setText("绑定密保手机，可用于账号安全验证。");
                    }
                }
                break;
            case 2:
                // Both branches show number entry with the same texts and focus the phone field.
                // Only the forward branch also stops the resend countdown and runs its finish
                // handling.
                if (!isBack) {
                    inputMobileLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(actionCode,"2") && !TextUtils.isEmpty(boundPhone)){
                        titleText.setText("绑定新登录手机");
                        explainText.setText("每个登录手机仅可绑定一个账号，绑定后可通过\n该手机号及短信登录。");
                    } else if (TextUtils.equals(actionCode,"3") && !TextUtils.isEmpty(boundPhone)){
                       titleText.setText("绑定新密保手机");
                        explainText.setText("绑定密保手机，可用于账号安全验证");
                    }
                    resendTimer.cancel();
                    resendTimer.onFinish();
                    codeView.clearCode();
                    inputCodeLayout.setVisibility(View.GONE);
                    // The field must be focusable in touch mode as well as focusable, or
                    // requestFocus() has no effect on a touch device.
                    phoneInput.setFocusable(true);
                    phoneInput.setFocusableInTouchMode(true);
                    phoneInput.requestFocus();
                } else {
                    inputMobileLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(actionCode,"2") && !TextUtils.isEmpty(boundPhone)){
                        titleText.setText("绑定新登录手机");
                        explainText.setText("每个登录手机仅可绑定一个账号，绑定后可通过\n该手机号及短信登录。");
                    }else if (TextUtils.equals(actionCode,"3") && !TextUtils.isEmpty(boundPhone)){
                        titleText.setText("绑定新密保手机");
                        explainText.setText("绑定密保手机，可用于账号安全验证");
                    }
                    codeView.clearCode();
                    inputCodeLayout.setVisibility(View.GONE);
                    phoneInput.setFocusable(true);
                    phoneInput.setFocusableInTouchMode(true);
                    phoneInput.requestFocus();
                }
                break;
            case 3:
                // onKeyDown compares the title against this exact text to block the back key, so a
                // change here must be matched there.
                titleText.setText("绑定手机更新成功");
                loginPhoneLayout.setVisibility(View.GONE);
                encryptedPhoneLayout.setVisibility(View.GONE);
                inBindPhoneOneLayout.setVisibility(View.VISIBLE);
                inBindPhoneOneText.setText(StringUtils.getPhone(mobile));
                inBindPhoneButton.setText("好的");
                this.inBindPhoneLayout.setVisibility(View.VISIBLE);
                loginPhoneText.setVisibility(View.GONE);
                updateSuccessText.setVisibility(View.VISIBLE);
                successText.setVisibility(View.GONE);
                // When userInfo.type is "1" and StringUtils.islogin is not "1", no branch sets
                // updateSuccessText, so it keeps whatever text it already had.
                if (TextUtils.equals(XYSdkPresenter.userInfo.type,"1")){
                    if (TextUtils.equals(StringUtils.islogin,"1")){
                        updateSuccessText.setText("可使用该手机号登录本账号。");
                    }
                }else {
                    if (TextUtils.equals(StringUtils.islogin,"1")){
                        updateSuccessText.setText("当前手机可用于登录和密保。");
                    }else {
                        updateSuccessText.setText("当前手机号可用于密保。");
                    }
                }
                break;
            case 20:
                // The two equals checks together match null or "", the same cases
                // TextUtils.isEmpty covers, so this mirrors the first-bind or change-bind split in
                // onCreate.
                if (TextUtils.equals(boundPhone, null)||TextUtils.equals(boundPhone, "")) {
                    if (TextUtils.equals(actionCode,"1")){
                        backIcon.setVisibility(View.GONE);
                        closeIcon.setVisibility(View.VISIBLE);
                        titleText.setText("充值成功请升级账号");
                    }else if (TextUtils.equals(actionCode,"2")){ //绑定登录手机
                        titleText.setText("绑定登录手机");
                    }else if (TextUtils.equals(actionCode,"3")){ //绑定密保手机
                        titleText.setText("绑定密保手机");
                    }
                    titleLayout.setVisibility(View.VISIBLE);
                    inputMobileLayout.setVisibility(View.VISIBLE);
                } else {
                    inputMobileLayout.setVisibility(View.GONE);
                    if (TextUtils.equals(actionCode,"2") && !TextUtils.isEmpty(boundPhone)){
                        titleText.setText("换绑登录手机");
                    }else if (TextUtils.equals(actionCode,"3") && !TextUtils.isEmpty(boundPhone)){
                        titleText.setText("换绑密保手机");
                    }
                    this.inBindPhoneLayout.setVisibility(View.VISIBLE);
                    inBindPhoneText.setText(StringUtils.getPhone(boundPhone));
                }
                // The code boxes are cleared and their focus reset on every return to the start
                // screen, so an earlier code is not left in place.
                codeView.clearCode();//验证码
                codeView.resetFocus(); //验证码
                break;
        }
    }

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On the success screen, the back key is consumed (returns true), so the user must leave
    // through the button. Other keys, and every key on other screens, go to the default handling.
    if (titleText.getText().toString().equals("绑定手机更新成功")){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
}

    /**
     * Stores the type in sendType and sends a code to mobile for the current account. The two
     * empty strings fill two parameters of sendMobileCode, and the result goes to
     * SendCodeResultCallback.
     */
    public void sendVerifyCode(int sendType) {
        this.sendType = sendType;
        sendMobileCode(XYSdkPresenter.userInfo.account, mobile, sendType, "", "",
                XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.token, new SendCodeResultCallback(this));
    }
    /**绑定手机号*/
    public void bindMobile(int type) {
        // The loading dialog is shown before the request. The query sends the entered code as
        // "code" and bindType as "type"; with bindType 2 it contains "&type=2".
        showLoadingDialog();/*1密保 2登录*/
        StringBuilder builder = new StringBuilder().append("verifyId=" + this.verifyId).append("&code=" + this.codeView.getCodeText()).
        append("&uid=" + XYSdkPresenter.userInfo.id).append("&token=" + XYSdkPresenter.userInfo.token).
        append("&type="+this.bindType).append("&mobile=" + this.mobile).append("&account=" + XYSdkPresenter.userInfo.account);
        // The query is encrypted together with the endpoint, and the request is run through
        // loopGet. The reply is handled by BindPhoneCallback2, which is given this activity and a
        // BindPhoneResponseToken.
        Soul.loopGet(StringUtils.AESencryption(this.context, builder, "https://www.sdk-host.example/sdkv3/profile/bindMobileV2")).execute(new BindPhoneCallback2(this, new BindPhoneResponseToken(this),this.context));
    }
    /**
     * isChangeBind picks bind or change wording and bindType picks security or login phone, giving
     * four messages. With bindType 0 no condition matches, so no toast appears.
     */
    final void showSuccessToast() {
        if (!isChangeBind && bindType == 1) {
            ToastUtils.show(context, "密保手机绑定成功", 3);
        } else if (!isChangeBind && bindType == 2) {
           ToastUtils.show(context, "登录手机绑定成功", 3);
        }
        if (isChangeBind && bindType == 1) {
            ToastUtils.show(context, "密保手机换绑成功", 3);
        } else if (isChangeBind && bindType == 2) {
           ToastUtils.show(context, "登录手机换绑成功", 3);
        }
    }
    /**
     * fetchUserStatus(3) is requested first. The stored account entry is replaced only for the
     * login-phone flow (code "2") with user type "1", and only when both the new account and
     * autotoken are non-empty.
     */
    void updateAccount(String newAccount) {
        fetchUserStatus(3);
        if(!TextUtils.isEmpty(newAccount)  && !TextUtils.isEmpty(XYSdkPresenter.userInfo.autotoken)) {
            if(TextUtils.equals(actionCode,"2")&&TextUtils.equals(XYSdkPresenter.userInfo.type,"1")){
                AccountStore accountStore = new AccountStore(this.context);
                // The old entry is removed under the current account name before userInfo.account
                // is overwritten. In the reverse order the removal would look up the new name and
                // leave the old entry behind.
                accountStore.removeAccount(XYSdkPresenter.userInfo.account);
                // The new entry keeps the current password, id, token and type, takes the current
                // time, and uses autotoken as its alias.
                OneKeyAccount account = new OneKeyAccount(newAccount, XYSdkPresenter.userInfo.password, Long.valueOf(System.currentTimeMillis()), XYSdkPresenter.userInfo.id,XYSdkPresenter.userInfo.token,XYSdkPresenter.userInfo.type);
                account.setAlias(XYSdkPresenter.userInfo.autotoken);
                XYSdkPresenter.userInfo.account = newAccount;
                accountStore.saveAccount(account);
            }}
    }
    /**更换手机号*/
    public void changeMobile(int type) {
        // Builds the same query as bindMobile plus verify_type, so type and verify_type always
        // carry the same bindType value. The result is handled by BindPhoneCallback3.
        showLoadingDialog();/*1密保 2登录  verify_type=bindType*/
        StringBuilder builder = new StringBuilder().append("verifyId=" + this.verifyId).append("&code=" + this.codeView.getCodeText()).
        append("&uid=" + XYSdkPresenter.userInfo.id).append("&token=" + XYSdkPresenter.userInfo.token).
        append("&type="+this.bindType).append("&mobile=" + this.mobile).append("&account=" + XYSdkPresenter.userInfo.account)
        .append("&verify_type="+ bindType);
        Soul.loopGet(StringUtils.AESencryption(this.context, builder, "https://www.sdk-host.example/sdkv3/profile/changeMobilev2")).execute(new BindPhoneCallback3(this, new BindPhoneCheckResponseToken(this),this.context));
    }
    /**校验验证码*/
    public void verifyCode(int type) {
        // Checks the entered code against verifyId. The code is sent as verifyToken, type comes
        // from the argument and verify_type from bindType; unlike the bind requests, no account is
        // sent.
        showLoadingDialog();
        StringBuilder builder = new StringBuilder().append("verifyId=" + this.verifyId).append("&verifyToken=" + this.codeView.getCodeText()).
        append("&uid=" + XYSdkPresenter.userInfo.id).append("&token=" + XYSdkPresenter.userInfo.token).
        append("&type="+type).append("&verify_type="+bindType).append("&mobile=" + this.mobile);
        Soul.loopGet(StringUtils.AESencryption(this.context, builder, "https://www.sdk-host.example/sdkv3/profile/verifyCode")).execute(new SendCodeCallback(this, new BindPhoneRespType(this),this.context));
    }
    /**
     * Requests the user status with the shared bd_vid, design_id, token and uid.
     * AccountInfoCallback handles the reply, with a SendCodeRespType bound to this activity.
     */
    final void fetchUserStatus(int config) {
        StringBuilder params = new StringBuilder().append("bd_vid=" + StringUtils.bdVid).
                append("&design_id=" + StringUtils.desginId)
                .append("&token=" + XYSdkPresenter.userInfo.token).append("&uid=" + XYSdkPresenter.userInfo.id);
        Soul.loopGet(StringUtils.AESencryption(this, params, "https://www.sdk-host.example/sdkv3/profile/getUserStatus")).execute(new AccountInfoCallback(this, new SendCodeRespType(this), context));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that it stops ticking into the views of a destroyed activity.
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
    }
    @Override
    protected void hideKeyboard(IBinder windowToken) {
        super.hideKeyboard(windowToken);
        // Every child of codeView is cast to EditText, so a child of another type would throw
        // ClassCastException here. The keyboard is hidden using each child's window token.
        int childNumber = codeView.getChildCount();
        for (int i = 0; i < childNumber; i++) {
            EditText children = (EditText) codeView.getChildAt(i);
            //隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(children.getWindowToken(), 0);
        }
    }


}
