/*
 * Submits the SMS code for a risk-control check. It picks the phone key and requires both the key
 * and a code, then sends mobile, code, type, account and plat to riskMobileHandle, encrypted
 * through StringUtils.AESencryption. RiskMobileCallback handles the reply.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.RiskControlManager;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

class RiskMobileVerifyClickListener implements View.OnClickListener {

    final XYLoginThemeActivity activity;

    RiskMobileVerifyClickListener(XYLoginThemeActivity xYLoginThemeActivity) {
        this.activity = xYLoginThemeActivity;
    }

    public void onClick(View view) {
        String riskKey;
        if (!BaseControlActivity.isFastClick()) {
            // For mobile type "3" the key comes from RiskControlManager; for other types it is the
            // riskToken stored by PhoneSubmitClickListener2, and while that is still empty the
            // toast below stops the request.
            if (TextUtils.equals("3", RiskControlManager.getInstance().getMobileType())) {
                riskKey = RiskControlManager.getInstance().getRiskKey();
            } else {
                riskKey = this.activity.riskToken;
            }
            if (TextUtils.isEmpty(riskKey)) {
                Toast.makeText(this.activity, "验证失败，请重新再试", Toast.LENGTH_SHORT).show();
                return;
            }
            String codeText = this.activity.codeView.getCodeText();
            if (TextUtils.isEmpty(codeText)) {
                ToastUtils.show(this.activity, "请输入短信验证码", 2);
                return;
            }
            this.activity.showLoadingDialog();
            StringBuilder sb = new StringBuilder();
            sb.append("&mobile=" + riskKey);
            sb.append("&code=" + codeText);
            // Type and account come from RiskControlManager rather than from the form fields.
            sb.append("&type=" + RiskControlManager.getInstance().getMobileType());
            sb.append("&account=" + RiskControlManager.getInstance().getAccount());
            sb.append("&plat=" + XYSdkPresenter.settings.risk_control_plat);
            Soul.loopGet(StringUtils.AESencryption(this.activity, sb, "https://www.gamesdk.example/sdkv3/account/riskMobileHandle")).execute(new RiskMobileCallback(this, new RiskResponseType(this), this.activity));
        }
    }
}
