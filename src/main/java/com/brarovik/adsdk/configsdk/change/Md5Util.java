/*
 * Returns the lowercase hex MD5 of a string, two digits per byte, or null if no MD5 provider is
 * available.
 */
package com.brarovik.adsdk.configsdk.change;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed as encoded
            // by that charset.
            byte[] result = digest.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.length; i++) {
                // Masking with 255 turns a signed byte such as -1 into 255, so toHexString yields
                // ff rather than ffffffff.
                int value = result[i] & 255;
                String hexadecimalHash = Integer.toHexString(value);
                if (hexadecimalHash.length() == 1) {
                    // 补齐前导零，保证每个字节两位十六进制
                    hexadecimalHash = "0" + hexadecimalHash;
                }
                sb.append(hexadecimalHash);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }
}
