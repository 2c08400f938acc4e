package com.gm.commonlib;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Stand-in for the game SDK's native signing helper (libnative-gamesdk, not available here).
 * The native code's digest is not known; this one is the lower-case hex MD5 of the first
 * {@code length} characters of the request body (UTF-8), which the stand-in game server checks
 * against the X-Md5-Secret header.
 */
public class gpvm {

    public static String stringFromJNI(String json, int length) {
        if (json == null) {
            return "";
        }
        String body = json.substring(0, Math.max(0, Math.min(length, json.length())));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(body.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
