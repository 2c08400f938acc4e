/*
 * Reads one text file from the app's assets and returns it as a single string. It returns null
 * when the context is null or when opening or reading fails.
 */
package com.cmcm.cmgame.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * <p>
 * Asset相关工具类
 * <p>
 */

public class AssetUtils {

    /**
     * 从Assets目录下读取文件
     *
     * @param context  上下文
     * @param fileName 需要读取的文件名称
     * @return 返回文件对应的字符串
     */

    public static String
    readAssetText(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        InputStream is = null;
        Reader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            is = context.getAssets().open(fileName);
            if (is == null) {
                return null;
            }
            inputStreamReader = new InputStreamReader(is);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are appended with no separator, so line breaks are lost: a file holding
                // "a\nb" comes back as "ab".
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception ex) {
            // Any failure, such as a missing asset, is only printed, and execution falls through
            // to the final return null.
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(bufferedReader);
        }
        return null;
    }

}
