package com.cmcm.cmgame.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File deletion and listing for the first-packet cache.
 */
public class FileUtil {

    /**
     * Deletes the directory and everything under it; a missing path does nothing.
     */
    public static void deleteDir(String dirPath) {
        if (dirPath == null) {
            return;
        }
        deleteFile(new File(dirPath));
    }

    /**
     * Deletes a file, or a directory with its contents.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Entries directly inside the directory, or null when it does not exist.
     */
    public static List<File> listFiles(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles(new AcceptAllFilter());
        if (files == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(files));
    }
}
