/*
 * Handles the reply to an account and password request. On success it decrypts the user info,
 * saves the credentials as both a stored and the last account, reports the login to the center,
 * records login config 2 and closes the activity with RESULT_OK. On failure or error the user gets
 * a toast. If the dialog had loginInProgress set, the flag is reset and the dialog returns to its
 * loginType mode.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.ToastUtils;

import rx.Subscriber;

class RegisterSubscriber extends Subscriber {
    final XYLoginCenter center;
    final Activity activity;
    final Context context;
    final String account;
    final String password;
    RegisterSubscriber(XYLoginCenter center, Activity activity, Context context, String account, String password) {
        this.center = center;
        this.activity = activity;
        this.context = context;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(Throwable throwable) {
        // Only an XYLoginDialogActivity has the button, spinner and mode fields; other activities
        // get just the toast.
        if(this.activity instanceof XYLoginDialogActivity) {
            XYLoginDialogActivity dialog = (XYLoginDialogActivity)this.activity;
            dialog.actionButton.setEnabled(true);
            dialog.loadingLayout.setVisibility(View.GONE);
            // Checking and then clearing the flag restores the dialog's mode at most once until
            // the flag is set again.
            if(dialog.loginInProgress) {
                dialog.loginInProgress = false;
                dialog.checkUserStatus(dialog.loginType);
            }
        }

        if(this.activity != null) {
            ToastUtils.showNetworkError(this.activity);
        }

    }

    @Override
    public void onNext(Object entity) {
        this.handleRegister((XYCommonResp<EncryptedPayload>)entity);
    }

    public void handleRegister(XYCommonResp<EncryptedPayload> resp) {
        XYLoginDialogActivity dialog = null;
        // The button and spinner are reset before the result is examined, so every reply, success
        // or not, unlocks the dialog.
        if(this.activity instanceof XYLoginDialogActivity) {
            dialog = (XYLoginDialogActivity)this.activity;
            dialog.actionButton.setEnabled(true);
            dialog.loadingLayout.setVisibility(View.GONE);
        }

        if(resp.isSuccess()) {
            EncryptedPayload result = resp.result;
            String json = null;

            try {
                // result.data is decrypted with result.key, and the JSON is parsed as XYUserInfo.
                json = CryptoUtils.decrypt(result.data, "YOUR_RESPONSE_KEY", result.key);
            } catch (Exception e) {
                e.printStackTrace();
                // onError repeats the unlock and shows the network-error toast; returning here
                // skips all the save steps.
                this.onError(e);
                return;
            }

            XYUserInfo userInfo = (new Gson()).fromJson(json, XYUserInfo.class);
            this.center.saveAccount(this.context, new XYAccount(this.account, this.password));
            this.center.onLoginSuccess(this.context, userInfo);
            PreferenceUtils.setLoginConfig(this.context, 2);
            this.center.saveLastAccount(this.context, new XYAccount(this.account, this.password));
            if(this.activity != null) {
                // -1 is Activity.RESULT_OK, telling the caller the login finished.
                this.activity.setResult(-1);
                this.activity.finish();
            }
        } else {
            if(this.activity != null) {
                // resp.msg, the server's message, is shown as given.
                Toast.makeText(this.activity, resp.msg, Toast.LENGTH_LONG).show();
            }

            if(dialog != null && dialog.loginInProgress) {
                dialog.loginInProgress = false;
                dialog.checkUserStatus(dialog.loginType);
            }
        }

    }

    @Override
    public void onCompleted() {
    }
}
