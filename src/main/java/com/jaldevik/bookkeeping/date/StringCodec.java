package com.jaldevik.bookkeeping.date;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, the form in which config files travel to and from the server.
 */
public class StringCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String base64Encoder(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String base64Decoder(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
    }
}
