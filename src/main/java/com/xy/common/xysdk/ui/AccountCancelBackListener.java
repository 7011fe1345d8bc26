/*
 * Closes the account-cancel screen. If the activity still holds its web view, the click clears its
 * history, detaches it, blanks and stops loading, drops both clients and destroys it, all before
 * finishing.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.view.ViewGroup;

class AccountCancelBackListener implements View.OnClickListener {
   final XYAccountCancelActivity activity;
   AccountCancelBackListener(XYAccountCancelActivity xYAccountCancelActivity) {
      this.activity = xYAccountCancelActivity;
   }
   @Override
   public void onClick(View view) {
      if (activity.webView != null) {
         activity.webView.clearHistory();
         ((ViewGroup) activity.webView.getParent()).removeView(activity.webView);
         activity.webView.loadUrl("about:blank");
         activity.webView.stopLoading();
         activity.webView.setWebChromeClient(null);
         activity.webView.setWebViewClient(null);
         activity.webView.destroy();
         // Nulling the field lets a later click skip the teardown and only finish.
         activity.webView = null;
      }
      activity.finish();
   }
}
