/*
 * Provides file helpers: choosing a storage directory with a fallback to internal storage, and
 * writing or reading a whole file as text. I/O failures are swallowed rather than reported.
 */
package com.cmcm.cmgame.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
    public static File getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        File cacheDir = context.getExternalFilesDir(null);
        String state = Environment.getExternalStorageState();
        // The internal files directory is used when the external one is unavailable or external
        // storage is not mounted.
        if (cacheDir == null || !TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getFilesDir();
        }

        return cacheDir;
    }

    public static void writeFile(String path, String value) {
        FileWriter fileWriter = null;
        try {
            // FileWriter replaces any existing content and uses the platform default charset. A
            // failed write gives the caller no signal.
            fileWriter = new FileWriter(path);
            fileWriter.write(value);
            fileWriter.close();
        } catch (IOException e) {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e1) {
                    // ignore
                }
            }
        }
    }

    @Nullable
    public static String readFile(String absoluteFilePath) {
        FileReader in = null;
        try {
            in = new FileReader(absoluteFilePath);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened returns null, the same result as a read error below.
            return null;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(in);
            String line = br.readLine();
            StringBuilder stringBuilder = new StringBuilder();

            while (line != null) {
                // Lines are joined with no separator, so line breaks are dropped.
                stringBuilder.append(line);
                line = br .readLine();
            }

            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(br);
        }

        return null;
    }
}
