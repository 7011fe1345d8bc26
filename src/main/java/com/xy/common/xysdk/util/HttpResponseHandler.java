/*
 * Runs on the looper of the thread that built it and dispatches each Message by its what code to
 * httpUtils.mEctListener, passing along httpUtils.action. Code 3 shows a toast instead. Every
 * message, whatever its code, ends with releaseLoading.
 */
package com.xy.common.xysdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class HttpResponseHandler extends Handler {
    final XYHttpUtils httpUtils;

    HttpResponseHandler(XYHttpUtils httpUtils) {
        this.httpUtils = httpUtils;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String data = (String)msg.obj;
        switch(msg.what) {
            case 1:
                SdkLog.debug("xy", "data:" + data);
                ApiResponse hr = new ApiResponse();

                try {
                    JSONObject jsonObj = new JSONObject(data);
                    hr.setRet(jsonObj.getInt("ret"));
                    hr.setMsg(jsonObj.get("msg").toString());
                    hr.setData(jsonObj.get("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                this.httpUtils.mEctListener.onResult( this.httpUtils.action, hr);
                break;
            case 2:
                this.httpUtils.mEctListener.onStringResult( this.httpUtils.action, data);
                break;
            case 3:
                // Duration 0 is Toast.LENGTH_SHORT; an empty text falls back to the built-in
                // timeout message.
                Toast.makeText(AppContext.context,
                        StringUtils.isEmpty(msg.obj.toString()) ? "网络连接超时..." : msg.obj.toString(), 0).show();
        }

        ActivityDialogManager.releaseLoading();
    }
}
