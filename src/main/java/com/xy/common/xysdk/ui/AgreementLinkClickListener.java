/*
 * Opens XYServiceActivity from the activity held by the owning RealNameButtonListener when the
 * agreement link that listener sets up is clicked.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class AgreementLinkClickListener implements View.OnClickListener {

    private final RealNameButtonListener owner;

    AgreementLinkClickListener(RealNameButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(new Intent(owner.activity, XYServiceActivity.class));
    }
}
