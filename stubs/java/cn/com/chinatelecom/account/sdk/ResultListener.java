// Stands in for ResultListener of the China Telecom one-click sign-in SDK: the JSON answer.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
