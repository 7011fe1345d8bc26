/*
 * Completes a phone login after its check. On success it reports a register or a login according
 * to the shared user info, sends a phone-login success event with the user id, and then tells the
 * login center of success. On failure the activity goes back a page.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.Interface.XY2LoginCallBack;
import com.xy.common.xysdk.XYSdkPresenter;
import com.xy.common.xysdk.util.StringUtils;

class PhoneLoginCallback3 implements XY2LoginCallBack {
    final PhoneLoginCallback2 parent;
    PhoneLoginCallback3(PhoneLoginCallback2 parent) { this.parent = parent; }

    public void success(String type) {
        if (XYSdkPresenter.userInfo.isRegistered())
            XYLoginCenter.instance().reportRegister(parent.activity, XYSdkPresenter.userInfo, "register");
        else
            XYLoginCenter.instance().reportLogin(parent.activity, XYSdkPresenter.userInfo);

        // 上传点击按钮数据
        StringUtils.openisclick(parent.activity, "1", XYSdkPresenter.userInfo.id, "PhoneLoginSuc", "1");
        // Success is signalled last, after both reports have been sent.
        XYLoginCenter.instance().onLoginSuccess(parent.activity, XYSdkPresenter.userInfo);
    }

    public void fail() {
        parent.activity.goBack();
    }
}
