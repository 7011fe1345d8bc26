/*
 * Handles the reply to a guest login request. On success it decrypts the payload, copies the guest
 * name and password into the shared XYAccount, saves it, records the registration flag and shows
 * the form on the dialog if one was given. Failures put the dialog in mode 4 and show the form.
 * Each path counts down the center's loginLatch once, so a waiting thread resumes whatever the
 * outcome.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.Guest;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.ToastUtils;

import java.util.Iterator;

import rx.Subscriber;

class LoginSubscriber extends Subscriber {
    final XYLoginCenter center;
    final XYAccount account;
    final Context context;
    final XYLoginDialogActivity activity;
    LoginSubscriber(XYLoginCenter center, XYAccount account, Context context, XYLoginDialogActivity activity) {
        this.center = center;
        this.account = account;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        // A decrypt failure calls this and then returns before the countdown at the end of
        // handleLogin, so the latch still drops only once.
        if(this.center.loginLatch != null) {
            this.center.loginLatch.countDown();
        }

        if(this.activity != null) {
            // Same recovery as a non-success reply: mode 4, spinner hidden, form shown, plus a
            // network-error toast.
            this.activity.loginType = 4;
            this.activity.checkUserStatus(this.activity.loginType);
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.loginDialogLayout.setVisibility(View.VISIBLE);
            ToastUtils.showNetworkError(this.activity);
        }

    }

    @Override
    public void onNext(Object entity) {
        this.handleLogin((XYCommonResp<EncryptedPayload>)entity);
    }

    public void handleLogin(XYCommonResp<EncryptedPayload> resp) {
        if(resp.isSuccess()) {
            EncryptedPayload result = resp.result;
            String json = null;

            try {
                // result.data is decrypted with result.key, and the JSON is parsed as Guest.
                json = CryptoUtils.decrypt(result.data, "YOUR_RESPONSE_KEY", result.key);
            } catch (Exception e) {
                e.printStackTrace();
                this.onError(e);
                return;
            }

            Guest guest = (new Gson()).fromJson(json, Guest.class);
            // The passed-in XYAccount is changed in place, so the caller's object and
            // cachedAccount below see the guest credentials.
            this.account.account = guest.guestName;
            this.account.password = guest.guestPass;
            boolean found = false;
            Iterator iterator = this.center.accountList.iterator();

            // looks for the guest account among the saved accounts
            while(true) {
                if(iterator.hasNext()) {
                    XYAccount saved = (XYAccount)iterator.next();
                    if(!TextUtils.equals(saved.account, this.account.account)) {
                        continue;
                    }

                    found = true;
                }

                // Only a registered guest not already saved is appended, and then the whole list
                // is persisted; an unregistered guest is still saved as the last account below.
                if(!found && guest.isReg()) {
                    this.center.accountList.add(this.account);
                    PreferenceUtils.setAccountList(this.context, this.center.accountList);
                }

                this.center.saveLastAccount(this.context, this.account);
                // reg is 1 for a registered guest and 0 otherwise, and the same value becomes both
                // the stored login config and the dialog's loginType.
                int reg = guest.isReg() ? 1 : 0;

                PreferenceUtils.setLoginConfig(this.context, reg);
                if(this.activity != null) {
                    this.activity.cachedAccount = this.account;
                    this.activity.loginType = reg;
                    this.activity.checkUserStatus(this.activity.loginType);
                    // Hide the spinner, show the form.
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.loginDialogLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        } else if(this.activity != null) {
            this.activity.loginType = 4;
            this.activity.checkUserStatus(this.activity.loginType);
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.loginDialogLayout.setVisibility(View.VISIBLE);
        }

        if(this.center.loginLatch != null) {
            this.center.loginLatch.countDown();
        }

    }

    @Override
    public void onCompleted() {
    }
}
