package com.cmcm.cmgame.util;

import java.io.File;
import java.io.FileFilter;

/**
 * A file filter that accepts every file.
 */
final class AcceptAllFilter implements FileFilter {

    @Override
    public boolean accept(File pathname) {
        return true;
    }
}
