package com.jaldevik.bookkeeping.util.log;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's log file on external storage, next to the PCM and Photo folders; read and cleared by
 * Activity_Debug.
 */
public class LogFiles {

    private static File logFile() {
        return new File(Environment.getExternalStorageDirectory() + "/jaldevik/bookkeeping/Log/", "log.txt");
    }

    /**
     * Whole text of the log file, or "" when it is missing or cannot be read.
     */
    public static String readLogText() {
        File file = logFile();
        if (!file.exists()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static void deleteFile() {
        File file = logFile();
        if (file.exists()) {
            file.delete();
        }
    }
}
