/*
 * Gson TypeToken subclass that keeps the generic type XYCommonResp<EncryptedPayload> available at
 * runtime for parsing.
 */
package com.xy.common.xysdk.util;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

final class CommonRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
}
