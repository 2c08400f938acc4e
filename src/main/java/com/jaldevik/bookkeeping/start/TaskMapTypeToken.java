/*
 * Captures the generic type Map<String, TaskFileBean> so Gson can deserialize a task-file map with
 * its value type, which erasure would otherwise lose.
 */
package com.jaldevik.bookkeeping.start;

import com.jaldevik.bookkeeping.bean.TaskFileBean;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class TaskMapTypeToken extends TypeToken<Map<String, TaskFileBean>> {
}
