/*
 * Decrypts the post-login anti-addiction result, parses it into XY2AntiAddiction and stores it in
 * the shared static XYLoginCenter.antiAddiction, copying some fields into StringUtils statics that
 * other code reads. It then takes one of two paths. It either shows the anti-addiction dialog and
 * marks the session as not logged in, or it finishes login: a delayed success callback,
 * multi-login, a welcome toast, a pay-user lookup and an optional window. An unsuccessful response
 * or an error call leaves all of this state untouched.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.data.XY2AntiAddiction;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.SharedPreferencesUtil;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AntiAddictionCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYLoginCenter loginCenter;
    final Context context;
    final String nickname;

    /**
     * The first context goes to the base callback. The second is kept and used for the broadcast
     * and the follow-up requests.
     */
    AntiAddictionCallback(XYLoginCenter loginCenter, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context, Context context1, String nickname) {
        super(type, context);
        this.loginCenter = loginCenter;
        this.context = context1;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> paramResponse) {

        XYCommonResp resp = paramResponse.body();

        if (paramResponse.body().isSuccess()) {
            // resp is a raw XYCommonResp, so result must be cast to reach the data and key fields
            // that AESdecrypt takes.
            String s = StringUtils.AESdecrypt(((EncryptedPayload) resp.result).data, ((EncryptedPayload) resp.result).key);
            // Gson returns null when given a null string, which is why the field reads below sit
            // behind null checks.
            XYLoginCenter.antiAddiction = new Gson().fromJson(s, XY2AntiAddiction.class);
            Intent intent = new Intent("activity_control");
            intent.putExtra("close_all", 3);
            // The broadcast goes out before the null check, so it is sent even when parsing gave
            // no object.
            context.sendBroadcast(intent);
            if (XYLoginCenter.antiAddiction != null) {
                StringUtils.unsmz_limit_login = XYLoginCenter.antiAddiction.unsmz_limit_login;
                StringUtils.antiAddictionLoginType = XYLoginCenter.antiAddiction.usertype;
            }
            // getuserstatus runs whether or not an anti-addiction object was parsed.
            loginCenter.getuserstatus(context);
            if (XYLoginCenter.antiAddiction != null) {
                // Tourist path: all three conditions must hold. For example, usertype 1,
                // onlineTimeMi 30 and unsmz_limit_login 1 stores "30" in touristsTime.
                if (XYLoginCenter.antiAddiction.usertype == 1 && XYLoginCenter.antiAddiction.onlineTimeMi >= 0 && XYLoginCenter.antiAddiction.unsmz_limit_login != 0) {
                    StringUtils.touristsTime = XYLoginCenter.antiAddiction.onlineTimeMi + "";
                    if (loginCenter.touristView != null && loginCenter.touristView.getVisibility() == View.VISIBLE) {
                        // Returning here skips the dialog, the login completion and the
                        // isFirstLogin write while the tourist view is already on screen.
                        return;
                    }
                    loginCenter.touristsToast(StringUtils.gameActivity);
                }
                // 防沉迷弹窗流程 ---------------------------
                if (XYLoginCenter.antiAddiction.spec_limit == 1 || XYLoginCenter.antiAddiction.accum_limit == 1) {
                    //防沉迷限制触发且整个登录流程还没回调
                    XYLoginCenter.instance().AntiAddictionDialog(StringUtils.gameActivity, XYLoginCenter.antiAddiction.usertype, 2, XYLoginCenter.antiAddiction.spec_limit, XYLoginCenter.antiAddiction.accum_limit, XYLoginCenter.antiAddiction.unsmz_limit_login);
                    // Marks the session state as 2, the same type value handed to the dialog. The
                    // other callbacks set 0 and 4.
                    StringUtils.antiAddictionType = 2;
                    //是否触发了防沉迷限制登陆触发条件
                    if ((XYLoginCenter.antiAddiction.usertype == 1 && XYLoginCenter.antiAddiction.unsmz_limit_login == 1)) {// 未实名认证，是否触发了防沉迷限制登陆条件
                        // Only usertype 1 together with unsmz_limit_login exactly 1 gives true. A
                        // limit value of 2 gives false.
                        StringUtils.islimit_loginone = true;
                    } else {
                        StringUtils.islimit_loginone = false;
                    }
                    StringUtils.isLogined = false;
                } else {
                    if (XYLoginCenter.callback != null) {
                        // The no-argument Handler uses the calling thread's looper. The callback
                        // fires 500 ms later and reads the user at that moment.
                        new Handler().postDelayed(new LoginSuccessNotifier(this), 500);
                    }
                    // currentUser is preferred over XYSdkPresenter.userInfo here and in the
                    // pay-user lookup below.
                    loginCenter.loginMultiple(context, XYLoginCenter.currentUser != null ? XYLoginCenter.currentUser : XYSdkPresenter.userInfo);
                    try {
                        ToastUtils.showToast(StringUtils.gameActivity, nickname + "，欢迎登录！");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    XYLoginCenter.getPayUser(context, XYLoginCenter.currentUser != null ? XYLoginCenter.currentUser.id : XYSdkPresenter.userInfo.id, XYLoginCenter.currentUser != null ? XYLoginCenter.currentUser.from : XYSdkPresenter.userInfo.from);
                    // needsLogin is cleared only on this completed-login branch, never on the
                    // dialog branch.
                    XYLoginCenter.needsLogin = false;
                    if (StringUtils.isLoginShowWindow) {
                        XYLoginCenter.isShowWindow(StringUtils.gameActivity, "2");
                    }
                }
                // Reached by both the dialog branch and the success branch, but not after the
                // early tourist return.
                SharedPreferencesUtil.setParam(context, "isFirstLogin", false);// 是否首次登录
            }
        }
    }

    /**
     * Errors are ignored, so antiAddiction keeps its previous value.
     */
    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
    }
}
