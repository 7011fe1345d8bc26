/*
 * Click listener that only dismisses the GeneralDialog it was built with; GeneralDialog binds it
 * to its cancel button.
 */
package com.xy.common.xysdk;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final GeneralDialog dialog;

    DialogDismissListener(GeneralDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
