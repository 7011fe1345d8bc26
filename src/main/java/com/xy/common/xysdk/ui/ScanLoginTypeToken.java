/*
 * Gives ScanLoginCallback the runtime type XYCommonResp<ScanLogin> to parse the scan login reply
 * into.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.ScanLogin;
import com.xy.common.xysdk.data.XYCommonResp;

class ScanLoginTypeToken extends TypeToken<XYCommonResp<ScanLogin>>{
    final XYLoginThemeActivity activity;

    ScanLoginTypeToken(XYLoginThemeActivity activity) {
        this.activity = activity;
    }
}
