/*
 * Runs the one-click carrier login. init registers the carrier SDK with the configured app id and
 * key. preLogin asks it for an accessCode, which PreLoginResultListener stores. openAuthPage then
 * shows the themed mini auth page, and fetchAuthUserInfo sends accessCode and authCode to the
 * server. jumpToLogin falls back to the normal login screens. Every preLogin outcome releases the
 * login center's init latch exactly once, so a thread waiting on it can go on. The flags
 * StringUtils.isOneClickLogin and isHideLogin are shared with the rest of the SDK.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.Log;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ClickableLinkSpan;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.MarginTagSpan;
import com.ys.floatingitem.DpUtils;
import com.ys.soul.Soul;

import java.util.ArrayList;
import java.util.List;

/**
 * A single lazily created instance holds the codes between the pre-login and the user-info
 * request.
 */
public class OneClickLoginManager {
   private static OneClickLoginManager instance;
   private boolean initialized = false;
   private boolean preLoginPending = false;
   /**
    * Must be set before fetchAuthUserInfo runs, since it goes into the request unchanged.
    */
   String authCode;
   /**
    * Filled by PreLoginResultListener when the pre-login succeeds.
    */
   String accessCode;

   private OneClickLoginManager() {
   }

   public static OneClickLoginManager getInstance() {
      if(instance == null) {
         instance = new OneClickLoginManager();
      }

      return instance;
   }

   public void init(Application application) {
      try {
         // The instance is marked initialized whenever config exists, even when the id or key is
         // absent and the carrier SDK is not registered. With a null config nothing changes, so a
         // later call tries again.
         if(!this.initialized) {
            if(XYSdkPresenter.config != null) {
               if(XYSdkPresenter.config.isTYAppid() && XYSdkPresenter.config.isTYAppkey()) {
                  CtAuth.getInstance().init(application, XYSdkPresenter.config.tyappid, XYSdkPresenter.config.tyappkey, true);
                  Log.e("tysdk", "init");
               }

               this.initialized = true;
               return;
            }
         } else {
            // a call after a completed one only clears the flag
            this.initialized = false;
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The context must be an Activity, because it is cast for the network check. Each early branch
    * releases the latch at once. The network branch releases it later from
    * PreLoginResultListener.onResult.
    */
   public void preLogin(Context context) {
      if(!StringUtils.isNetworkConnected((Activity)context)) {
         StringUtils.isOneClickLogin = false;
         this.releaseInitLatch();
      } else if(XYSdkPresenter.config == null) {
         this.releaseInitLatch();
      } else if(!XYSdkPresenter.config.isTYAppid() || !XYSdkPresenter.config.isTYAppkey()) {
         StringUtils.isOneClickLogin = false;
         this.releaseInitLatch();
      } else {
         Log.e("tysdk", "preLogin");
         CtAuth.getInstance().requestPreLogin(null, new PreLoginResultListener(this));
      }
   }

   /**
    * Builds both configs from the current theme before opening the page, so colours and sizes
    * follow XYTheme at call time.
    */
   public void openAuthPage(BaseControlActivity activity) {
      AuthPageConfig pageConfig = this.buildAuthPageConfig(activity);
      AuthViewConfig viewConfig = this.buildAuthViewConfig(activity);
      CtAuth.getInstance().openMiniAuthActivity(activity, pageConfig, viewConfig, new CtAuthResultListener(this, activity));
   }

   void fetchAuthUserInfo(BaseControlActivity activity) {
      // The query string "&accessCode=...&authCode=..." is encrypted with the endpoint by
      // StringUtils.AESencryption and sent with Soul.loopGet. LoginJsonCallback handles the reply
      // for this activity.
      Soul.loopGet(StringUtils.AESencryption(activity, (new StringBuilder()).append("&accessCode=" + this.accessCode).append("&authCode=" + this.authCode), "https://www.vendor.example/api/autoLogin/getAuthUserInfo")).execute(new LoginJsonCallback(this, new LoginRespTypeToken(this), activity));
   }

   void jumpToLogin(BaseControlActivity activity) {
      // Both screens are started in this order, so the login screen ends up on top of the
      // change-account screen. isNeedBack tells it whether that screen exists. Finishing the
      // current activity removes it from the stack.
      if(StringUtils.isHadHistoryAccount) {
         Intent changeIntent = new Intent(activity, XYChangeAccountActivity.class);
         activity.startActivity(changeIntent);
      }

      Intent loginIntent = new Intent(activity, XYLoginThemeActivity.class);
      loginIntent.putExtra("isNeedBack", StringUtils.isHadHistoryAccount);
      activity.startActivity(loginIntent);
      activity.finish();
   }

   private AuthPageConfig buildAuthPageConfig(Context context) {
      int layoutId;
      // The theme name picks the layout: "default" gets the white one, "lzzxgame" its own, and
      // anything else the black one.
      if(ImageLoader2.themeName.contains("default")) {
         layoutId = ResourceHelper.lookupResId(context, "layout", "ct_account_mini_auth_activity_dynamic_white");
      } else if(ImageLoader2.themeName.contains("lzzxgame")) {
         layoutId = ResourceHelper.lookupResId(context, "layout", "ct_account_mini_auth_activity_dynamic_lzzx");
      } else {
         layoutId = ResourceHelper.lookupResId(context, "layout", "ct_account_mini_auth_activity_dynamic_black");
      }

      ((Activity)context).getWindow().getLayoutInflater().inflate(layoutId, null);
      // A 0 is passed where no view id is given for that slot. The mini page is sized from
      // XYTheme.UIWidth and UIHeight in dp and centred (gravity 17).
      return
              (new AuthPageConfig.Builder()).setAuthActivityLayoutId(layoutId).setAuthActivityViewIds(ResourceHelper.lookupResId(context, "id", "ct_account_nav_goback"), ResourceHelper.lookupResId(context, "id", "ct_account_desensphone"), 0, ResourceHelper.lookupResId(context, "id", "ct_account_login_btn"), ResourceHelper.lookupResId(context, "id", "ct_account_login_loading"), ResourceHelper.lookupResId(context, "id", "ct_account_login_text"), ResourceHelper.lookupResId(context, "id", "ct_account_other_login_way"), 0, ResourceHelper.lookupResId(context, "id", "ct_auth_privacy_text")).setMiniAuthActivityStyle(DpUtils.dipToPx(context, XYTheme.UIWidth), DpUtils.dipToPx(context, XYTheme.UIHeight), 17).setWebviewActivityLayoutId(ResourceHelper.lookupResId(context, "layout", "ct_account_privacy_webview_activity")).setWebviewActivityViewIds(ResourceHelper.lookupResId(context, "id", "ct_account_webview_goback"), ResourceHelper.lookupResId(context, "id", "ct_account_progressbar_gradient"), ResourceHelper.lookupResId(context, "id", "ct_account_webview")).setStartActivityTransition(ResourceHelper.lookupResId(context, "anim", "push_bottom_in"), 0).setFinishActivityTransition(0, ResourceHelper.lookupResId(context, "anim", "push_bottom_out")).build();
   }

   private AuthViewConfig buildAuthViewConfig(Context context) {
      // Fixed offsets such as 70, 110, 170 and 12 dp are turned into pixels by dipToPx below.
      // Colours are parsed from XYTheme hex strings, so a bad string there throws here.
      AuthViewConfig.Builder builder = (new AuthViewConfig.Builder()).setNavParentView(ResourceHelper.lookupResId(context, "id", "ct_account_nav_layout"), Color.parseColor("#00000000")).setNavGoBackView(ResourceHelper.lookupResId(context, "id", "ct_account_nav_goback"), ResourceHelper.lookupResId(context, "drawable", "xyyou2_gray_back")).setNavTitleView(ResourceHelper.lookupResId(context, "id", "ct_account_nav_title"), "免密登录", Color.parseColor(XYTheme.primaryColor), XYTheme.loginTipSize).setDesinNumberView(ResourceHelper.lookupResId(context, "id", "ct_account_desensphone"), Color.parseColor(XYTheme.primaryColor), XYTheme.loginTipSize, dipToPx(context, 70.0F)).setLoginParentView(ResourceHelper.lookupResId(context, "id", "ct_account_login_btn"), 0, 0, dipToPx(context, XYTheme.buttonWidth), dipToPx(context, XYTheme.buttonHeight), dipToPx(context, 110.0F)).setLoginBtnView(ResourceHelper.lookupResId(context, "id", "ct_account_login_text"), "本机号码一键登录", Color.parseColor(XYTheme.buttonColor), XYTheme.buttonSize).setLoginLoadingView(ResourceHelper.lookupResId(context, "id", "ct_account_login_loading"), ResourceHelper.lookupResId(context, "drawable", "ct_account_login_loading_icon")).setOtherLoginView(ResourceHelper.lookupResId(context, "id", "ct_account_other_login_way"), dipToPx(context, 170.0F), "其他帐号登录", Color.parseColor(XYTheme.supportColor), 13, false).setPrivacyParentView(ResourceHelper.lookupResId(context, "id", "ct_auth_privacy_layout"), dipToPx(context, 12.0F)).setPrivacyTextView(ResourceHelper.lookupResId(context, "id", "ct_auth_privacy_text_dynamic"), buildPrivacyText(context)).setPrivacyGoBackResId(ResourceHelper.lookupResId(context, "id", "ct_account_webview_goback"), ResourceHelper.lookupResId(context, "drawable", "ct_account_auth_goback_selector"));
      int loginButtonId = ResourceHelper.lookupResId(context, "id", "ct_account_login_btn");
      int checkboxId = ResourceHelper.lookupResId(context, "id", "ct_auth_privacy_checkbox");
      List<Integer> clickIds = new ArrayList<>();
      clickIds.add(Integer.valueOf(loginButtonId));
      clickIds.add(Integer.valueOf(checkboxId));
      // The login button and the privacy checkbox share one listener. It gets the checkbox id so
      // it can tell which of the two was clicked.
      builder.setViewClickListener(clickIds, new AgreementCheckClickListener(this, checkboxId, context));
      return builder.build();
   }

   public static SpannableStringBuilder buildPrivacyText(Context context) {
      // A null privacy URL becomes an empty string, so the second link span gets a non-null URL.
      if(XYSdkPresenter.settings != null && XYSdkPresenter.settings.typrivacyUrl == null) {
         XYSdkPresenter.settings.typrivacyUrl = "";
      }

      String newTag;
      if(StringUtils.isNewUserAgreem) {
         newTag = " New";
      } else {
         newTag = "";
      }

      SpannableStringBuilder text = new SpannableStringBuilder("登录即同意《天翼账号服务与隐私协议》与《本平台用户协议及隐私协议》" + newTag);
      // Offsets are character indices into the prefix. 5 to 18 covers the first 《...》 title,
      // brackets included, and 19 to 33 the second. Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. Editing
      // the sentence means recounting these.
      text.setSpan(new ClickableLinkSpan(context, CtAuth.getCtPrivacyUrl(), "服务与隐私协议", Color.parseColor(XYTheme.highLevelColor)), 5, 18, 33);
      text.setSpan(new ClickableLinkSpan(context, XYSdkPresenter.settings.typrivacyUrl, "用户协议及隐私协议", Color.parseColor(XYTheme.highLevelColor)), 19, 33, 33);
      if(StringUtils.isNewUserAgreem) {
         // The last three characters are "New" from the " New" suffix, so the tag span covers only
         // the word, not the leading space.
         text.setSpan(new MarginTagSpan(Color.parseColor("#FA1212"), Color.parseColor("#FFFFFF")), text.length() - 3, text.length(), 256);
      }

      return text;
   }

   private static int dipToPx(Context context, float dip) {
      // Rounds to the nearest pixel: 70 dp at density 3.0 gives 210.5, truncated to 210.
      return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5F);
   }

   /**
    * A setting of "1" starts a pre-login and clears the flag. "2" keeps the flag only if it is
    * already true. Any other value clears it.
    */
   public static void autoLogin(Context context) {
      if(!XYSdkPresenter.settings.autologin.equals("2") && !XYSdkPresenter.settings.autologin.equals("1")) {
         StringUtils.isOneClickLogin = false;
      } else if(XYSdkPresenter.settings.autologin.equals("1")) {
         getInstance().preLogin(context);
         StringUtils.isOneClickLogin = false;
      } else if(XYSdkPresenter.settings.autologin.equals("2") && StringUtils.isOneClickLogin) {
         StringUtils.isOneClickLogin = true;
      } else {
         StringUtils.isOneClickLogin = false;
      }

   }

   /**
    * Exceptions are caught so that a missing or uninitialized login center cannot break the
    * caller.
    */
   public void releaseInitLatch() {
      try {
         XYLoginCenter.instance().initCountDownLatch.countDown();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
