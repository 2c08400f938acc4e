// Stand-in for the Matisse library (com.zhihu.matisse), which no registry here serves:
// where camera shots would be stored (public or not, FileProvider authority). The stand-in
// picker offers no camera, so the values are only kept. Written from the app's callers only.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
