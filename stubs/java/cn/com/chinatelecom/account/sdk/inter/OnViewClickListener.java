// Stands in for OnViewClickListener of the China Telecom one-click sign-in SDK (auth page clicks).
package cn.com.chinatelecom.account.sdk.inter;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view, UiHandler uiHandler);
}
