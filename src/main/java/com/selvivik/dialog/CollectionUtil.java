package com.selvivik.dialog;

import java.util.Collection;

/**
 * 描述：集合工具类
 */
public class CollectionUtil {

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
