/*
 * Close button of the help screen: it only finishes the activity, with no other step here.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
    final XYHelpActivity activity;

    HelpCloseClickListener(XYHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
