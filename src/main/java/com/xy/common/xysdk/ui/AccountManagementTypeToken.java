/*
 * Gson type token capturing XYCommonResp<EncryptedPayload>, the generic response type that the
 * account-management JSON callback takes.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AccountManagementTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;
    AccountManagementTypeToken(XYAccountManagementActivity accountManagementActivity) {
        this.activity = accountManagementActivity;
    }
}
