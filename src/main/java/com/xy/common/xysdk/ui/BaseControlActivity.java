/*
 * Base class for SDK screens. onCreate hides the navigation bar, creates a non-cancelable loading
 * dialog and registers an ActivityControlReceiver, so a control broadcast can close this screen;
 * onDestroy dismisses the dialog and unregisters the receiver. It also hides the keyboard on taps
 * outside a focused EditText and pins resource configuration to defaults. It sends encrypted
 * account requests (status check, code verification, mobile code) whose replies go to callback
 * classes that are given this activity.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.xy.common.xysdk.Interface.XY2CodeCallback;
import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.ResourceHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.ToastUtils;
import com.ys.soul.Soul;

public class BaseControlActivity extends Activity {

    /**
     * Name of the int extra that ActivityControlReceiver reads to choose its action.
     */
    public static final String CONTROL_CLOSE_ALL = "close_all";

    private ActivityControlReceiver controlReceiver;
    /**
     * Static, so it holds the value set by the most recently created screen: 26 for
     * XYForgetPWActivity and 42 for every other screen.
     */
    public static float cvEditWidth = 42f;

    protected AlertDialog dialog;
    /**
     * Sent as isregister by codeverify. It stays empty unless the showCode overload taking
     * isRegister has set it.
     */
    String isRegister = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(

                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        controlReceiver = new ActivityControlReceiver(this);
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        IntentFilter filter = new IntentFilter("activity_control");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later a receiver must declare its export state, and not exported
            // limits it to broadcasts from this app.
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, filter);
        }
        if (this instanceof XYForgetPWActivity) {
            cvEditWidth = 26f;
        } else {
            cvEditWidth = 42f;
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        dismissLoading();
        // Matches the registration in onCreate, so the receiver does not outlive this activity.
        unregisterReceiver(controlReceiver);

    }

    public void initDatas(){

    }

    public void setListeners(){

    }
    public void showCode(int bdtype,int codeTpye,String phone, XY2LoginCallBack xy2LoginCallBack){
        // Stores the login callback globally in StringUtils and wraps this activity in a
        // LoginCodeCallback before dispatching.
        StringUtils.loginCallBack = xy2LoginCallBack;
        XY2CodeCallback xy2CodeCallback =new LoginCodeCallback(this);
        showCode(bdtype, codeTpye, phone, xy2CodeCallback);
    }
    public void showCode(int bdtype,String isRegister,int codeTpye, String bindPhoneUI, XY2LoginCallBack xy2LoginCallBack) {
        this.isRegister = isRegister;
        StringUtils.loginCallBack = xy2LoginCallBack;
        // Unlike the overload above, this one records isRegister and wraps the activity in a
        // BaseControlCodeCallback.
        XY2CodeCallback xy2CodeCallback = new BaseControlCodeCallback(this);
        showCode(bdtype, codeTpye, bindPhoneUI, xy2CodeCallback);
    }

    public void showCode(int bdtype,int codeTpye, String bindPhoneUI,  XY2CodeCallback xy2CodeCallback) {
        StringUtils.codeCallback = xy2CodeCallback;
        // bdtype 1 only runs the double-click check and starts nothing. Values 2 and 3 both run
        // the same status check, whose request does not include bdtype. Value 4 requests a dynamic
        // code, and any other value does nothing after the code callback is stored.
        switch (bdtype) {
            case 1:
                if (isFastClick()) {
                    return;
                }
                break;
            case 2:
                checkUserStatus(bdtype);
                break;
            case 3:
                checkUserStatus(bdtype);
                break;
            case 4:
                XYLoginCenter.instance().getDynamic(this);
                break;
        }
    }

    private static long lastClickTime;

    /**
     * lastClickTime is static and shared by all screens, and every call updates it, even when the
     * call returns true. With calls at 5000, 5400 and 6600 ms, the gaps are 400 (true) and 1200
     * (false). The first call ever compares against 0 and returns false, as does a gap of 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (0 < timeD && timeD < 1000) {
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // Only the down event is checked, and the event is always passed on, so taps still
            // reach the views.
            if (isOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on the edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focus never hides the keyboard.
        return false;
    }

    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showLoadingDialog() {
        try {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
            // The layout is set after show because AlertDialog installs its own content on first
            // show, which would replace a layout set earlier.
            dialog.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as above, but the caller chooses whether back press and outside taps close the dialog.
     */
    protected void showLoadingDialog(boolean isCancel) {
        try {
            dialog.setCancelable(isCancel);
            dialog.setCanceledOnTouchOutside(isCancel);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
            dialog.setContentView(ResourceHelper.lookupResId(this, "layout", "xyyou_dialog"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by XYJsonCallback after an error and from onDestroy. Any exception is printed and
     * swallowed.
     */
    public void dismissLoading() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void codeverify(int codeType, String verifyToken, String verifyId, XY2CodeCallback xy2CodeCallback) {
        // Needs XYSdkPresenter.userInfo to be set. The reply goes to BindPhoneCallback along with
        // the code type and verifyId.
        StringBuilder params = new StringBuilder()
                .append("verifyId=" + verifyId)
                .append("&verifyToken=" + verifyToken)
                .append("&uid=" + XYSdkPresenter.userInfo.id)
                .append("&token=" + XYSdkPresenter.userInfo.token)
                .append("&type=" + codeType)
                .append("&isregister=" + isRegister);
        // AESencryption turns the parameters and endpoint into the string that loopGet fetches.
        String encode  = StringUtils.AESencryption(this, params, "https://api.gamehub.example/sdkv3/account/security");
        Soul.loopGet(encode)
                .execute(new BindPhoneCallback(this, new BaseControlRespTypeToken(this), this,xy2CodeCallback,codeType,verifyId));
    }
    private void checkUserStatus(int bdType) {
        // Without a logged-in user, the check is skipped silently and no callback runs.
        if (XYSdkPresenter.userInfo == null){
            return;
        }
        StringBuilder params = new StringBuilder()
                .append("bd_vid=" + StringUtils.bdVid)
                .append("&design_id=" + StringUtils.desginId)
                .append("&token=" + XYSdkPresenter.userInfo.token)
                .append("&uid=" + XYSdkPresenter.userInfo.id);
       String encode = StringUtils.AESencryption(this, params, "https://api.gamehub.example/sdkv3/profile/getUserStatus");
        // RealNameCheckCallback handles the reply.
        Soul.loopGet(encode)
                .execute(new RealNameCheckCallback(this, new BaseControlResponseToken(this), this));
    }
    protected void sendMobileCode(String mobile,String phone,int type,String verifyId,String etCvCode,String uid,String token ,XY2CodeCallback xy2CodeCallback) {
        // etCvCode is sent as verifyToken. BindPhoneCallback4 receives the same values so it can
        // act on the reply.
        StringBuilder params = new StringBuilder()
                .append("account=" + mobile)
                .append("&mobile=" + phone)
                .append("&verifyToken=" + etCvCode)
                .append("&uid=" + uid)
                .append("&token=" + token)
                .append("&verifyId=" + verifyId)
                .append("&type=" + type);
        String encode  = StringUtils.AESencryption(this, params, "https://api.gamehub.example/sdkv3/account/sendMobileCode");
        Soul.loopGet(encode)
                .execute(new BindPhoneCallback4(this, new BaseControlTypeToken(this), this, mobile,phone, type,uid,token,xy2CodeCallback,verifyId));
    }
    @Override
    public Resources getResources() {
        // 始终使用默认配置（如字体缩放）
        Resources resources = super.getResources();
        // A fresh default Configuration is applied on every call, so system settings such as font
        // scale do not change SDK layouts.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
