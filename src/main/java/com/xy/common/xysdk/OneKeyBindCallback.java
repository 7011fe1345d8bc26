/*
 * Handles a response whose result is an EncryptedPayload. On success it decrypts the data with the
 * key sent in the same result and parses an XY2BindPhone. If both the one-key username and
 * password are non-empty, it stores them in StringUtils, and it saves them as an account when no
 * account is stored yet. Both the success and the error path count down XYLoginCenter's
 * initCountDownLatch once, so the latch advances whichever way the call ends.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountStore;
import com.ys.soul.model.Response;

import java.util.List;

final class OneKeyBindCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final Activity activity;

    OneKeyBindCallback(TypeToken token, Context context, Activity activity) {
        super(token, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> data = response.body();
        // A non-success body skips straight to the latch countdown.
        if(response.body().isSuccess()){
            String jsonStirng=StringUtils.AESdecrypt(data.result.data,data.result.key);
            Gson gson=new Gson();
            XY2BindPhone bindPhone= gson.fromJson(jsonStirng,XY2BindPhone.class);
            // A null parse result or an empty username or password leaves StringUtils and the
            // account store untouched.
            if(bindPhone!=null&&!TextUtils.isEmpty(bindPhone.onekeyusername)&&!TextUtils.isEmpty(bindPhone.onekeypassword)){

                StringUtils.onekeyusername=bindPhone.onekeyusername;
                StringUtils.onekeypassword=bindPhone.onekeypassword;
                List<OneKeyAccount> accountList = new AccountStore(activity).listAccounts();
                // An account is saved only when the store is empty or returns null, so an existing
                // list is not added to. The new entry gets the current time and login type "0".
                if(accountList==null||accountList.size()<=0){
                    AccountStore accountStore;
                    accountStore=new AccountStore(activity);
                    accountStore.saveAccount(new OneKeyAccount(bindPhone.onekeyusername,bindPhone.onekeypassword,System.currentTimeMillis(),"","","0"));
                }

            }
        }
        XYLoginCenter.instance().initCountDownLatch.countDown();

    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // The base error handling runs before the latch is counted down.
        super.onError(response);
        XYLoginCenter.instance().initCountDownLatch.countDown();

    }
}
