/*
 * Turns report records into framed binary packets. encodeTable looks up a table's field layout in
 * the shared cache and serializes the given values, while encodeEvent writes the fixed built-in
 * event layouts by hand. Both pass the body to buildPacket, which puts the common fields in front
 * and adds a 13-byte header carrying a CRC32. initData has to run after initialized, cache,
 * publicName and commonValues are set. Each encode call refuses to work until initialized is true.
 */
package app.report;

import android.content.ContentValues;

import app.config.LogAgent;
import app.model.ConfigEntry;
import infoc.serialize.ByteUtils;
import infoc.serialize.LruCache;
import infoc.serialize.Logger;
import infoc.serialize.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class DataParseHandler {

  private static DataParseHandler instance;
  /**
   * Layout of the common fields, resolved from cache by publicName in initData; when it is null,
   * buildPacket falls back to Serializer.buildHeader.
   */
  private ConfigEntry commonFields;

  /**
   * Whenever commonFields is set, buildPacket writes time and session entries into this and
   * serializes it, so it must be non-null by then.
   */
  public ContentValues commonValues;

  /**
   * Written as the int version field of each packet header.
   */
  public int version;

  public String publicName;

  public boolean initialized;// 是否初始化

  LruCache<String, ConfigEntry> cache;

  /**
   * The body is the common-field bytes followed by data, and the header length counts itself: a
   * 100-byte body gives 2+1+4+2+4+100 = 113. The total is cast to short, so only its low 16 bits
   * are kept.
   */
  private byte[] buildPacket(byte[] data) throws IOException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();

      byte[] common;
      if (commonFields==null) {
        Logger.info("未解析成功.dat文件公共字段，将加载预置字段");
        common = Serializer.buildHeader();
      } else {
        if (LogAgent.isEnabled()) {
          // Refreshed on each packet, in whole seconds, so every packet carries its own build
          // time.
          commonValues.put("_uptime", (int) (System.currentTimeMillis() / 1000));
          commonValues.put("_sessionid", ReportClient.getInstance().sessionId);
        }
        if (LogAgent.isDebug()) {
          commonValues.put("uptime", (int) (System.currentTimeMillis() / 1000));
        }
        common = Serializer.serializeRecord(commonFields,commonValues);
      }

      if (common == null) {
        Logger.warn("公共字段为空，不能上报");
        return null;
      }

      out.write(common);
      out.write(data);
      out.flush();

      int lenAll = out.size();

      byte[] allData = out.toByteArray();
      out.close();

      // 计算 CRC32 校验和
      CRC32 crc32 = new CRC32();
      // A failed update sets crc32 to null, and the header then gets a zero checksum instead of
      // the packet being dropped.
      try {
        crc32.update(allData);
      } catch (Exception e) {
        Logger.logException(e);
        crc32 = null;
      }

      //数据格式：包总长度(short) 序列化版本(byte) 版本号(int) 加密方式(short) 校验和(int) 包体
      out = new ByteArrayOutputStream();

      // H 头长度（包含总长度）
      // B 序列化版本
      // I 版本号
      // H 加密方式
      // I 校验和

      out.write(ByteUtils.shortToBytes((short)(2 + 1 + 4 + 2 + 4 + lenAll))); // 总数据长度
      out.write(ByteUtils.byteToBytes((byte)1)); // 序列化版本
      out.write(ByteUtils.intToBytes(version)); // 版本号
      out.write(ByteUtils.shortToBytes((short)2)); // 加密方式
      if (crc32 != null) {
        out.write(ByteUtils.intToBytes((int) crc32.getValue())); // 校验和
      } else {
        out.write(ByteUtils.intToBytes(0));
      }

      out.write(allData); // 数据
      out.flush();

      byte[] result = out.toByteArray();

      out.close();

      return result;
    } catch (Throwable e) {
      throw e;
    }
  }



  /**
   * Resolves the common field layout and copies the listener's values into commonValues. If
   * initialized is false it throws when Logger.debugEnabled is set, and otherwise only logs and
   * returns.
   */
  public final void initData(){

    if (!initialized) {
      if (Logger.debugEnabled){
        throw new RuntimeException("init fail ,please check !");
      }else {
        Logger.error("DataParseHandler ,initJsonData fail");
      }
      return;
    }

    if (cache!=null) {
      commonFields = cache.get(publicName);
      if (commonFields == null) {
        Logger.warn("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
      }
      LogAgent.getListener().clearValues();
    }

    if (LogAgent.isEnabled()) {
      commonValues.putAll(LogAgent.getListener().getValues());
    }

  }


  /**
   * 编码事件
   * @param code 事件编号
   * @param map 事件字段
   * @return 打包后的数据，失败时为 null
   */
  public final byte[] encodeEvent( int code, ContentValues map) {
    if (!initialized) {
      if (Logger.debugEnabled){
        throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
      }else {
        Logger.error("DataParseHandler ,initJsonData fail");
      }
      return null;
    }

    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();

      // The event code leads the body as a short, followed by that code's fields in a fixed order;
      // any other code yields a body of just these two bytes.
      out.write(ByteUtils.shortToBytes((short)code));

      switch (code) {
        case 83:
          Serializer.writeString(out, map.getAsString("extra"));
          break;
        case 84:
          Serializer.writeString(out, map.getAsString("extra"));
          break;
        case 85:
          // A missing err_code, resume_time or pause_time makes the unboxing throw; the catch
          // below logs it and the method returns null.
          out.write(ByteUtils.intToBytes(map.getAsInteger("err_code").intValue()));
          Serializer.writeString(out, map.getAsString("msg"));
          break;
        case 86:
          Serializer.writeString(out, map.getAsString("activity_name"));
          out.write(ByteUtils.longToBytes(map.getAsLong("resume_time").longValue()));
          out.write(ByteUtils.longToBytes(map.getAsLong("pause_time").longValue()));
          break;
        case 87:
          Serializer.writeString(out, map.getAsString("expid"));
          Serializer.writeString(out, map.getAsString("event"));
          Serializer.writeString(out, map.getAsString("msg"));
          break;

      }

      out.flush();
      out.close();

      byte[] bys = out.toByteArray();
      if (bys == null) {
        Logger.warn(code+"序列化失败");
        return null;
      }
      return buildPacket(bys);
    } catch (Exception e) {
      Logger.logException(e);
    }


    return null;
  }


  // 私有构造函数，防止外部实例化
  private DataParseHandler() {
  }

  // 获取单例实例
  public static DataParseHandler getInstance() {
    // Created lazily once, with a second check under the class lock so that concurrent first calls
    // share one instance.
    if (instance == null) {
      synchronized (DataParseHandler.class) {
        if (instance == null) {
          instance = new DataParseHandler();
        }
      }
    }
    return instance;
  }

  /**
   * Needs cache to be set. Returns null when the table is unknown or its values cannot be
   * serialized, so callers must accept null.
   */
  public final byte[] encodeTable(String tn, ContentValues value) {

    if (!initialized) {
      if (Logger.debugEnabled){
        throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
      }else {
        Logger.error("DataParseHandler ,initJsonData fail");
      }
      return null;
    }

    try {
      if (cache == null) {
        Logger.warn("未检查到kfmt.dat文件，不可上报数据，"+tn);
        return null;
      }

      ConfigEntry config = cache.get(tn);
      if (config == null) {
        Logger.warn("埋点表中未找到"+tn);
        return null;
      }

      byte[] content = Serializer.serializeRecord(config,value);
      if (content == null) {
        Logger.warn(config.key+"序列化失败");
        return null;
      }

      return buildPacket(content);
    } catch (IOException e) {
      Logger.logException(e);
    }

    return null;
  }
}
