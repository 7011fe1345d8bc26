/*
 * Supplies the generic type XYCommonResp<EncryptedPayload> that BindMobileCallback passes to its
 * superclass for parsing the bind-phone reply.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BindMobileResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {

    final BindMobileClickListener owner;

    BindMobileResponseType(BindMobileClickListener bindMobileClickListener) {
        this.owner = bindMobileClickListener;
    }
}
