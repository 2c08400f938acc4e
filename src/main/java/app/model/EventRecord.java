package app.model;

import android.content.ContentValues;

/**
 * One queued report event: a numeric type, a tag and its field map.
 */
public final class EventRecord {
    public int type;
    public String tag;
    public ContentValues values;
}
