package com.android.brarovik.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finds a field or method by name on an object's class or its superclasses, made accessible.
 */
public class ReflectionUtil {

    public static Field getField(Object instance, String name) {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field " + name + " not found in " + instance.getClass());
    }

    public static Method getMethod(Object instance, String name, Class<?>... parameterTypes) {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalArgumentException("Method " + name + " not found in " + instance.getClass());
    }
}
