/*
 * Handles the reply to the generated account request from RegAccountClickListener. It logs an
 * "AccountRefresh" click for every reply, then decrypts and parses a successful result as an
 * XY2BindPhone. The credentials are then filled in directly when the status is "0", or after a
 * code check handled by RegAccountCodeCallback. A failed result only shows the server message and
 * leaves the fields as they are.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

    class RegAccountCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
        final RegAccountClickListener outer;

        RegAccountCallback(RegAccountClickListener outer, TypeToken typeToken, Context context) {
            super(typeToken, context);
            this.outer = outer;
        }

        @Override
        public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
            // Loading is closed before anything else, so it closes on both branches.
            outer.activity.dismissLoading();
            // The click is logged with an empty user id, before the result is checked.
            StringUtils.openisclick(outer.activity, "1", "", "AccountRefresh", "1");
            XYCommonResp xyCommonResp = response.body();
            if (response.body().isSuccess()) {
                // The data is decrypted with the key sent in the same payload.
                String json = StringUtils.AESdecrypt(((EncryptedPayload) xyCommonResp.result).data, ((EncryptedPayload) xyCommonResp.result).key);

                XY2BindPhone bindPhone;
                bindPhone = new Gson().fromJson(json, XY2BindPhone.class);
                // Any status other than "0" starts a code check whose type is that status as a
                // number; for example, "3" gives 3.
                if (!TextUtils.equals(bindPhone.status, "0")) {
                    outer.activity.showCode(Integer.parseInt(bindPhone.status),
                            0,
                            bindPhone.verifyId,
                            new RegAccountCodeCallback(this, bindPhone));
                } else {
                    // With status "0" the generated account and password are written into the
                    // fields at once.
                    ToastUtils.showToast(outer.activity, "已随机生成试玩账号，可手动修改。");
                    outer.activity.accountEdit.setText(bindPhone.account);
                    outer.activity.passwordEdit.setText(bindPhone.password);
                }
            } else {
                // On a failed result the server message is shown with 2 passed through, and the
                // fields are left unchanged.
                ToastUtils.show(outer.activity, response.body().msg, 2);
            }
        }
    }
