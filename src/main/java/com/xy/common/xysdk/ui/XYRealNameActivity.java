/*
 * Collects a user's real name and ID number, checks them locally, and sends them to the profile
 * verification endpoint. initDatas styles the views, then picks one of three layouts from shared
 * StringUtils flags: payment flow, minor/trial mode, or the default prompt. The click listeners
 * and response callbacks are separate classes that get this activity and call back into it.
 * storeRealNameInfo and saveRealNameInfo keep the verified values in StringUtils and query the
 * user status. finishLogin completes login through XYLoginCenter. Everything here reads and writes
 * static state in StringUtils and XYSdkPresenter.userInfo, so that state must be filled in before
 * this activity starts.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.UserLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.LinkSpanHelper;
import com.ys.soul.Soul;

public class XYRealNameActivity extends BaseControlActivity{
	private LinearLayout backgroundLayout;
	private LinearLayout realBgLayout;
	/**
	 * Static, so the title view outlives the activity that set it; onDestroy clears it only when
	 * it still belongs to that instance.
	 */
	public static TextView titleView;
	ImageView queryBackImage,closeImage,closeNameImage,closeCardImage,mobileShakesImage;

	TextView promptText,promptOneText,promptTwoText;

	private TextView mobileShakesText;

	RelativeLayout nameLayout,cardLayout;

	private RelativeLayout payQueryTitleLayout;

	EditText nameEdit,cardEdit;

	Button okButton,okNewButton;
	private String inputName;
	private String inputCard;
	Button closeRemindButton;
	LinearLayout noTipsLayout;
	UserLimitInfo helper;
	Boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int activity = ResourceHelper.lookupResId(this, "layout",
				"activity_real_name");
		setContentView(activity);

		backgroundLayout = (LinearLayout) findViewById(ResourceHelper
				.lookupResId(this, "id", "xyyou_realname_bg"));
		realBgLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(
				this, "id", "xyyou_rl_real_bg"));
		titleView = (TextView) findViewById(ResourceHelper.lookupResId(this, "id",
				"xyyou_tv_title"));
		queryBackImage = (ImageView) findViewById(ResourceHelper.lookupResId(this,
				"id", "iv_query_back"));
		closeImage = (ImageView) findViewById(ResourceHelper.lookupResId(this,
				"id", "xyyou_iv_close"));
		closeCardImage = (ImageView) findViewById(ResourceHelper.lookupResId(this,
				"id", "xyyou_iv_closecard"));
		closeNameImage = (ImageView) findViewById(ResourceHelper.lookupResId(this,
				"id", "xyyou_iv_closename"));
		promptText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_title_prompt"));
		promptOneText= (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "tv_title_promptone"));
		promptTwoText = (TextView) findViewById(ResourceHelper.lookupResId(this,"id","tv_title_prompttwo"));
		nameLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "rl_name"));
		cardLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "rl_card"));
		nameEdit = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "et_name"));
		cardEdit = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "et_card"));
		payQueryTitleLayout = (RelativeLayout) findViewById(ResourceHelper
				.lookupResId(this, "id", "xyyou_rl_payquery_title"));

		noTipsLayout= (LinearLayout) findViewById(ResourceHelper.lookupResId(this,"id","xy_ll_no_tips"));
		mobileShakesText = (TextView)findViewById(ResourceHelper.lookupResId(this,"id","xy_tv_mobileshakes"));
		mobileShakesImage = (ImageView) findViewById(ResourceHelper.lookupResId(this,"id","xy_iv_mobileshakes"));

		okButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "bt_ok"));
		closeRemindButton = (Button) findViewById(ResourceHelper.lookupResId(this, "id", "bt_closeremind"));
		okNewButton=(Button)findViewById(ResourceHelper.lookupResId(this, "id", "bt_oknew"));
		// Reset on every creation, so a recreated activity starts unloaded even though the field
		// has an initial value.
		loaded = false;
		initDatas();
	}

	/**
	 * Must run after onCreate has bound every view, because it styles and attaches listeners to
	 * those fields without null checks.
	 */
	@Override
	public void initDatas() {
		ViewStyleUtils.setBackgroundImage(this, backgroundLayout, XYTheme.bigdialogbackgroundColorWidth,
				XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
		closeImage.setImageBitmap(ImageLoader2.loadBitmap(this,
				"xyyou2_new_cloes.png"));
		closeNameImage.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png"));
		closeCardImage.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_new_cloes.png"));
		mobileShakesImage.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou2_pay_uncheck.png"));
		ViewStyleUtils.setTextStyle(promptText,  12,
				  XYTheme.supportColor);
		ViewStyleUtils.setTextStyle(promptOneText, 12, XYTheme.mainColor);
        ViewStyleUtils.setBackgroundImage(this,nameLayout,"xyyou2_inputbox_bg.png");
		ViewStyleUtils.setBackgroundImage(this, cardLayout, "xyyou2_inputbox_bg.png");
		ViewStyleUtils.setTextStyle(nameEdit,XYTheme.buttonSize, XYTheme.primaryColor);
		ViewStyleUtils.setTextStyle(cardEdit, XYTheme.buttonSize, XYTheme.primaryColor);
		nameEdit.setHintTextColor(Color.parseColor(XYTheme.supportColor));
		cardEdit.setHintTextColor(Color.parseColor(XYTheme.supportColor));
		ViewStyleUtils.setTextStyle(titleView, XYTheme.loginTipSize, XYTheme.primaryColor);
		ViewStyleUtils.setTextStyle(mobileShakesText, XYTheme.buttonSize, XYTheme.secondaryColor);
		String title = getString(ResourceHelper.lookupResId(this, "string",
				"xyyou_user_real"));
		titleView.setText(title);
		// The image is loaded only to test that it exists; if it is missing, a plain drawn
		// background in the theme's main color is used instead.
		if (ImageLoader2.loadBitmap(this, "xyyou2_clickbutton.png") != null){
			ViewStyleUtils.setBackgroundImage(this, okButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
		}else{
			okButton.setBackground(ViewStyleUtils.createBackground(this, okButton,XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor,XYTheme.buttonRadius));
		}
		okNewButton.setBackground(ViewStyleUtils.createBackground(this, okNewButton,  203,40,XYTheme.mainColor,XYTheme.buttonRadius));
		ViewStyleUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.buttonColor);
		ViewStyleUtils.setTextStyle(okNewButton, XYTheme.buttonSize, XYTheme.buttonColor);
		closeRemindButton.setBackground(ViewStyleUtils.createButtonBackground(this, closeRemindButton,203 , 40, 1, XYTheme.mainColor, XYTheme.transparent,XYTheme.buttonRadius, XYTheme.buttonRadius, XYTheme.buttonRadius, XYTheme.buttonRadius ));
		ViewStyleUtils.setTextStyle(closeRemindButton, XYTheme.buttonSize, XYTheme.mainColor);
		queryBackImage.setVisibility(View.GONE);
		closeImage.setVisibility(View.VISIBLE);
		setListeners();
		// Branch order matters: the payment flag is checked before the minor flag, so a pay action
		// always gets the single okButton layout even when isAminorID is set.
		if (StringUtils.isPayAction) {
			// When realnamerules is 0, the fixed agreement text is shown; otherwise the prompt
			// shows the server copy, but only when that copy is non-empty, so the layout text
			// stays otherwise.
			if (StringUtils.realnamerules==0) {
				showAgreement();
			}else {
				if (!TextUtils.isEmpty(StringUtils.realnameremindcopywriter)) {
					promptText.setText(StringUtils.realnameremindcopywriter);
				}
			}
			noTipsLayout.setVisibility(View.GONE);
			closeRemindButton.setVisibility(View.GONE);
			okNewButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
		} else {
			if (StringUtils.isAminorID) {
				closeRemindButton.setVisibility(View.VISIBLE);
				okNewButton.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.GONE);
				promptTwoText.setVisibility(View.VISIBLE);
				promptText.setVisibility(View.GONE);
				nameLayout.setVisibility(View.VISIBLE);
				cardLayout.setVisibility(View.VISIBLE);
				promptOneText.setVisibility(View.GONE);
				promptTwoText.setText("完成实名且年满18岁即可无限时间畅玩");
				okNewButton.setText("立即实名");
				// The span covers the last end characters, which are the minutes plus the
				// two-character unit. For touristsTime "30", the last 4 characters are "30分钟"; for
				// "5", the last 3 are "5分钟". Any other length gets 3.
				String str = "试玩倒计时：" + StringUtils.touristsTime + "分钟";
				int  end;
				if(StringUtils.touristsTime.length() == 2){
					end = 4;
				}else{
					end = 3;
				}
				LinkSpanHelper.setLinkSpan(this,titleView,str,true,XYTheme.highLevelColor
						,str.length()-end,str.length(),0,false,0,0,null);
				closeImage.setVisibility(View.VISIBLE);
				queryBackImage.setVisibility(View.GONE);
				noTipsLayout.setVisibility(View.GONE);
				mobileShakesImage.setTag(true);

			} else {
				closeRemindButton.setVisibility(View.GONE);
				okNewButton.setVisibility(View.GONE);
				okButton.setVisibility(View.VISIBLE);
				noTipsLayout.setVisibility(View.GONE);
				showAgreement();
			}
		}
		// The watchers are added after the layout branch so that the setText calls above cannot
		// trigger them.
		nameEdit.addTextChangedListener(new IdNumberTextWatcher(this));
		cardEdit.addTextChangedListener(new NameTextWatcher(this));
	}

	/**
	 * The span offsets are fixed to str1. "根据" is 2 characters, so the 35-character title runs
	 * from 2 to 37. The 14-character phrase that follows ends at 51, and "咨询客服" covers 51 to 55,
	 * the end of the string. Any change to the text needs new offsets.
	 */
	private void showAgreement() {
		String str1 = "根据《国家新闻出版署关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，请您完成实名认证后再游戏。咨询客服";
		SpannableStringBuilder ssbild = new SpannableStringBuilder(str1);
		String str2 = "《国家新闻出版署关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》";
		int start2 = 2;
		ssbild.setSpan(new PrivacyLinkSpan(this),start2,start2+str2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		String str3 = "咨询客服";
		int start3 = 51;
		ssbild.setSpan(new ServiceLinkSpan(this), start3, start3+str3.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is needed for the clickable spans to get touch events; the
		// transparent highlight stops the tapped link from showing a colored background.
		promptText.setMovementMethod(LinkMovementMethod.getInstance());
		promptText.setText(ssbild);
		promptText.setHighlightColor(Color.parseColor("#00000000"));
	}

	@Override
	public  void setListeners() {
		noTipsLayout.setOnClickListener(new CheckboxToggleListener(this));
		closeRemindButton.setOnClickListener(new ExitClickListener(this));
		closeImage.setOnClickListener(new BackClickListener2(this));
		closeNameImage.setOnClickListener(new ClearIdClickListener(this));
		closeCardImage.setOnClickListener(new ClearNameClickListener(this));
		queryBackImage.setOnClickListener(new RealNameButtonListener(this));
		okButton.setOnClickListener(new SubmitClickListener(this));
		okNewButton.setOnClickListener(new SubmitRetryClickListener(this));
	}

	/**
	 * The custom layout is set after show(), because an AlertDialog installs its own content when
	 * it is first shown and would replace a layout set earlier.
	 */
	public void showSwitchAccountDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		int select = ResourceHelper.lookupResId(this, "layout",
				"xyyou_dialog_select");
		dialog.setContentView(select);
		// The view looked up by the ok id is wired as cancel, and the one looked up by the cancel
		// id as confirm; the listeners below follow these local names.
		TextView content = (TextView) dialog.getWindow().findViewById(
				ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
		TextView cancelText = (TextView) dialog.getWindow().findViewById(
				ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
		TextView okText = (TextView) dialog.getWindow().findViewById(
				ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));
		cancelText.setText("取消");
		okText.setText("确定");
		ViewStyleUtils.setTextStyle(okText, XYTheme.buttonSize, XYTheme.buttonColor);
		okText.setBackground(ViewStyleUtils.createBackground(this,okText,0,0,XYTheme.mainColor,XYTheme.UIRadius));
		cancelText.setBackground(ViewStyleUtils.createBorderBackground(this,1, XYTheme.mainColor,"",XYTheme.UIRadius));
		ViewStyleUtils.setTextStyle(cancelText, XYTheme.buttonSize, XYTheme.mainColor);
		// 核心消息
		content.setText("确定切换其他账号？");
		// 底部按钮
		okText.setOnClickListener(new LogoutConfirmListener(this,dialog));
		cancelText.setOnClickListener(new DialogDismissListener2(this, dialog));
	}

	/**
	 * Called from the submit listeners. A name must be non-empty and pass isLegalName, and an ID
	 * number must be 15 to 18 characters long (16 passes, 14 and 19 fail). Only then is the
	 * request sent and the keyboard closed; each failure just shows a toast.
	 */
	final void validateInput() {
		inputName = nameEdit.getText().toString();
		inputCard =  cardEdit.getText().toString();
		if (TextUtils.isEmpty(inputName) || !StringUtils.isLegalName(inputName)) {
			ToastUtils.show(this, "请输入正确的姓名", 2);
		} else if (TextUtils.isEmpty(inputCard)) {
			ToastUtils.show(this, "请输入正确的身份证号码", 2);

		} else {
			if (inputCard.length() < 15 || inputCard.length() > 18) {
				ToastUtils.show(this, "请输入正确的身份证号码", 2);

				return;
			}
			submitRealName();
			StringUtils.closeSoftKeyboard(this);
		}
	}

	/**
	 * Returns early while isFastClick reports true, so a double tap sends one request.
	 * behavior_type is "2" for a registered user and "1" otherwise. The plain query string and the
	 * endpoint URL go to AESencryption, and its result is what Soul.loopGet requests. The typed
	 * response is handled by RealNameResponseCallback.
	 */
	private void submitRealName() {
		if(isFastClick()) {
			return;
		}
		String requestString = "account=" + XYSdkPresenter.userInfo.account
				+ "&" + "uid=" + XYSdkPresenter.userInfo.id + "&"
				+ "token=" + XYSdkPresenter.userInfo.token + "&" + "name="
				+ inputName + "&"
				+ "behavior_type=" + (XYSdkPresenter.userInfo.isRegistered() ? "2" : "1") +"&"
				+ "idNumber=" + inputCard;
		requestString = StringUtils.AESencryption(this,
				new StringBuilder(requestString),
				"https://www.sdkhost.example/sdkv3/profile/userVerified");
		Soul.loopGet(requestString).execute(new RealNameResponseCallback(this, new RealNameTypeToken(this), this));
	}

	/**
	 * Stores the values captured by the last validateInput in shared state, so it is only
	 * meaningful after a successful validation. It then starts the status query.
	 */
	final void storeRealNameInfo() {
		StringUtils.realcard = inputCard;
		StringUtils.realname = inputName;
		StringUtils.isRealName = true;
		saveRealNameInfo();
	}

	/**
	 * Greets with uname when it is non-empty, otherwise with account. The toast is wrapped in
	 * try/catch so that a failure there cannot stop the login steps after it.
	 */
	final void finishLogin() {
		String localObject= "";
		if (!TextUtils.isEmpty(XYSdkPresenter.userInfo.uname)) {
			localObject = XYSdkPresenter.userInfo.uname;
		} else {
			localObject = XYSdkPresenter.userInfo.account;
		}
		try {
			ToastUtils.showToast(StringUtils.gameActivity, localObject + "，欢迎登录！");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		XYLoginCenter.instance();
		XYLoginCenter.getPayUser(this,XYSdkPresenter.userInfo.id,XYSdkPresenter.userInfo.from);
		XYLoginCenter.instance().needsLogin = false;
		StringUtils.isLogined = true;
		// The broadcast carries close_all = 2 for receivers registered on the "activity_control"
		// action.
		Intent localIntent = new Intent("activity_control");
		localIntent.putExtra("close_all", 2);
		sendBroadcast(localIntent);
		if (StringUtils.isLoginShowWindow) {
			XYLoginCenter.instance().isShowWindow(StringUtils.gameActivity, "2");
		}
		XYLoginCenter.instance().loginMultiple(this,XYSdkPresenter.userInfo);
		// The success callback runs 500 ms later on a Handler for the current thread, and only
		// when a callback is registered.
		if (null != XYLoginCenter.callback) {
			// 延迟回调登录成功
			new Handler().postDelayed(
					new LoginSuccessRunnable3(this), 500);
		}
	}

	/**
	 * Both down and up events for the back key are consumed before any other handling, so back
	 * never closes this screen; the close button and the dialogs are the only way out.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static view, so it is cleared only when
		// its context is this activity.
		if (titleView != null && titleView.getContext() == this) {
			titleView = null;
		}
		super.onDestroy();
	}

	/**
	 * Sends bd_vid, design_id, token and uid through the same encryption step to the user-status
	 * endpoint; RealNameQueryCallback handles the reply.
	 */
	public void saveRealNameInfo() {
		String requestString = "bd_vid=" + StringUtils.bdVid + "&design_id="
				+ StringUtils.desginId + "&"+"token="+XYSdkPresenter.userInfo.token+"&"+"uid="+XYSdkPresenter.userInfo.id;
		requestString = StringUtils.AESencryption(this,
				new StringBuilder(requestString),
				"https://www.sdkhost.example/sdkv3/profile/getUserStatus");
		Soul.loopGet(requestString).execute(new RealNameQueryCallback(this, new ResponseTypeToken(this), this));
	}

	/**
	 * Uses the same dialog layout and the same swapped id binding as showSwitchAccountDialog. Here
	 * "继续实名" is wired to DialogCancelListener2, and "关闭" to LoginFailListener.
	 */
	public void showRealNameRequiredDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		int select = ResourceHelper.lookupResId(this, "layout",
				"xyyou_dialog_select");
		dialog.setContentView(select);
		TextView content = (TextView) dialog.getWindow().findViewById(
				ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
		TextView cancelText = (TextView) dialog.getWindow().findViewById(
				ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
		TextView okText = (TextView) dialog.getWindow().findViewById(
				ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));
		cancelText.setText("关闭");
		okText.setText("继续实名");
		ViewStyleUtils.setTextStyle(okText, XYTheme.buttonSize, XYTheme.buttonColor);
		okText.setBackground(ViewStyleUtils.createBackground(this,okText,0,0,XYTheme.mainColor,XYTheme.UIRadius));
		cancelText.setBackground(ViewStyleUtils.createBorderBackground(this,1, XYTheme.mainColor,"",XYTheme.UIRadius));
		ViewStyleUtils.setTextStyle(cancelText, XYTheme.buttonSize, XYTheme.mainColor);
		// 核心消息
		content.setText("应相关要求，必须完成实名认证才能进入游戏");
		// 底部按钮
		okText.setOnClickListener(new DialogCancelListener2(this, dialog));
		cancelText.setOnClickListener(new LoginFailListener(this,dialog));
	}

}
