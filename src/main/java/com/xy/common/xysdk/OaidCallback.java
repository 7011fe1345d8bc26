/*
 * Receives the OAID from OaidHelper and keeps it in two places: the static StringUtils.oaid field,
 * and UserPrefs through the stored application.
 */
package com.xy.common.xysdk;

import android.app.Application;

import com.xy.common.xysdk.util.OaidHelper;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.UserPrefs;

/** Stores the OAID once the OAID service delivers it. */
final class OaidCallback implements OaidHelper.OaidCallback {
    final Application application;

    OaidCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onOaid(String oaid) {
        StringUtils.oaid = oaid;
        UserPrefs.setOaid(application, oaid);
    }
}
