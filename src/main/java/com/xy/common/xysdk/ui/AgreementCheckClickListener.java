/*
 * Gates the carrier authorization page. A click on the view tagged "0" proceeds only when the
 * agreement checkbox is ticked; otherwise a tip asks the user to tick it first.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import cn.com.chinatelecom.account.sdk.inter.OnViewClickListener;
import cn.com.chinatelecom.account.sdk.inter.UiHandler;

import com.xy.common.xysdk.ToastUtils;

/**
 * 授权页点击监听，需先勾选协议才继续
 */
class AgreementCheckClickListener implements OnViewClickListener {
    final OneClickLoginManager authHelper;
    final int checkBoxId;
    final Context context;

    AgreementCheckClickListener(OneClickLoginManager authHelper, int checkBoxId, Context context) {
        this.authHelper = authHelper;
        this.checkBoxId = checkBoxId;
        this.context = context;
    }

    @Override
    public void onClick(View view, UiHandler uiHandler) {
        // Every clicked view must carry a numeric string tag, since Integer.parseInt throws on
        // anything else. Tags other than 0 are ignored.
        int id = Integer.parseInt((String) view.getTag());
        switch (id) {
            case 0:
                if (((CheckBox) uiHandler.findViewById(checkBoxId)).isChecked()) {
                    uiHandler.continueExecution();
                } else {
                    ToastUtils.showTip(context, "请先勾选协议");
                }
                break;
            default:
                break;
        }
    }
}
