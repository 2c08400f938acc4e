// Stand-in for the Matisse library (com.zhihu.matisse), which no registry here serves:
// the kind of media to pick. Written from the app's callers only.
package com.zhihu.matisse;

public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static MimeType ofImage() {
        return IMAGE;
    }

    public static MimeType ofVideo() {
        return VIDEO;
    }
}
