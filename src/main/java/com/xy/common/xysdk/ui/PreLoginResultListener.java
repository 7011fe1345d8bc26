/*
 * Handles the carrier pre-login reply. It parses the JSON, stores the accessCode and sets the
 * shared one-click flags, then always releases the login center's init latch.
 */
package com.xy.common.xysdk.ui;

import android.util.Log;

import cn.com.chinatelecom.account.sdk.ResultListener;

import com.xy.common.xysdk.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PreLoginResultListener implements ResultListener {
   final OneClickLoginManager manager;

   PreLoginResultListener(OneClickLoginManager manager) {
      this.manager = manager;
   }

   @Override
   public void onResult(String result) {
      try {
         JSONObject response = new JSONObject(result);
         int code = response.getInt("result");
         // A result of 0 means success. Any other code is logged together with its message and
         // disables one-click login.
         if(code == 0) {
            // The flag is set before the data is parsed. If any required field is missing, the
            // JSONException handler below sets it back to false.
            StringUtils.isOneClickLogin = true;
            JSONObject data = new JSONObject(response.getString("data"));
            // required fields; a missing one fails the pre-login
            data.getString("operatorType");
            data.getInt("expiredTime");
            this.manager.accessCode = data.getString("accessCode");
            StringUtils.isHideLogin = false;
            Log.e("tysdk", "success");
         } else {
            String message = response.getString("msg");
            Log.e("tysdk", "code:" + code + "||msg:" + message);
            StringUtils.isOneClickLogin = false;
         }
      } catch (JSONException e) {
         StringUtils.isOneClickLogin = false;
         e.printStackTrace();
      }

      // Runs after success, failure and JSON errors alike, so a waiter on the latch is released
      // once per pre-login.
      this.manager.releaseInitLatch();
   }
}
