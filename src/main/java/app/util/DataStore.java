package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import infoc.serialize.Logger;

/**
 * Local cache of encoded reports: one file per report under files/infoc/<kind> ("batch",
 * "urgent", "encrypt"), named <table>_<time>_<seq>.<failures>; the failure count in the extension
 * is raised by markFailed and read by isExpired.
 */
public final class DataStore {

    private static int sequence;

    /**
     * The directory of one kind, created if missing.
     */
    public static File load(Context context, String kind) {
        File dir = new File(new File(context.getFilesDir(), "infoc"), kind);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void store(Context context, String kind, String table, byte[] data) {
        if (context == null || data == null) {
            return;
        }
        String name;
        synchronized (DataStore.class) {
            name = table + "_" + System.currentTimeMillis() + "_" + (sequence++) + ".0";
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(load(context, kind), name));
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A file is expired after maxRetry failed sends or expiredDays days in the cache (counted
     * from its last write); fileCount is not used to decide.
     */
    public static boolean isExpired(File file, int maxRetry, int expiredDays, int fileCount) {
        if (getFailures(file) >= maxRetry) {
            return true;
        }
        return System.currentTimeMillis() - file.lastModified() > expiredDays * 24L * 60 * 60 * 1000;
    }

    /**
     * Counts one more failed send by renaming the file to the next failure count.
     */
    public static void markFailed(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        file.renameTo(new File(file.getParentFile(), base + "." + (getFailures(file) + 1)));
    }

    private static int getFailures(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return 0;
        }
        try {
            return Integer.parseInt(name.substring(dot + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
