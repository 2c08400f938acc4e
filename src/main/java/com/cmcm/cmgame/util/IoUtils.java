/*
 * Closes a resource when it is non-null and ignores any exception the close throws.
 */
package com.cmcm.cmgame.util;

import java.io.Closeable;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
