// Stand-in for AndroidAutoSize's AutoSize (library not served), written from this project's calls.
// The library rescales screen density so layouts match a design width; that is not wanted here, so
// the call leaves the density as the system set it.
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSize {

    private AutoSize() {
    }

    /** Leaves the activity's density unchanged. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
