/*
 * Fills the claimable gift tab from the server. It decrypts the gift bean and stores its list on
 * the activity. It marks every gift with the claim label and the theme color, then moves
 * phone-only gifts to the front. Failures clear the list, and every path ends by building a new
 * adapter from activity.gifts.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.Adapter.GiftBagAdapter;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GiftListCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftListCallback(XYGiftActivity activity, TypeToken token, Context context) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            GiftBean bean = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), GiftBean.class);
            List<GiftBean.Gift> list = new ArrayList<>();
            if (bean.giftList != null) {
                // The tip line is only made visible here and is never hidden, so a tip from an
                // earlier reply stays on screen.
                if (!TextUtils.isEmpty(bean.cdk_tips)) {
                    activity.promptText.setVisibility(View.VISIBLE);
                    activity.promptText.setText(bean.cdk_tips);
                }

                // The activity now holds the bean's own list object, so the changes below apply to
                // the list the adapter shows.
                activity.gifts = bean.giftList;
                for (int i = 0; i < activity.gifts.size(); i++) {
                    activity.gifts.get(i).isRedemption = "领取";
                    activity.gifts.get(i).btTextColor = XYTheme.mainColor;
                    activity.gifts.get(i).btBackColor = XYTheme.mainColor;
                    // Gifts with isMobileCdk equal to 1 are collected for the reordering below.
                    if (activity.gifts.get(i).isMobileCdk == 1) {
                        list.add(activity.gifts.get(i));
                    }
                }
                // Removing and re-adding moves those gifts to the end, and the reverse then puts
                // them first. For example, [A(m), B, C(m), D] becomes [B, D, A, C] and then [C, A,
                // D, B].
                if (activity.gifts.containsAll(list)) {
                    activity.gifts.removeAll(list);
                    activity.gifts.addAll(list);
                }
                Collections.reverse(activity.gifts);
            } else {
                // A success reply with no list still shows the server message and clears the old
                // gifts.
                ToastUtils.show(activity, response.body().msg, 2);
                activity.gifts.clear();
            }
        } else {
            activity.gifts.clear();
            ToastUtils.show(activity, response.body().msg, 2);
        }

        // The adapter is built in mode 0 for this list; the received-gift list uses mode 1 on the
        // same list view.
        GiftBagAdapter participationAdapter = new GiftBagAdapter(activity, activity.gifts, 0);
        activity.listView.setAdapter(participationAdapter);
    }
}
