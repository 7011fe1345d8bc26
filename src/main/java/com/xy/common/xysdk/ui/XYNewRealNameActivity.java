/*
 * Shows the real-name verification screen, checks the typed name and ID number, and sends them to
 * the server through Soul.loopGet with callback objects built here. onCreate finds the views,
 * styles them from XYSdkPresenter.settings and XYTheme, and wires the close and confirm icons. A
 * confirm tap leads to validateInput, which copies the two fields into realName and idCard before
 * requestVerify reads them. saveRealName copies that same pair into StringUtils and starts
 * queryUserStatus. onLoginSuccess finishes login by broadcasting a close request and notifying
 * XYLoginCenter.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.UserLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.ys.soul.Soul;

/**
 * 实名认证主窗口
 */
public class XYNewRealNameActivity extends BaseControlActivity {
	
	private ImageView bgImage;
	EditText nameInput;
	EditText idCardInput;
	private TextView agreementText;
	private ImageView confirmIcon;
	private ImageView closeIcon;
	private ImageView nameBg;
	private ImageView idCardBg;
	private RelativeLayout rootLayout;
	
	/**
	 * Copies of the input text taken in validateInput; requestVerify and saveRealName read these
	 * rather than the EditTexts, so both see the same values.
	 */
	private String realName;
	private String idCard;
	UserLimitInfo loginHelper;
	/**
	 * Theme colours split from realname_auth_font_color on '|': index 0 colours the notice text
	 * and index 2 the inputs. The field stays null if the split fails.
	 */
	String[] fontColors;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.lookupResId(this, "layout", "activity_new_real_name"));
		
		// Views must be bound first, because applyStyle and bindClicks both dereference the view
		// fields.
		bindViews();
		applyStyle();
		bindClicks();
	}

	private void bindClicks() {
		this.closeIcon.setOnClickListener(new RealNameBackClickListener(this));
		this.confirmIcon.setOnClickListener(new RealNameClickListener2(this));
	}
	

	private void applyStyle() {
		try {
			// With a value such as "aaa|bbb|ccc", element 0 becomes "#aaa". A null setting or a
			// bad colour string lands in the catch, and the screen keeps the layout colour.
			fontColors = XYSdkPresenter.settings.realname_auth_font_color.split("\\|");
			this.agreementText.setTextColor(Color.parseColor("#"+fontColors[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.rootLayout.setBackgroundColor(Color.parseColor(XYTheme.tipDialogColor));
		String str = "根据《国家新闻出版署关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，请您完成实名认证后再游戏。";
		SpannableStringBuilder span = new SpannableStringBuilder(str);
		// The end index is 36 + 1 = 37, so the span covers index 2 through 36, that is from '《' to
		// '》'. That is the whole bracketed title and only that part of the sentence is clickable.
		// Editing the sentence means recounting both indices.
		span.setSpan(new UserAgreementSpan2(this), 2, 36+"》".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what delivers taps to the span; without it the span would draw but
		// never fire.
		this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		this.agreementText.setText(span);
		if(StringUtils.getOrentaionLandscape(this)) {
			this.agreementText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			this.idCardInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		}else{
			this.agreementText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			this.idCardInput.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		}
		
		// A fully transparent highlight hides the tint that would otherwise flash over the span
		// when it is tapped.
		this.agreementText.setHighlightColor(Color.parseColor("#00000000"));
		
		this.nameInput.setHint("请填写真实姓名");
		this.idCardInput.setHint("请输入18位身份证号");
		// If the split above failed, fontColors is null here, so this block also ends in its catch
		// and the inputs keep their layout colours.
		try {
			this.nameInput.setTextColor(Color.parseColor("#"+fontColors[2]));
			this.nameInput.setHintTextColor(Color.parseColor("#"+fontColors[2]));
			
			this.idCardInput.setTextColor(Color.parseColor("#"+fontColors[2]));
			this.idCardInput.setHintTextColor(Color.parseColor("#"+fontColors[2]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each image override applies only when settings exist and the URL is non-empty; otherwise
		// the drawable from the layout stays. One input-background URL is loaded into both field
		// backgrounds.
		if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.realname_auth_icon)) {
			ImageLoader.with(this).load(XYSdkPresenter.settings.realname_auth_icon).into(this.bgImage);
		}
		if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.realname_auth_confirm_icon)) {
			ImageLoader.with(this).load(XYSdkPresenter.settings.realname_auth_confirm_icon).into(this.confirmIcon);
		}
		if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.realname_auth_input_icon)) {
			ImageLoader.with(this).load(XYSdkPresenter.settings.realname_auth_input_icon).into(this.nameBg);
			ImageLoader.with(this).load(XYSdkPresenter.settings.realname_auth_input_icon).into(this.idCardBg);
		}
		if (XYSdkPresenter.settings != null && !TextUtils.isEmpty(XYSdkPresenter.settings.realname_auth_close_icon)) {
			ImageLoader.with(this).load(XYSdkPresenter.settings.realname_auth_close_icon).into(this.closeIcon);
		}
	}
	
	/**
	 * 绑定XML中的UI元素
	 */
	private void bindViews() {
		this.bgImage = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_bg_newrealnameActivity"));
		this.agreementText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_xieyi_newrealnameActivity"));
		this.nameInput = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_name_newrealnameActivity"));
		this.idCardInput = (EditText) findViewById(ResourceHelper.lookupResId(this, "id", "xy_et_idcard_newrealnameActivity"));
		this.nameBg = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_namebg_newrealnameActivity"));
		this.idCardBg = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_idcardbg_newrealnameActivity"));
		this.confirmIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_confirm_newrealnameActivity"));
		this.closeIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_close_newrealnameActivity"));
		this.rootLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_layout_newrealname"));
	}
	
	/**
	 * 校验实名信息输入
	 */
	final void validateInput() {
		realName = this.nameInput.getText().toString();
		idCard = this.idCardInput.getText().toString();
		// Checks run in order and only the first failure is shown. The ID length bounds are
		// inclusive, so 15 to 18 characters pass; for example, 17 passes here while 14 or 19 get
		// the toast.
		if (TextUtils.isEmpty(realName) || !StringUtils.isLegalName(realName)){
			ToastUtils.show(this, "请输入正确的姓名", 2);
		} else if (TextUtils.isEmpty(idCard)){
			ToastUtils.show(this, "请输入正确的身份证号码", 2);
		} else if (idCard.length() < 15 || idCard.length() > 18){
			ToastUtils.show(this, "请输入正确的身份证号码", 2);
		} else {
			// The soft keyboard is closed only on the path that sends a request, so it stays open
			// while the user corrects an error.
			requestVerify();         
			StringUtils.closeSoftKeyboard(this);
		}
	}

	/**
	 * 校验实名信息
	 */
	private void requestVerify(){
		// When isFastClick reports a repeat tap, nothing is sent, which keeps quick double taps
		// from making two verification calls.
		if (isFastClick()) {
			return;
		}
		StringBuilder params = new StringBuilder();
		params.append("account=" + XYSdkPresenter.userInfo.account);
		params.append("&uid=" + XYSdkPresenter.userInfo.id);
		params.append("&token=" + XYSdkPresenter.userInfo.token);
		params.append("&name=" + realName);
		// behavior_type is "2" when userInfo.isRegistered() is true and "1" otherwise.
		String behavior_type = XYSdkPresenter.userInfo.isRegistered() ? "2" : "1";
		params.append("&behavior_type=" + behavior_type);
		params.append("&idNumber=" + idCard);

		// The query string and endpoint pass through StringUtils.AESencryption, and its result is
		// what Soul.loopGet requests. RealNameInfoCallback gets the reply, with
		// RealNameResultTypeToken describing its shape.
		Soul.loopGet(StringUtils.AESencryption(this, params, "https://www.gamesdk.example/sdkv3/profile/userVerified"))
			.execute(new RealNameInfoCallback(this, new RealNameResultTypeToken(this), this));
	}
	
	/**
	 * 保存实名认证信息，并查询用户状态
	 */
	final void saveRealName() {
		// These statics carry the verified identity and the isRealName flag beyond this activity;
		// they are set before the status query, so they hold even if that query fails.
		StringUtils.realcard = idCard;
		StringUtils.realname = realName;
		StringUtils.isRealName = true;
		
		// 检测实名后禁玩登录信息状态
		queryUserStatus();
	}
	
	/**
	 * 查询用户状态
	 */
	public void queryUserStatus() {
		StringBuilder params = new StringBuilder();
		params.append("bd_vid=" + StringUtils.bdVid);
		params.append("&design_id=" + StringUtils.desginId);
		params.append("&token="+ XYSdkPresenter.userInfo.token);
		params.append("&uid="+ XYSdkPresenter.userInfo.id);

		// Same request pattern as requestVerify, but the reply goes to RealNameVerifyCallback with
		// RealNameInfoTypeToken.
		Soul.loopGet(StringUtils.AESencryption(this, params, "https://www.gamesdk.example/sdkv3/profile/getUserStatus"))
			.execute(new RealNameVerifyCallback(this, new RealNameInfoTypeToken(this), this));

	}

	/**
	 * 登录成功后逻辑处理
	 */
	final void onLoginSuccess() {
		// 显示登录成功提示信息
		String aname;
		// The greeting uses the display name when one is set and falls back to the account name.
		if (!TextUtils.isEmpty(XYSdkPresenter.userInfo.uname)) {
			aname=XYSdkPresenter.userInfo.uname;
		}else{
			aname=XYSdkPresenter.userInfo.account;
		}
		try {
			// The toast goes to StringUtils.gameActivity, not this activity, and any failure is
			// only logged.
			ToastUtils.showToast(StringUtils.gameActivity, aname+"，欢迎登录！");
		} catch (Exception e) {
			e.printStackTrace();
		}

		XYLoginCenter.instance();
		XYLoginCenter.getPayUser(this, XYSdkPresenter.userInfo.id, XYSdkPresenter.userInfo.from);

		// 清除待登录标记
		XYLoginCenter.instance();
		XYLoginCenter.needsLogin = false;

		StringUtils.isLogined = true;
		// Broadcast with close_all set to 2 on the "activity_control" action, for receivers of
		// that action to close their screens.
		Intent intent = new Intent("activity_control");
		intent.putExtra("close_all", 2);
		sendBroadcast(intent);
		// The game window is shown only when StringUtils.isLoginShowWindow is set, with "2" passed
		// as its mode.
		if (StringUtils.isLoginShowWindow) {
			// 调用游戏展示窗口逻辑
			XYLoginCenter.instance();
			XYLoginCenter.isShowWindow(StringUtils.gameActivity,"2");
		}

		// 保存已登录用户信息
		XYLoginCenter.instance().loginMultiple(this, XYSdkPresenter.userInfo);
		
		// 回调通知game登录登录成功
		if (XYLoginCenter.callback != null) {
			// 延迟500毫秒后回调
			new Handler().postDelayed(new LoginSuccessRunnable2(this), 500);
		}
	}


	public void showConfirmDialog(){

		// show() runs before setContentView so the custom layout replaces AlertDialog's built-in
		// content instead of being overwritten when the dialog is first created.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_select"));

		TextView tv_content = (TextView) dialog.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
		TextView tv_ok = (TextView) dialog.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
		TextView tv_cancel = (TextView) dialog.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));

		// Server text from settings overrides the fixed notice when it is non-empty.
		if (TextUtils.isEmpty(XYSdkPresenter.settings.realname_auth_content)) {
			tv_content.setText("应相关要求，必须完成实名认证才能进入游戏");
		}else {
			tv_content.setText(XYSdkPresenter.settings.realname_auth_content);
		}
		// The "cancel" view holds the filled "continue verification" button, which only closes the
		// dialog through CancelDialogListener.
		tv_cancel.setText("继续实名");
		ViewStyleUtils.setTextStyle(tv_cancel, XYTheme.buttonSize, XYTheme.buttonColor);
		tv_cancel.setBackground(ViewStyleUtils.createBackground(this, tv_cancel, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
		tv_ok.setBackground(ViewStyleUtils.createBorderBackground(this, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
		ViewStyleUtils.setTextStyle(tv_ok, XYTheme.buttonSize, XYTheme.mainColor);

		tv_cancel.setOnClickListener(new CancelDialogListener(this,dialog));//继续实名
		// The "ok" view is the outlined "close" button and runs RealNameSwitchAccountListener with
		// the dialog.
		tv_ok.setText("关闭");
		tv_ok.setOnClickListener(new RealNameSwitchAccountListener(this,dialog));//关闭
	}
	
	
	/**
	 * Same layout as the confirm dialog, but the roles are swapped by text: the filled "cancel"
	 * view confirms and logs out, and the outlined "ok" view only dismisses.
	 */
	public void showSwitchAccountDialog(){
		final AlertDialog dialog2 = new AlertDialog.Builder(this).create();

		dialog2.show();
		dialog2.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_select"));

		TextView tv_content = (TextView) dialog2.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
		TextView tv_ok = (TextView) dialog2.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
		TextView tv_cancel = (TextView) dialog2.getWindow().findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));

		tv_ok.setText("取消");
		tv_cancel.setText("确定");
		ViewStyleUtils.setTextStyle(tv_cancel, XYTheme.buttonSize, XYTheme.buttonColor);
		tv_cancel.setBackground(ViewStyleUtils.createBackground(this, tv_cancel, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
		tv_ok.setBackground(ViewStyleUtils.createBorderBackground(this, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
		ViewStyleUtils.setTextStyle(tv_ok, XYTheme.buttonSize, XYTheme.mainColor);
		tv_content.setText("确定切换其他账号？");
		tv_cancel.setOnClickListener(new RealNameLogoutListener(this, dialog2));
		tv_ok.setOnClickListener(new DismissDialogListener2(this, dialog2));
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and up events of the back key are consumed, so the screen can be left only
		// through its close icon; every other key goes through as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		    return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
