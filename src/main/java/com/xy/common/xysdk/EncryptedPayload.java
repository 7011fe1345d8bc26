/*
 * Gson model for an encrypted result: JSON "t" maps to the key and "o" to the encrypted data.
 */
package com.xy.common.xysdk;

import com.google.gson.annotations.SerializedName;

public class EncryptedPayload {
    @SerializedName("t")
    public String key;
    @SerializedName("o")
    public String data;
}
