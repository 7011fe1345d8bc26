/*
 * Holds the runtime type XYCommonResp<EncryptedPayload> for a JSON callback; the stored activity
 * is not read in this class.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ResultTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

        ResultTypeToken(XYLoginThemeActivity activity) {
            this.activity = activity;
        }

        final XYLoginThemeActivity activity;
    }
