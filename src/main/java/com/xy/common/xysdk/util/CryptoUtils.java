/*
 * Encrypts and decrypts strings symmetrically: both directions build their cipher the same way
 * from key and t, so a ciphertext only decrypts with the exact key and t that produced it.
 */
package com.xy.common.xysdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one request/response cipher: AES-128 (ECB, PKCS5 padding) keyed by MD5(key + t), Base64 text.
 */
public class CryptoUtils {

    private static Cipher cipher(int mode, String key, String t) throws Exception {
        // MD5 always yields 16 bytes, so the AES key is 128-bit whatever the length of key + t.
        byte[] k = MessageDigest.getInstance("MD5").digest((key + t).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        return cipher;
    }

    public static String encrypt(String plain, String key, String t) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, t).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String o, String key, String t) throws Exception {
        // Throws on text that is not valid Base64, and the padding check can throw when key or t
        // differ from those used to encrypt.
        byte[] out = cipher(Cipher.DECRYPT_MODE, key, t).doFinal(Base64.getDecoder().decode(o));
        return new String(out, StandardCharsets.UTF_8);
    }
}
