/*
 * The pay screen's activity. onCreate fills the amount and the WeChat and Alipay rows from
 * XYSdkPresenter.settings, then runs the real-name and pay-limit checks. Once they pass,
 * showPayFrame sends one discount request and then shows the methods. submitPay hands the chosen
 * method to XYPayCenter.openPayChannel, and XYPayCenter.openPayWebUrl later uses this screen's
 * webLayout, timeoutHandler and payStatusChecking. The static current reference lets the static
 * showPayFrame reach the live instance. needCheckOnResume, set through setNeedCheck, makes the
 * next onResume ask whether the payment went through.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.ImageLoader;
import com.xy.common.xysdk.ImageLoader2;
import com.xy.common.xysdk.UserLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.DiscountPayData;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;

/**
 * The pay screen: amount and discount, the WeChat and Alipay rows, the real-name and pay-limit
 * checks before them, the web cashier and the "have you paid?" query.
 */
public class XYPayDialogActivity extends BaseControlActivity {

    /**
     * Run by onResume when needCheckOnResume is set; onCreate installs a DialogCloseListener as
     * the instance used.
     */
    public interface PayCheckCallback {
        void onResult();
    }

    /**
     * The live pay screen, used by the static showPayFrame. onDestroy clears it only while it
     * still points at the destroyed instance, so a newer screen's reference survives an older
     * one's teardown.
     */
    private static XYPayDialogActivity current;

    TextView titleText, moneyText, originalMoneyText, discountText;
    View noticeLayout, payFrame;
    View wechatOtherLayout, alipayOtherLayout;
    ImageView wechatIcon, wechatIconMark, wechatCheck, alipayIcon, alipayIconMark, alipayCheck;
    TextView wechatTitle, wechatTip, alipayTitle, alipayTip;
    FrameLayout webLayout;
    /**
     * With no recommended method, methodChosen and wechatSelected both stay false, so both rows
     * start unchecked. submitPay then sends "alipay", because it tests only wechatSelected.
     */
    boolean methodChosen, wechatSelected, payStatusChecking, needCheckOnResume;
    /**
     * The first showPayFrame call sets this and requests the discount; every later call goes on to
     * show the frame.
     */
    private boolean discountRequested;
    /**
     * openPayWebUrl posts message 1 with a 15000 ms delay; onDestroy removes it.
     */
    Handler timeoutHandler;
    AlertDialog selectDialog;
    private PayCheckCallback payCheckCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_pay_dialog"));
        current = this;
        // The global handle is cleared in onDestroy only while it still refers to this instance.
        StringUtils.payActivity = this;
        payCheckCallback = new DialogCloseListener(this);
        // Message 1: the web cashier did not hand over to a pay app in time.
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    dismissLoading();
                }
            }
        };
        bindViews();
        // pay() sets payRmb before it starts this activity, so the amount is already known here.
        moneyText.setText(XYPayCenter.instance().payRmb);
        // Only the strike-through is applied here; the original amount's text is not set in this
        // class.
        originalMoneyText.setPaintFlags(originalMoneyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        XY2Settings settings = XYSdkPresenter.settings;
        if (settings != null) {
            showRow(settings.wchat_guide_title, settings.wechat_angle_mark, wechatTitle, wechatIconMark);
            showRow(settings.alipay_guide_title, settings.alipay_angle_mark, alipayTitle, alipayIconMark);
            // The recommended method starts selected and the other one folded.
            if (TextUtils.equals(settings.pay_recommend_type, "1") || TextUtils.equals(settings.pay_recommend_type, "2")) {
                // Example: "1" gives wechat true, so every Alipay row view is hidden,
                // alipayOtherLayout is shown and WeChat is selected. "2" folds the WeChat row and
                // selects Alipay.
                boolean wechat = TextUtils.equals(settings.pay_recommend_type, "1");
                fold(wechat ? alipayOtherLayout : wechatOtherLayout, wechat ? alipayIcon : wechatIcon, wechat ? alipayIconMark : wechatIconMark,
                        wechat ? alipayTitle : wechatTitle, wechat ? alipayCheck : wechatCheck, wechat ? alipayTip : wechatTip);
                methodChosen = true;
                wechatSelected = wechat;
            }
        }
        // WeChat is checked only when it is selected. Alipay is checked only when a method was
        // chosen and it is not WeChat, so with no recommendation both start unchecked.
        wechatCheck.setImageBitmap(ImageLoader2.loadBitmap(this, wechatSelected ? "xyyou2_pay_checked.png" : "xyyou2_pay_uncheck.png"));
        alipayCheck.setImageBitmap(ImageLoader2.loadBitmap(this, methodChosen && !wechatSelected ? "xyyou2_pay_checked.png" : "xyyou2_pay_uncheck.png"));
        // This runs last because every path ends in showPayFrame, which needs current and the
        // bound payFrame.
        checkBeforePay();
    }

    private void bindViews() {
        titleText = (TextView) findViewById(id("xyyou_pay_tv_title"));
        moneyText = (TextView) findViewById(id("xyyou_pay_tv_money"));
        originalMoneyText = (TextView) findViewById(id("xyyou_pay_tv_original_money"));
        discountText = (TextView) findViewById(id("xyyou_pay_tv_discount"));
        noticeLayout = findViewById(id("xyyou_pay_ll_notice"));
        payFrame = findViewById(id("xyyou_pay_ll_frame"));
        wechatOtherLayout = findViewById(id("xyyou_pay_tv_wechat_other"));
        wechatIcon = (ImageView) findViewById(id("xyyou_pay_iv_wechat"));
        wechatIconMark = (ImageView) findViewById(id("xyyou_pay_iv_wechat_mark"));
        wechatCheck = (ImageView) findViewById(id("xyyou_pay_iv_wechat_check"));
        wechatTitle = (TextView) findViewById(id("xyyou_pay_tv_wechat"));
        wechatTip = (TextView) findViewById(id("xyyou_pay_tv_wechat_tip"));
        alipayOtherLayout = findViewById(id("xyyou_pay_tv_alipay_other"));
        alipayIcon = (ImageView) findViewById(id("xyyou_pay_iv_alipay"));
        alipayIconMark = (ImageView) findViewById(id("xyyou_pay_iv_alipay_mark"));
        alipayCheck = (ImageView) findViewById(id("xyyou_pay_iv_alipay_check"));
        alipayTitle = (TextView) findViewById(id("xyyou_pay_tv_alipay"));
        alipayTip = (TextView) findViewById(id("xyyou_pay_tv_alipay_tip"));
        webLayout = (FrameLayout) findViewById(id("xyyou_pay_fl_web"));
        findViewById(id("xyyou_pay_rl_wechat")).setOnClickListener(new WechatOptionClickListener(this));
        findViewById(id("xyyou_pay_rl_alipay")).setOnClickListener(new AlipayOptionClickListener(this));
        findViewById(id("xyyou_pay_bt_submit")).setOnClickListener(new PaySubmitClickListener(this));
        findViewById(id("xyyou_pay_tv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Resource ids are looked up by name at run time instead of through generated R constants.
     */
    private int id(String name) {
        return ResourceHelper.lookupResId(this, "id", name);
    }

    /**
     * An empty title keeps the layout's own text. An empty mark leaves markView as the layout has
     * it and loads no image.
     */
    private void showRow(String title, String mark, TextView titleView, ImageView markView) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(mark)) {
            ImageLoader.with(this).load(mark).into(markView);
            markView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the "other" entry and hides every given view of the folded row.
     */
    private static void fold(View other, View... rowViews) {
        other.setVisibility(View.VISIBLE);
        for (View v : rowViews) {
            v.setVisibility(View.GONE);
        }
    }

    /** Real name first when pay_smz asks for it, then the minors' pay limit; each path ends in showPayFrame. */
    private void checkBeforePay() {
        // A pay_smz that is null, empty or "0", or a user who is already real-named, skips the
        // real-name step. Otherwise the anti-addiction dialog opens with isPayAction set, and this
        // method returns without running the limit check.
        String paySmz = XYSdkPresenter.settings != null ? XYSdkPresenter.settings.pay_smz : null;
        if (!StringUtils.isRealName && !TextUtils.isEmpty(paySmz) && !TextUtils.equals(paySmz, "0")) {
            StringUtils.isPayAction = true;
            StringUtils.antiAddictionType = 3;
            XYLoginCenter.instance().AntiAddictionDialog(this, 7, 3, 0, 0, 0);
            return;
        }
        // The login's anti-addiction reply sets it, and a real-name verify made since updates it.
        int userType = StringUtils.antiAddictionLoginType;
        UserLimitInfo limitInfo = new UserLimitInfo();
        // Example: a stored type of 4 passes through unchanged, while 0 or 6 is sent as 2. Only
        // values from 3 to 5 are kept.
        limitInfo.userType = userType >= 3 && userType <= 5 ? userType : 2;
        PayLimitHelper.getInstance().handlePayResult(limitInfo, this);
    }

    /** The checks passed: the first call loads the discount, whose callback calls again to show the pay methods. */
    public static void showPayFrame() {
        // current is copied into a final local for the Runnable. It is null once the screen is
        // destroyed, so a late call does nothing.
        final XYPayDialogActivity activity = current;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the request, so when the callback calls showPayFrame
                // again it takes the show branch below.
                if (!activity.discountRequested) {
                    activity.discountRequested = true;
                    activity.showLoadingDialog(true);
                    activity.requestDiscount("", new DiscountLoadCallback(activity, new DiscountActivityTypeToken(activity)));
                    return;
                }
                // This is the second call: the loading dialog from the first call is closed and
                // the methods appear.
                activity.dismissLoading();
                activity.payFrame.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * showPayFrame passes an empty activityId. The money sent is originalPrice, which pay() sets
     * equal to payRmb.
     */
    void requestDiscount(String activityId, JsonCallback<XYCommonResp<DiscountPayData>> callback) {
        Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder("&activityId=" + activityId + "&money="
                + XYPayCenter.instance().originalPrice), XYPayCenter.HOST + "/sdkv3/pay/discount")).execute(callback);
    }

    void submitPay() {
        // The loading dialog stays up while XYPayCenter works. retry is false for this first
        // attempt at the chosen method.
        showLoadingDialog(true);
        XYPayCenter.instance().openPayChannel(this, wechatSelected ? "wechat" : "alipay", false);
    }

    void getPayStatus() {
        // Queries by XYPayCenter.orderId, which postPayRequest stores for the current order.
        Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder("&orderId=" + XYPayCenter.instance().orderId),
                XYPayCenter.HOST + "/sdkv3/pay/payStatus")).execute(new PaymentResultCallback(this, new OrderTypeToken(this)));
    }

    /** A paid order: the server counts the player's paid orders, and PayStatusReportCallback reports the purchase from the second. */
    void reportPaid() {
        // The order id and amount are read when the call is made and handed to the callback,
        // together with the application context.
        Soul.loopGet(StringUtils.AESencryption(this, new StringBuilder("&orderId=" + XYPayCenter.instance().orderId), XYPayCenter.HOST + "/sdkv3/pay/payReport"))
                .execute(new PayStatusReportCallback(new PayStatusTypeToken(), getApplicationContext(), XYPayCenter.instance().orderId, XYPayCenter.instance().payRmb));
    }

    void setNeedCheck(boolean needCheck) {
        needCheckOnResume = needCheck;
    }

    void showPaidConfirmDialog() {
        // Only one query dialog at a time; a second request while it is showing is ignored.
        if (selectDialog != null && selectDialog.isShowing()) {
            return;
        }
        // The dialog is not cancelable, so the back key does not dismiss it; only its own views
        // act.
        selectDialog = new AlertDialog.Builder(this).setCancelable(false).create();
        selectDialog.show();
        // Set after show, which installs the alert's own layout.
        selectDialog.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_pay_query_dialog"));
        // The three choices are: paid, a problem with the payment, and retry.
        selectDialog.findViewById(id("xyyou_pay_tv_query_paid")).setOnClickListener(new ActionClickListener(this));
        selectDialog.findViewById(id("xyyou_pay_tv_query_problem")).setOnClickListener(new SecondActionClickListener(this));
        selectDialog.findViewById(id("xyyou_pay_tv_query_retry")).setOnClickListener(new DelayedRetryClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the pay app or the web cashier: ask whether the payment went through.
        if (needCheckOnResume) {
            // The flag is cleared before the callback runs, so a later resume does not ask a
            // second time.
            needCheckOnResume = false;
            payCheckCallback.onResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout, so dismissLoading is not run for a destroyed screen.
        timeoutHandler.removeMessages(1);
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        if (current == this) {
            current = null;
        }
        if (StringUtils.payActivity == this) {
            StringUtils.payActivity = null;
        }
        super.onDestroy();
    }
}
