/*
 * Handles the loop-query response. When errNo is anything other than "0" and the parent's
 * userInfo.isUC() is true, it calls UcReport.registerByMobile. Exceptions are printed.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.UcReport;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class LoopQueryCallback extends JsonCallback<XYCommonResp> {

    final LoopQueryRunnable parent;

    LoopQueryCallback(LoopQueryRunnable parent, TypeToken<XYCommonResp> type) {
        super(type);

        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<XYCommonResp> paramResponse) {
        try {
            // A null body throws here and is caught below, so no registration call is made.
            if (!TextUtils.equals("0", paramResponse.body().errNo)) {
                if (parent.userInfo.isUC()) {
                    UcReport.registerByMobile();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
