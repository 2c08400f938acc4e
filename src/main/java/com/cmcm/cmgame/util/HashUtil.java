/*
 * Computes MD5 digests of a string's bytes in the platform default charset, and renders bytes as
 * lowercase hex.
 */
package com.cmcm.cmgame.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtil {
    public static byte[] md5Bytes(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            return messageDigest.digest();
        } catch (Exception unused) {
            // Any failure returns null, including a null input, which throws inside the try.
            return null;
        }
    }

    public static String md5Hex(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            // BigInteger drops leading zeros, so a digest whose first byte is below 0x10 gives
            // fewer than 32 characters; toHex(md5Bytes(s)) always gives 32.
            return new BigInteger(1, messageDigest.digest()).toString(16);
        } catch (Exception unused) {
            return "";
        }
    }

    public static String toHex(byte[] input) {
        if (input == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(input.length * 2);
        for (int i = 0; i < input.length; i++) {
            // High nibble first: byte 0xA7 gives 'a' and then '7'. Masking with 240 and 15 keeps
            // negative bytes from sign-extending into a bad index.
            stringBuilder.append("0123456789abcdef".charAt((input[i] & 240) >>> 4));
            stringBuilder.append("0123456789abcdef".charAt(input[i] & 15));
        }
        return stringBuilder.toString();
    }

}
