/*
 * Lazily created singleton that decides how payment continues after a user-limit check. userType 2
 * opens the pay screen directly, types 3 to 5 go through the minor-payment limit check, and any
 * other type does nothing.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;

import com.xy.common.xysdk.UserLimitInfo;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

public class PayLimitHelper {
    private static PayLimitHelper instance;

    private PayLimitHelper() {
    }

    public static PayLimitHelper getInstance() {
        if (instance == null)
            instance = new PayLimitHelper();
        return instance;
    }

    public void handlePayResult(UserLimitInfo limitInfo, Context context) {
        switch (limitInfo.userType) {
            case 2:
                XYPayDialogActivity.showPayFrame();// 弹出支付界面
                return;
            case 3:
            case 4:
            case 5:
                checkPayLimit(context);
                break;
        }
    }

    private void checkPayLimit(Context context) {// 检查充值是否有限制
        // The limit screen appears only when settings exist, nonage_limit_pay is "1" and
        // StringUtils.agestatus is "1"; otherwise the pay screen opens. agestatus must not be
        // null, and context must be an Activity for the cast.
        if (XYSdkPresenter.settings != null && XYSdkPresenter.settings.nonage_limit_pay != null && XYSdkPresenter.settings.nonage_limit_pay.equals("1") && StringUtils.agestatus.equals("1")) {
            StringUtils.userPayLimitInfo((Activity) context);
        } else {
            XYPayDialogActivity.showPayFrame();// 弹出支付界面
        }
    }
}
