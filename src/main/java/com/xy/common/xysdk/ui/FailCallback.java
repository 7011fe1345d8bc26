package com.xy.common.xysdk.ui;

import android.content.Context;

import com.xy.common.xysdk.ToastUtils;

/**
 * What ReadyEncrypt does with a refused reply: shows the server's message and ends the loading.
 */
class FailCallback {
    void onFail(Context context, String msg) {
        ToastUtils.show(context, msg, 2);
        if (context instanceof BaseControlActivity) {
            ((BaseControlActivity) context).dismissLoading();
        }
    }
}
