/*
 * Checks the account before a gift is claimed. The decrypted account data must show a bound phone,
 * and only then is the stored gift passed to the activity's receiveGift. Otherwise the user is
 * asked to bind a phone first.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class GiftClaimCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;
    final GiftBean.Gift gift;

    GiftClaimCallback(XYGiftActivity activity, TypeToken token, Context context, GiftBean.Gift gift) {
        super(token, context);
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp body = response.body();
        // A failed reply is ignored here: there is no toast and no claim.
        if (response.body().isSuccess()) {
            XY2AccountManagement bean = (new Gson()).fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XY2AccountManagement.class);
            // Both an empty and a null bindPhone count as unbound. TextUtils.equals treats two
            // nulls as equal, so a null value fails the second test.
            if (!TextUtils.equals(bean.bindPhone, "") && !TextUtils.equals(bean.bindPhone, (String) null)) {
                activity.receiveGift(gift);
            } else {
                ToastUtils.show(activity.context, "绑定手机后才能领取本礼包哦~", 1);
            }
        }
    }
}
