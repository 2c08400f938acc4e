package com.android.brarovik.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassLoader Hook
 */

public class ClassLoaderHookHelper {

    public static void copyDexElements(Context context) {
        String fixfilesPath = new File(context.getFilesDir(), "90055fix.dex").getAbsolutePath();
        File fopt = new File(context.getCacheDir(), "optDir");
        if (!fopt.exists()) {
            fopt.mkdir();
        }
        String odex = fopt.getAbsolutePath();
        try {
            ClassLoader appC = context.getClassLoader();
            DexClassLoader patchc = new DexClassLoader(fixfilesPath, odex, null, appC);
            Object patchPathList = getField(patchc.getClass(), "pathList").get(patchc);
            if (patchPathList == null) {
                Log.e("brarovik", "Fail to get pathList from DexClassLoader, dexClassLoader: " + patchc);
                return;
            }

            Object[] patchDexElements = (Object[]) getField(patchPathList.getClass(), "dexElements").get(patchPathList);
            if (patchDexElements == null) {
                Log.e("brarovik", "Fail to get dexElements from pathList in DexClassLoader, dexClassLoader: " + patchc);
                return;
            }

            if (patchDexElements.length == 0) {
                Log.e("brarovik", "The size of dexElements from pathList in DexClassLoader is 0, dexClassLoader: " + patchc);
                return;
            }

            Object appPathList = getField(appC.getClass(), "pathList").get(appC);
            if (appPathList == null) {
                Log.e("brarovik", "Fail to get pathList from application ClassLoader, classLoader: " + appC);
                return;
            }

            Field pathListField1 = getField(appPathList.getClass(), "dexElements");
            Object[] appDexElements = (Object[]) pathListField1.get(appPathList);
            if (appDexElements == null) {
                Log.e("brarovik", "Fail to get dexElements from pathList in application ClassLoader, classLoader: " + appC);
                return;
            }

            Object[] totalElement = (Object[]) Array.newInstance(appDexElements.getClass().getComponentType(), patchDexElements.length + appDexElements.length);
            System.arraycopy(patchDexElements, 0, totalElement, 0, patchDexElements.length);
            System.arraycopy(appDexElements, 0, totalElement, patchDexElements.length, appDexElements.length);
            // dexElements 属于 pathList 对象
            pathListField1.set(appPathList, totalElement);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Field getField(Class<?> cl, String field) throws NoSuchFieldException {
        Class<?> cla = cl;
        Field pathListField = null;
        String className = cl.toString();
        while (cla != null) {
            try {
                Log.e("brarovik", "parent class = " + cla);
                pathListField = cla.getDeclaredField(field);
                if (pathListField != null) {
                    if (!pathListField.isAccessible()) {
                        pathListField.setAccessible(true);
                    }
                    return pathListField;
                }
            } catch (Exception e) {
            }
            cla = cla.getSuperclass();
        }
        if (pathListField == null) {
            throw new NoSuchFieldException("field: " + field + " not in " + className);
        }
        return pathListField;
    }

    public static void hookV14(ClassLoader classLoader, File dexOpt, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException {
        Object baseDexElements = ReflectionUtil.getField(classLoader, "pathList").get(classLoader);
        Field dexElementsField = ReflectionUtil.getField(baseDexElements, "dexElements");
        Object[] dexElements = (Object[]) dexElementsField.get(baseDexElements);
        ArrayList<File> files = new ArrayList<>();
        files.add(dexOpt);

        Method method = ReflectionUtil.getMethod(baseDexElements, "makeDexElements", ArrayList.class, File.class);
        ArrayList<IOException> arrayList = new ArrayList<IOException>();
        Object[] patchElements = (Object[]) method.invoke(null, files, optimizedDirectory, arrayList);
        Object[] newElements = null;
        if (patchElements != null && patchElements.length > 0) {
            newElements = (Object[]) Array.newInstance(
                    dexElements.getClass().getComponentType(),
                    dexElements.length + patchElements.length);
            // 拷贝
            System.arraycopy(patchElements, 0, newElements, 0, patchElements.length);// 优先使用补丁
            System.arraycopy(dexElements, 0, newElements, patchElements.length, dexElements.length);
        }
        dexElementsField.set(baseDexElements, newElements);
        BrarovikLogTool.show("数据合并");
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void hookV19(ClassLoader classLoader, File dexOpt, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException {
        Log.e("brarovik", "开始hook" );
        Object baseDexElements = ReflectionUtil.getField(classLoader, "pathList").get(classLoader);
        Field dexElementsField = ReflectionUtil.getField(baseDexElements, "dexElements");
        Object[] dexElements = (Object[]) dexElementsField.get(baseDexElements);

        ArrayList<File> files = new ArrayList<>();
        files.add(dexOpt);
        ArrayList<IOException> ioExceptions = new ArrayList<>();
        Method method = ReflectionUtil.getMethod(baseDexElements, "makeDexElements", files.getClass(), File.class, ArrayList.class);
        Object[] patchElements = (Object[]) method.invoke(null, files, optimizedDirectory, ioExceptions);
        Object[] newElements = null;
        if (patchElements != null && patchElements.length > 0) {
            newElements = (Object[]) Array.newInstance(
                    dexElements.getClass().getComponentType(),
                    dexElements.length + patchElements.length);
            // 拷贝
            System.arraycopy(patchElements, 0, newElements, 0, patchElements.length);// 优先使用补丁
            System.arraycopy(dexElements, 0, newElements, patchElements.length, dexElements.length);
        }
        dexElementsField.set(baseDexElements, newElements);
        Log.e("brarovik", "数据合并");
    }

    public static void hookV23(ClassLoader classLoader, File dexOpt, File optimizedDirectory) {
        try {
            Log.e("brarovik", "开始hook");
            Object patchElements = null;

            DexClassLoader dexClassLoader = new DexClassLoader(dexOpt.getAbsolutePath(), optimizedDirectory.getAbsolutePath(), null, classLoader);
            patchElements = ReflectionUtil.getField(dexClassLoader, "pathList").get(classLoader);

            Field dexElementsField = ReflectionUtil.getField(patchElements, "dexElements");//获取classLoader加载器的elements
            Object[] baseDexElements = (Object[]) dexElementsField.get(patchElements);

            //获取所需合并的类型
            ArrayList<File> files = new ArrayList<>();
            files.add(dexOpt);
            ArrayList<IOException> ioExceptions = new ArrayList<>();
            Method method = ReflectionUtil.getMethod(patchElements, "makePathElements", List.class, File.class, List.class);
            assert method != null;
            Object[] patchElements1 = new Object[0];
            try {
                patchElements1 = (Object[]) method.invoke(null, files, optimizedDirectory, ioExceptions);
                Log.e("brarovik", patchElements1.length + "");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                Log.e("brarovik", e.toString() + "");
            }
            Object[] newElements = null;

            if (patchElements1 != null && patchElements1.length > 0) {
                newElements = (Object[]) Array.newInstance(
                        baseDexElements.getClass().getComponentType(),
                        baseDexElements.length + patchElements1.length);
                // 拷贝
                System.arraycopy(patchElements1, 0, newElements, 0, patchElements1.length);// 优先使用补丁
                System.arraycopy(baseDexElements, 0, newElements, patchElements1.length, baseDexElements.length);
            }

            Log.e("brarovik", baseDexElements.length + "");

            dexElementsField.set(patchElements, newElements);
            Log.e("brarovik", "数据合并");

        } catch (IllegalAccessException e) {
            Log.e("brarovik", e.toString());
        }
    }
}
