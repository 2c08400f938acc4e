package com.jaldevik.bookkeeping;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Robolectric makes a new application for each test but keeps the app's static caches: this rule
 * drops the ones that hold the previous test's preferences, database and category list.
 */
public class FreshApp extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        set("com.selvivik.dialog.PrefsHelper", "prefs", null);
        set("com.jaldevik.bookkeeping.db.BillDbHelper", "instance", null);
        Field list = Class.forName("com.jaldevik.bookkeeping.start.AppUtils").getDeclaredField("typeFileList");
        list.setAccessible(true);
        ((List<?>) list.get(null)).clear();
    }

    private static void set(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
