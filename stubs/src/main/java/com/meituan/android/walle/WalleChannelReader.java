package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Stand-in for Walle's channel reader (not served here): reads the channel that a packaging step
 * wrote as JSON under id 0x71777777 in the APK Signing Block; null when there is none.
 */
public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory (no zip comment): offset of the central directory at +16.
            long eocd = apk.length() - 22;
            long centralDir = readLe(apk, eocd + 16, 4).getInt() & 0xffffffffL;
            // The signing block ends with its size (8 bytes) and the 16-byte magic.
            ByteBuffer footer = readLe(apk, centralDir - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!new String(magic, Charset.forName("US-ASCII")).equals("APK Sig Block 42")) {
                return null;
            }
            ByteBuffer pairs = readLe(apk, centralDir - blockSize - 8 + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, Charset.forName("UTF-8"))).optString("channel", null);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static ByteBuffer readLe(RandomAccessFile file, long offset, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
