/*
 * Hashes UTF-8 text with a named MessageDigest algorithm and returns the digest as lower-case hex,
 * or an empty string when the algorithm is unknown.
 */
package com.velsatia.elephant.utils;

import java.security.MessageDigest;

/**
 * Message digests as lower-case hex, e.g. encrypt("SHA1", data), encrypt("MD5", data).
 */
public class EncryptUtils {

    public static String encrypt(String algorithm, String data) {
        try {
            // "SHA1" is mapped to "SHA-1", the algorithm name Java's standard providers use; every
            // other name is passed through unchanged.
            MessageDigest digest = MessageDigest.getInstance("SHA1".equals(algorithm) ? "SHA-1" : algorithm);
            byte[] bytes = digest.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes exactly two hex digits, so 0x0a gives "0a". An MD5 result is
                // therefore 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
