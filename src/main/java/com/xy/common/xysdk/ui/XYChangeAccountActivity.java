/*
 * Lets the player choose among stored accounts, with the first sorted account in an input field
 * and a dropdown of up to five rows. Each row can be removed through a reusable confirm dialog.
 * onCreate finds the views, then applyTheme styles them and loads and sorts the accounts from
 * AccountStore. After that, listener objects are attached and the isBack extra is read. The
 * accounts list and several views are package-private, so listener classes in this package, built
 * with this activity or its adapter, can reach them. AccountAdapter draws its rows straight from
 * that same list. If the accounts cannot be shown, the activity opens XYLoginThemeActivity and
 * finishes.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.OneKeyAccount;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.AppVersionUtil;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ViewStyleUtils;
import com.xy.common.xysdk.widget.AccountStore;

import java.util.Collections;
import java.util.List;

public class XYChangeAccountActivity extends BaseControlActivity {

	//布局组件
	private RelativeLayout rootLayout;
	private RelativeLayout mainLayout;
	private RelativeLayout inputContainer;
	private TextView actionButton;
	private TextView tipText;
	private TextView versionText;
	private TextView otherButton;
	TextView accountText;
	private ImageView logoImage;
	ImageView phoneIcon;
	ImageView arrowIcon;
	private View bgView;

	//变量
	int selectedIndex = 0;
	private boolean isBack = false;
	/**
	 * Created on the first showDeleteDialog call and reused afterwards.
	 */
	AlertDialog deleteDialog;
	/**
	 * Its listener is replaced on every showDeleteDialog call, so it always targets the row last
	 * asked about.
	 */
	private TextView cancelButton;// 确认删除
	private TextView dialogContent;
	ListView accountList;
	LinearLayout changeLayout;//切换账号
	AccountStore accountStore;
	/**
	 * Sorted once in applyTheme. AccountAdapter and showDeleteDialog index into this same list, so
	 * the rows and the dialog text follow whatever it holds.
	 */
	List<OneKeyAccount> accounts;
	private LinearLayout accountListLayout;
	private View dialogView;
	AccountAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.lookupResId(this, "layout", "activity_xychange_account"));

		// applyTheme needs the views found first and also loads the accounts and adapter.
		// Listeners are bound only after that, even when the failure path has already called
		// finish().
		findViews();
		applyTheme();
		bindListeners();
		initData();
	}

	private void initData() {
		try {
			// isBack stays false when the extra is absent, and a failure reading the intent is
			// only logged.
			isBack = getIntent().getBooleanExtra("isBack", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		mainLayout.setOnClickListener(new ChangeAccountToggleListener(this));
		bgView.setOnClickListener(new ChangeAccountArrowListener(this));
		inputContainer.setOnClickListener(new ChangeAccountDropdownListener(this));
		actionButton.setOnClickListener(new ChangeAccountLoginListener(this));
		otherButton.setOnClickListener(new AddAccountClickListener(this));
	}

	private void applyTheme() {
		if (!TextUtils.equals("xy3default/", ImageLoader2.themeDir)) {
			ViewStyleUtils.setBackgroundImage(this, bgView, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
		}

		accountListLayout.setBackground(ViewStyleUtils.createBorderBackground(this, 2, "#d1d1d1",XYTheme.transparent ,DensityUtils.dp2px(this, 1.0F)));
		mainLayout.setBackground(ViewStyleUtils.createBackground(this, mainLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
		inputContainer.setBackground(ViewStyleUtils.createBorderBackground(this, 2, "#d1d1d1",XYTheme.transparent ,DensityUtils.dp2px(this, 1.0F)));
		// The action button uses the theme image when it can be loaded and otherwise falls back to
		// a drawn main-color background.
		if (ImageLoader2.loadDrawable(this, "xyyou2_clickbutton.png") != null) {
			ViewStyleUtils.setBackgroundImage(this, actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, "xyyou2_clickbutton.png");
		} else {
			actionButton.setBackground(ViewStyleUtils.createBackground(this, actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
		}

		// The logo is replaced only when settings exist and carry a non-empty logo URL. Otherwise
		// the layout's own image stays.
		if (XYSdkPresenter.settings != null) {
			String url = XYSdkPresenter.settings.logoIconSet;
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.with(this).load(url).into(logoImage);
			}
		}

		versionText.setText(AppVersionUtil.getVersionName(XYChangeAccountActivity.this) + "\nv13.69");
		ViewStyleUtils.setTextStyle(versionText, XYTheme.giftSize, XYTheme.supportColor);
		ViewStyleUtils.setTextStyle(tipText, XYTheme.buttonSize, XYTheme.supportColor);
		ViewStyleUtils.setTextStyle(otherButton, XYTheme.buttonSize, XYTheme.highlightColor);
		ViewStyleUtils.setTextStyle(accountText, XYTheme.buttonSize, XYTheme.primaryColor);
		ViewStyleUtils.setTextStyle(actionButton, XYTheme.buttonSize, XYTheme.buttonColor);
		arrowIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou3_changeaccount_down.png"));

		accountStore = new AccountStore(this);
		accounts = accountStore.listAccounts();
		// Any exception here sends the player to XYLoginThemeActivity. A null list fails in
		// Collections.sort. An empty list, for example zero stored accounts, fails at
		// accounts.get(0) with IndexOutOfBoundsException.
		try {
			Collections.sort(accounts, new AccountTimeComparator2(this));
			// The dropdown arrow and the adapter exist only with two or more accounts. With
			// exactly one, adapter stays null and accountList gets no adapter.
			if (accounts.size() > 1) {
				arrowIcon.setVisibility(View.VISIBLE);
				adapter = new AccountAdapter();
				accountList.setAdapter(adapter);
			} else {
				arrowIcon.setVisibility(View.GONE);
			}
			// Type "0" shows the raw username with the account icon. Any other type shows
			// StringUtils.getPhone of the username with the phone icon.
			if (TextUtils.equals(accounts.get(0).getLoginType(), "0")) {
				accountText.setText(accounts.get(0).getUsername());
				phoneIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou3_changeaccount_account.png"));
			} else {
				accountText.setText(StringUtils.getPhone(accounts.get(0).getUsername()));
				phoneIcon.setImageBitmap(ImageLoader2.loadBitmap(this, "xyyou3_changeaccount_phone.png"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// finish removes this screen, so Back from the login screen does not return here.
			startActivity(new Intent(XYChangeAccountActivity.this, XYLoginThemeActivity.class).putExtra("isNeedBack", true));
			finish();
		}
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_layout_changeaccount"));
		bgView = findViewById(ResourceHelper.lookupResId(this, "id", "xy_view_bg_changeAccount"));
		mainLayout = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_mainui_changeAccount"));
		inputContainer = (RelativeLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_rl_input_changeAccount"));
		actionButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_btn_action_changeAccount"));
		logoImage = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_logo_changeAccount"));
		versionText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_version_changeAccount"));
		tipText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_tip_changeAccount"));
		phoneIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_phoneicon_changeAccount"));
		arrowIcon = (ImageView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_iv_blow_changeAccount"));
		otherButton = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_other_changeAccount"));
		accountText = (TextView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_tv_account_changeAccount"));
		changeLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_change_changeAccount"));
		accountList = (ListView) findViewById(ResourceHelper.lookupResId(this, "id", "xy_lv_account_changeAccount"));
		accountListLayout = (LinearLayout) findViewById(ResourceHelper.lookupResId(this, "id", "xy_ll_accountlist_changeAccount"));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) accountListLayout.getLayoutParams();
	}

	/**
	 * Builds the dialog lazily on first use. On every call it rewrites the message for account j
	 * and rebinds the confirm button to a RemoveAccountClickListener carrying j and name.
	 */
	final void showDeleteDialog(String name, final int j) {
		if (deleteDialog == null) {
			deleteDialog = new AlertDialog.Builder(this).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			dialogView = inflater.inflate(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog_select"), null);
			dialogContent = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_content_dialog"));
			TextView okButton = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_ok_dialog"));
			cancelButton = (TextView) dialogView.findViewById(ResourceHelper.lookupResId(this, "id", "xyyou_tv_cancel_dialog"));
			// okButton gets the cancel label and only dismisses the dialog. cancelButton carries
			// the confirm-delete label and is styled as the filled main-color button.
			okButton.setText("取消");
			cancelButton.setText("确认删除");
			ViewStyleUtils.setTextStyle(cancelButton, XYTheme.buttonSize, XYTheme.buttonColor);
			cancelButton.setBackground(ViewStyleUtils.createBackground(this, cancelButton, 0, 0, XYTheme.mainColor, XYTheme.UIRadius));
			okButton.setBackground(ViewStyleUtils.createBorderBackground(this, 1, XYTheme.mainColor, "", XYTheme.UIRadius));
			ViewStyleUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.mainColor);
			okButton.setOnClickListener(new DismissClickListener(this));
		}
		// The login type of accounts.get(j) decides whether the name is shown raw or through
		// StringUtils.getPhone, so j has to index the list the adapter draws from.
		if (TextUtils.equals(accounts.get(j).getLoginType(), "0")) {
			dialogContent.setText("确定从列表中删除【" + name + "】账号及密码？");
		} else {
			dialogContent.setText("确定从列表中删除【" + StringUtils.getPhone(name) + "】账号及密码？");
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(dialogContent.getText().toString());
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(XYTheme.mainColor));
		int first = dialogContent.getText().toString().indexOf("【");
		int end = dialogContent.getText().toString().indexOf("】");
		// The span runs from 【 through 】 inclusive, hence end + 1. For "确定从列表中删除【abc】账号及密码？",
		// first is 8 and end is 12, so indices 8 up to 13 are colored.
		builder.setSpan(span, first, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置之后才生效
		dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
		dialogContent.setText(builder);
		// 确认删除的点击事件
		cancelButton.setOnClickListener(new RemoveAccountClickListener(this, j, name));
		//显示窗口
		deleteDialog.show();
		// Called after show(), once the dialog has built its own content, so the inflated view
		// replaces it. The same view object is reused on later calls.
		deleteDialog.setContentView(dialogView);
	}

	@Override
	public void onBackPressed() {
		// Back does not return to the previous screen. It goes through AppVersionUtil.showExitDialog.
		AppVersionUtil.showExitDialog(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the root while paused, and restoring it in onResume, keeps this screen's content
		// out of sight whenever the activity is in the background.
		rootLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Caches a row's three views on the row through setTag, so recycled rows skip the resource
	 * lookups.
	 */
	class ViewHolder {
		TextView nameText;
		ImageView iconView;
		ImageView deleteIcon;
	}

	/**
	 * Rows are drawn straight from the activity's accounts list, and each position is an index
	 * into that list.
	 */
	class AccountAdapter extends BaseAdapter {
		/**
		 * Outer activity reference kept on the adapter. The listeners created in getView receive
		 * the adapter rather than the activity.
		 */
		final XYChangeAccountActivity activity = XYChangeAccountActivity.this;

		@Override
		public int getCount() {
			// Rows are capped at five. With 7 stored accounts, only indices 0 to 4 of the sorted
			// list appear.
			return accounts.size() <= 5 ? accounts.size() : 5;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are provided because getView reads accounts directly by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflation, lookups, text style and the delete icon bitmap happen only for new rows.
			// A recycled row takes them from its tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(XYChangeAccountActivity.this).inflate(ResourceHelper.lookupResId(XYChangeAccountActivity.this, "layout", "item_account_changeaccount"), null);
				viewHolder.nameText = (TextView) convertView.findViewById(ResourceHelper.lookupResId(XYChangeAccountActivity.this, "id", "xy_tv_account_itemaccount"));
				ViewStyleUtils.setTextStyle(viewHolder.nameText, XYTheme.buttonSize, XYTheme.secondaryColor);
				viewHolder.iconView = (ImageView) convertView.findViewById(ResourceHelper.lookupResId(XYChangeAccountActivity.this, "id", "xy_iv_icon_itemaccount"));
				viewHolder.deleteIcon = (ImageView) convertView.findViewById(ResourceHelper.lookupResId(XYChangeAccountActivity.this, "id", "xy_iv_del_itemaccount"));
				viewHolder.deleteIcon.setImageBitmap(ImageLoader2.loadBitmap(XYChangeAccountActivity.this, "xyyou2_new_cloes.png"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			OneKeyAccount account = accounts.get(position);

			// Listeners are recreated on every bind because a recycled row can move to a new
			// position. Keeping the old ones would act on the wrong account.
			convertView.setOnClickListener(new AccountItemClickListener(this, position, account));

			//删除图标的点击事件
			viewHolder.deleteIcon.setOnClickListener(new AccountSwitchClickListener(this, account, position));

			//设置账号图标/手机图标，并显示用户名/手机号
			if (TextUtils.equals(account.getLoginType(), "0")) {//判断是否是手机账号，0是普通账号
				viewHolder.nameText.setText(account.getUsername());
				viewHolder.iconView.setImageBitmap(ImageLoader2.loadBitmap(XYChangeAccountActivity.this, "xyyou3_changeaccount_account_gray.png"));
			} else {
				viewHolder.nameText.setText(StringUtils.getPhone(account.getUsername()));
				viewHolder.iconView.setImageBitmap(ImageLoader2.loadBitmap(XYChangeAccountActivity.this, "xyyou3_changeaccount_phone_gray.png"));
			}
			return convertView;
		}
	}
}
