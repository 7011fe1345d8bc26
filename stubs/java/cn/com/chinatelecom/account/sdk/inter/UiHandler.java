// Stands in for UiHandler of the China Telecom one-click sign-in SDK (the auth page's views).
package cn.com.chinatelecom.account.sdk.inter;

import android.view.View;

public interface UiHandler {
    View findViewById(int id);

    void continueExecution();
}
