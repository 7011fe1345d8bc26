package com.xy.common.xysdk.data;

/**
 * Server reply envelope: {errNo, msg, result}; the discount endpoint answers {code, data}.
 */
public class XYCommonResp<T> {
    public String errNo;
    public String msg;
    public T result;
    public int code;
    public T data;

    public boolean isSuccess() {
        return "0".equals(errNo);
    }
}
