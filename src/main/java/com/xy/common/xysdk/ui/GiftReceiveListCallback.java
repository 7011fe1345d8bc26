/*
 * Fills the received-gift tab. It decrypts the list of claimed gifts, stores it on the activity
 * and marks each entry with the copy label and the theme color. Unlike GiftListCallback, it keeps
 * the server's order and shows no toast when a success reply has no list. Every path sets a new
 * mode-1 adapter on the shared list view.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.Adapter.GiftReceiveAdapter;
import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.SdkLog;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class GiftReceiveListCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftReceiveListCallback(XYGiftActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            GiftReceiveListBean bean = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), GiftReceiveListBean.class);

            if (bean.giftList != null) {
                // The tip is only ever made visible here, so a tip from an earlier reply stays on
                // screen if this reply has none.
                if (!TextUtils.isEmpty(bean.cdk_tips)) {
                    activity.promptText.setVisibility(View.VISIBLE);
                    activity.promptText.setText(bean.cdk_tips);
                }
                // The activity keeps the bean's list itself, and the adapter below reads that same
                // list.
                activity.receivedGifts = bean.giftList;
                for (int i = 0; i < activity.receivedGifts.size(); i++) {
                    activity.receivedGifts.get(i).isRedemption = "复制";
                    activity.receivedGifts.get(i).btTextColor = XYTheme.mainColor;
                    activity.receivedGifts.get(i).btBackColor = XYTheme.mainColor;
                    // Each entry is logged after it is marked, so the log shows the final button
                    // text and colors.
                    SdkLog.logInfo(activity.receivedGifts.get(i).toString());
                }
            } else {
                // A success reply without a list clears the old entries silently, with no message.
                activity.receivedGifts.clear();
            }

        } else {
            activity.receivedGifts.clear();
            ToastUtils.show(activity, response.body().msg, 2);
        }

        // Both tabs set their adapter on the same list view, so this replaces the claimable list
        // that GiftListCallback set.
        GiftReceiveAdapter participationAdapter = new GiftReceiveAdapter(activity, activity.receivedGifts, 1);
        activity.listView.setAdapter(participationAdapter);
    }
}
