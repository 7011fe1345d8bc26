/*
 * When the code view reports a complete code, clicks the action button in code, so that button's
 * handler does the work; the content itself is not read here.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.widget.XY_CodeView;

class CodeViewListener implements XY_CodeView.OnCodeFinishListener {
    final XYLoginThemeActivity activity;

    CodeViewListener(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeComplete(String content) {
        activity.actionButton.performClick();
    }

}
