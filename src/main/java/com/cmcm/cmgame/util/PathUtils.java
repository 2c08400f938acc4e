package com.cmcm.cmgame.util;

/**
 * Directory paths with a trailing "/", ready for a file name to be appended; the three names are
 * the same helper as the loaders and tasks call it.
 */
public class PathUtils {

    public static String appendSeparator(String path) {
        if (path == null) {
            return "/";
        }
        return path.endsWith("/") ? path : path + "/";
    }

    public static String withSeparator(String path) {
        return appendSeparator(path);
    }

    public static String withTrailingSeparator(String path) {
        return appendSeparator(path);
    }
}
