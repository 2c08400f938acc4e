// Stand-in for the GDT SDK's multi-process switch (a service not served here), written from this
// project's calls. The SDK is looked up by creating this class by reflection, so it keeps a public
// no-argument constructor; the flag is only kept.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}
