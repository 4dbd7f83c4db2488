/*
 * Decrypts Base64-encoded AES text with a string key. The key's UTF-8 bytes are fitted to 16 bytes
 * to make an AES-128 key, the decoded bytes are decrypted and read back as UTF-8 text, and any
 * failure gives null.
 */
package com.velsatia.elephant.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密: AES/ECB/PKCS5Padding over Base64; the key is the given string's UTF-8 bytes, padded
 * with zeros or cut to 16 bytes.
 */
public class AesUtil {

    /**
     * Returns null when the text cannot be decrypted with this key.
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Arrays.copyOf pads a short key with zero bytes and drops bytes past 16, so a 20-byte
            // key uses only its first 16.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            byte[] result = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
