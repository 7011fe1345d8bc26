/*
 * A JSON callback for Soul requests. Its error path tries to parse the error body as an
 * XYCommonResp and toast its msg. If that fails, it toasts a generic network error and sends a
 * report request describing the failed call to the server. onSuccess does nothing here, so callers
 * override it. When the context is a BaseControlActivity, its loading dialog is dismissed at the
 * end of error handling.
 */
package com.xy.common.xysdk.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.ui.BaseControlActivity;
import com.ys.soul.Soul;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

public class XYJsonCallback<T> extends JsonCallback<T> {

    private Context context;
    private int req_server_code; //服务器接口状态
    private String url;
    private int req_result;
    /**
     * Set by the nested report callback once the report request completes, and reset at the start
     * of every onError.
     */
    Boolean isonError = false;

    public XYJsonCallback(TypeToken<T> token, Context context) {
        super(token);
        this.context = context;
    }


    @Override
    public void onSuccess(Response<T> response) {

    }


    @Override
    public void onError(Response<T> response) {
        super.onError(response);

        if (context != null) {
            try {
                Gson gson = new Gson();
                isonError = false;
                // Any failure here, such as a null body or text that is not an XYCommonResp, falls
                // through to the catch branch.
                XYCommonResp xyCommonResp = gson.fromJson(response.body().toString(), XYCommonResp.class);
                ToastUtils.show(context, xyCommonResp.msg, 2);

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    req_server_code = response.getRawResponse().code();
                    url = response.getRawResponse().request().url().toString();
                    String substring = url.substring(0, url.indexOf("?"));
                    String req_url = substring;
                    // Offsets are counted from the '?'. For ...?t=1234567890&o=abc, req_time is
                    // the ten characters 1234567890 and req_o is abc. A URL without '?' or with a
                    // shorter query throws here, and the inner catch skips the report.
                    String req_time = url.substring(substring.length() + 3, substring.length() + 13);
                    String req_o = url.substring(substring.length() + 16, url.length());

                    if (req_server_code == 200) {
                        // req_result is 1 only for HTTP status 200, and 0 for every other status.
                        req_result = 1;
                    } else {
                        req_result = 0;
                    }
                    String ANDERR_URL = "https://api.gamehub.example/xyapi/insdk/anderrlog?" +
                            "&req_url=" + req_url +
                            "&req_t=" + req_time +
                            "&req_o=" + req_o +
                            "&req_msg=网络异常，请检查网络连接" +
                            "&req_result=" + req_result +
                            "&req_server_code=" + req_server_code;

                    if (isonError) {
                        // Returning here also skips the toast and the loading-dialog dismissal
                        // below.
                        return;
                    }


                    // 上报错误日志，完成后标记外层回调
                    Soul.loopGet(ANDERR_URL)
                            .execute(new XYJsonCallback<String>(new TypeToken<String>() {
                            }, context) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Writes the outer callback's flag, not this anonymous
                                    // instance's own.
                                    XYJsonCallback.this.isonError = true;
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    XYJsonCallback.this.isonError = true;
                                }
                            });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                ToastUtils.show(context, "网络异常，请检查网络连接", 2);
            }

            if (context instanceof BaseControlActivity) {
                ((BaseControlActivity) context).dismissLoading();
            }
        }

    }

}
