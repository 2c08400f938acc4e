/*
 * Thin helpers over the app's private internal files, plus a copy of a bundled asset into that
 * area under the same name. Every method catches I/O failures and prints them instead of throwing,
 * so callers get no signal beyond an empty or unchanged result.
 */
package com.jaldevik.bookkeeping.date;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileStorage {

  /**
   * 复制assets里的文件到files文件夹
   **/
  public static void copyAssetFileToFiles(Context context, String fileName) {
    InputStream inputStream = null;
    FileOutputStream fos = null;
    try {
      inputStream = context.getAssets().open(fileName);
      // The asset is read in a single call into a buffer sized by available(), then written whole,
      // replacing any file of that name.
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      fos.write(buffer);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (fos != null) {
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  // 删除文件
  public static void deleteFiles(Context context, String fileName) {
    context.deleteFile(fileName);
  }

  // 从文件读取文本
  public static String loadToFiles(Context context, String fileName) {
    StringBuilder content = new StringBuilder();
    BufferedReader reader = null;
    try {
      FileInputStream in = context.openFileInput(fileName);
      reader = new BufferedReader(new InputStreamReader(in));
      String line = "";
      // Lines are joined with no separator, so line breaks written by saveToFiles are lost on
      // reading; a missing or unreadable file yields an empty string.
      while ((line = reader.readLine()) != null) {
        content.append(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return content.toString();
  }

  // 保存文本到文件
  public static void saveToFiles(Context context, String fileName, String content) {
    FileOutputStream out = null;
    BufferedWriter writer = null;
    try {
      // MODE_PRIVATE truncates an existing file, so each save replaces the whole content.
      out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      writer = new BufferedWriter(new OutputStreamWriter(out));
      writer.write(content);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        // Closing the writer flushes its buffer and also closes the underlying stream.
        if (writer != null) {
          writer.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
