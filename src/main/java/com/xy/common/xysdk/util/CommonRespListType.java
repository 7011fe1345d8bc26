/*
 * Gson type token for an XYCommonResp wrapping an EncryptedPayload, keeping its generic type at
 * runtime.
 */
package com.xy.common.xysdk.util;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.EncryptedPayload;

final class CommonRespListType extends TypeToken<XYCommonResp<EncryptedPayload>> {
}
