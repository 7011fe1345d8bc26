/*
 * A TypeToken subclass that carries XYCommonResp<EncryptedPayload> to Gson for the forgot-password
 * code check; the held listener is not read.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ForgetPwResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {

   final ForgetPwVerifyClickListener parent;

   ForgetPwResponseType(ForgetPwVerifyClickListener listener) {
      parent = listener;
   }
}
