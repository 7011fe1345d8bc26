package com.xy.common.xysdk.util;

/**
 * A {ret, msg, data} reply, as HttpResponseHandler parses it.
 */
public class ApiResponse {
    public int ret;
    public String msg;
    public Object data;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
