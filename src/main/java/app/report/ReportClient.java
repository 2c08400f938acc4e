/*
 * Routes report events either to upload or to local storage. Callers enqueue EventRecord objects
 * through addEvent. handleEvent loads the .dat table layouts on first use, encodes each record
 * through DataParseHandler according to its type, and passes the bytes to reportBatch (store, then
 * periodic flush), to reportUrgent (send now or store as urgent) or to an encrypted send path.
 * reportCacheData periodically creates a service-active event and resends stored urgent data.
 * status gates the report paths: CLOSED drops the data and SAVE_ONLY keeps it on the device.
 */
package app.report;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.config.LogAgent;
import app.crypto.SecurityContext;
import app.crypto.SessionKeyProvider;
import app.crypto.WrappedKey;
import app.model.CachePolicy;
import app.model.ConfigEntry;
import app.model.EventRecord;
import app.upload.callback.BatchCallback;
import app.upload.task.HttpSendTask;
import app.upload.task.ReportUploader;
import app.util.DataStore;
import app.util.DeviceUtils2;
import infoc.serialize.LruCache;
import infoc.serialize.Logger;
import app.util.NetworkUtils;
import app.util.PrefsUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class ReportClient {

  private static ReportClient instance; // 单例实例

  // 上报开关状态
  public CachePolicy status = CachePolicy.OPEN;

  boolean pending = false;

  // 消息队列，用于异步处理事件数据
  private final MessageQueue<EventRecord> eventQueue ;

  /**
   * Set only once handleEvent has built the cache and initialised DataParseHandler; until then
   * each event tries the load again.
   */
  boolean datLoaded = false; // 标志是否已成功加载 .dat 文件

  /**
   * Consumed by the first successful load, then closed and set to null.
   */
  public InputStream datStream; // .dat 文件输入流


  // 批量上报计数与时间戳
  private int batchCount;
  /**
   * Starts at 0, so the first reportBatch call always finds more than ten minutes elapsed and
   * flushes.
   */
  private long lastBatchTime;

  public volatile Context context;

  private long lastUrgentCheckTime; // 上次检测缓存数据是否需要强制上报时间
  private long lastActiveReportTime ; // 上次检查服务活跃上报的时间
  public String activeTableName;// 标记UI活跃数据对于表名
  public String serviceActiveTableName;// 标记服务活跃数据对于表名
  /**
   * The queue's listener is a QueueConsumer bound to this client, so events added later reach it.
   */
  private ReportClient(){

    MessageQueue.Builder<EventRecord> builder = new MessageQueue.Builder<>();
    builder.listener = new QueueConsumer(this);
    this.eventQueue = new MessageQueue<>(builder);
  }

  public static ReportClient getInstance() {
    if (instance == null) {
      synchronized (ReportClient.class) {
        if (instance == null) {
          instance = new ReportClient();
        }
      }
    }
    return instance;
  }

  public boolean enabled = true; // 上报开关

  public String sessionId = DeviceUtils2.createSessionId(); // 会话ID,当前进程唯一

  public boolean sendUptime2 = false; // 是否附带 uptime2（当前时间，秒）
  public Handler handler;

  LruCache<String, ConfigEntry> cache; // 缓存列表 key 为表名，value 为 ConfigEntry


  /**
   * Uploads the files loaded from the batch store when the network is up. Offline it only signals
   * the callback, which may be null here.
   */
  final void flushBatch(BatchCallback callback) {
    if (NetworkUtils.isNetworkConnected(context)) {
      ReportUploader.getInstance().uploadFiles(DataStore.load(context, "batch"), callback);
    } else{
      if (callback != null) {
        callback.onFinished();
      }
    }
  }

  public BroadcastReceiver networkReceiver = new NetworkReceiver(this);


  /**
   * 上报数据
   * @param table 表名
   * @param content 内容
   */
  final void reportBatch(String table, byte[] content) {
    if (status == CachePolicy.CLOSED) {
      Logger.info("上报被关闭");
      return;
    }
    // 将数据写入本地
    DataStore.store(context,"batch",table, content);

    if (status== CachePolicy.OPEN && enabled) {
      long now = System.currentTimeMillis();

      // For example, with batchCount at 50 the store is flushed and the count reset, then
      // incremented to 1, so this call counts as the first of the new batch; the time limit is
      // 600000 ms.
      if ( batchCount >= 50 ||  now - lastBatchTime > 10 * 60 * 1000) {
        flushBatch(null);
        batchCount = 0;
        lastBatchTime = now;
      }
      batchCount++;
    }
  }

  /**
   * 紧急上报，不能立即发送时写入本地缓存
   * @param table 表名
   * @param content 内容
   */
  final void reportUrgent(String table, byte[] content) {
    if (status == CachePolicy.CLOSED) {
      Logger.info("上报被关闭");
      return;
    }
    if (content==null){
      Logger.warn(table+" 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
      return;
    }
    // Sending needs both upload permission and a status other than SAVE_ONLY. Otherwise the bytes
    // go to the urgent store, which reportCacheData later resends.
    if (NetworkUtils.isUploadAllowed(context) && status!= CachePolicy.SAVE_ONLY)
    {
      ReportUploader uploader = ReportUploader.getInstance();
      UrgentUploadCallback callback = new UrgentUploadCallback(this, table);
      // The send runs on the uploader's executor, so this returns before the request completes;
      // the callback is given the table name.
      uploader.executor.execute(new HttpSendTask(uploader, content, callback));
    }else {
      DataStore.store(context,"urgent",table, content);
    }
  }


  long lastRefreshTime = System.currentTimeMillis();

  public final void addEvent(EventRecord o) {
    eventQueue.enqueue(o);
  }


  Runnable retryTask = new AutoUploadTask(this);

  // 记录当前单例的创建时间
  long createTime = System.currentTimeMillis();

  /**
   * 上报缓存数据：必要时产生服务活跃数据，满足条件时补发紧急缓存
   */
  public final void reportCacheData(BatchCallback callback) {

    // callback is dereferenced without a null check, so a caller must always pass one. Paths that
    // do not upload call onFinished directly.
    if (context == null) {
      Logger.warn("reportCacheData error , context is null ");
      callback.onFinished();
      return;
    }

    if (enabled && status != CachePolicy.CLOSED) {
      long now = System.currentTimeMillis();
      // The in-memory gate limits the stored-timestamp check to once per six hours (21600000 ms)
      // per instance. The persisted time then decides whether a service-active event of type 3 is
      // due.
      if (now - lastActiveReportTime > 6 * 60* 60 * 1000) { // 超过6小时
        long acSt = PrefsUtils.getLong("sactive_report_time");

        // A stored value of -1 ends the call here and skips the urgent resend as well.
        if (acSt == -1) {
          callback.onFinished();
          return;
        }
        if ((now - acSt) > 6 * 60 * 60 * 1000) {
          PrefsUtils.putLong("sactive_report_time", now);
          // 超过6小时，产生服务活跃数据

          EventRecord er = new EventRecord();
          er.type = 3;
          addEvent(er);
          Logger.info("产生服务活跃数据");
        }
        lastActiveReportTime = now;
      }

      // Resending urgent data needs OPEN status, more than 600000 ms since the last check and
      // upload permission. The timestamp is updated before the upload starts, so a failed upload
      // still waits another ten minutes.
      if (status == CachePolicy.OPEN && now - lastUrgentCheckTime > 10 * 60 * 1000
          && NetworkUtils.isUploadAllowed(context)) {
        Logger.info("符合缓存上报条件");
        lastUrgentCheckTime = now;
        ReportUploader uploader = ReportUploader.getInstance();
        // 上报剩余缓存数据
        uploader.uploadFiles(DataStore.load(context, "urgent"), new EncryptAndSend(this, uploader, callback));
        return;
      }
      Logger.info("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
      callback.onFinished();
      return;
    }

    Logger.info("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
    callback.onFinished();
  }

  /**
   * 处理队列中的事件：首次处理时等待 context 并加载 .dat 文件，然后按事件类型编码并上报
   */
  static void handleEvent(ReportClient client, EventRecord record) {
    boolean loaded = client.datLoaded;
    byte[] encrypted = null;
    if (!loaded) {
      if (client.context == null) {
        // 最多等待约 4 秒
        int retries = 20;
        while (client.context == null) {
          try {
            Thread.sleep(200L);
          } catch (InterruptedException e) {
            Logger.logException(e);
            retries = 0;
          }
          int next = retries - 1;
          if (retries <= 0) {
            break;
          }
          retries = next;
        }
      }
      // The load runs only when a context exists; without one datLoaded stays false and the next
      // event tries again.
      if (client.context != null) {
        client.cache = new ConfigLoader(client.context, client.datStream).entries;
        Logger.info("加载.dat文件");
        InputStream stream = client.datStream;
        if (stream != null) {
          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          client.datStream = null;
        }
        DataParseHandler handler = DataParseHandler.getInstance();
        // DataParseHandler shares this cache, and initData must come after it so the common fields
        // resolve from it.
        handler.cache = client.cache;
        handler.initData();
        client.datLoaded = true;
      } else {
        Logger.error("KInfocClient loadDat error, context is null");
      }
    }
    Logger.info("消费了：" + record.tag);
    String tableName = record.tag;
    ContentValues values = record.values;
    if (values == null) {
      values = new ContentValues();
    }
    // sessionid, and uptime2 when sendUptime2 is set, are added before the switch, so every record
    // type carries them.
    values.put("sessionid", client.sessionId);
    if (client.sendUptime2) {
      values.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000L));
    }
    DataParseHandler parser = DataParseHandler.getInstance();
    switch (record.type) {
      case 0:
        Logger.warn("数据类型错误");
        break;
      case 1:
        client.reportBatch(tableName, parser.encodeTable(tableName, values));
        return;
      case 2:
        // UI 活跃
        if (!client.sendUptime2) {
          values.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000L));
        }
        // The table record is encoded before extra is added, so only event 84 carries extra; the
        // same values object is reused for both encodings.
        if (!TextUtils.isEmpty(client.activeTableName) && client.cache != null) {
          client.reportUrgent(client.activeTableName,
              DataParseHandler.getInstance().encodeTable(client.activeTableName, values));
        }
        values.put("extra", "0");
        client.reportUrgent("84", DataParseHandler.getInstance().encodeEvent(84, values));
        return;
      case 3:
        // 服务活跃
        if (!client.sendUptime2) {
          values.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000L));
        }
        // With analysis disabled, neither the service table record nor event 83 is sent.
        if (!LogAgent.isEnabled()) {
          Logger.info("分析功能被关闭，不自动上报服务活跃");
          return;
        }
        if (!TextUtils.isEmpty(client.serviceActiveTableName) && client.cache != null) {
          client.reportUrgent(client.serviceActiveTableName,
              DataParseHandler.getInstance().encodeTable(client.serviceActiveTableName, values));
        }
        values.put("extra", "0");
        client.reportUrgent("83", DataParseHandler.getInstance().encodeEvent(83, values));
        return;
      case 4:
        client.reportUrgent(tableName, parser.encodeTable(tableName, values));
        return;
      case 5:
        {
          // 加密上报
          byte[] plain = parser.encodeTable(tableName, values);
          // Encoding happens before this check, so a CLOSED status discards the finished work. A
          // null encoding makes doFinal throw, and the catch logs it.
          if (client.status == CachePolicy.CLOSED) {
            Logger.info("上报被关闭");
            return;
          }
          try {
            SecurityContext crypto = SecurityContext.Holder.getInstance();
            if (crypto.initError != null) {
              throw crypto.initError;
            }
            WrappedKey keyMaterial = crypto.keyProvider.getKey();
            SecretKey secretKey = keyMaterial.secretKey;
            byte[] keyInfo = keyMaterial.encryptedKey;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] iv;
            byte[] cipherText;
            // Above SDK 20 a fresh random 12-byte IV and a 128-bit tag are set explicitly. On
            // older versions the cipher chooses its own IV, which is read back after encryption.
            if (Build.VERSION.SDK_INT > 20) {
              iv = new byte[12];
              crypto.random.nextBytes(iv);
              cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
              cipherText = cipher.doFinal(plain);
            } else {
              cipher.init(Cipher.ENCRYPT_MODE, secretKey);
              cipherText = cipher.doFinal(plain);
              iv = cipher.getIV();
            }
            // 包头 8 字节：版本、类型、密钥信息长度(2)、IV 长度、tag 长度、包体长度(2)
            int bodyLength = keyInfo.length + iv.length + cipherText.length;
            // The header is 8 bytes and its two-byte lengths are little-endian: a 256-byte key
            // block gives packet[2]=0 and packet[3]=1. The body holds the key info, the IV and the
            // ciphertext in that order, and only the low 16 bits of bodyLength are stored.
            byte[] packet = new byte[bodyLength + 8];
            packet[0] = 1;
            packet[1] = (byte) SessionKeyProvider.getVersion();
            packet[2] = (byte) (keyInfo.length & 0xff);
            packet[3] = (byte) (keyInfo.length >> 8 & 0xff);
            packet[4] = (byte) iv.length;
            // 16 bytes is the 128-bit GCM tag length, and doFinal appends the tag to the
            // ciphertext.
            packet[5] = 16;
            packet[6] = (byte) (bodyLength & 0xff);
            packet[7] = (byte) (bodyLength >> 8 & 0xff);
            System.arraycopy(keyInfo, 0, packet, 8, keyInfo.length);
            System.arraycopy(iv, 0, packet, keyInfo.length + 8, iv.length);
            System.arraycopy(cipherText, 0, packet, keyInfo.length + 8 + iv.length, cipherText.length);
            encrypted = packet;
          } catch (Exception e) {
            Logger.error("reportEncryptData:加密数据失败，tableName："
                + tableName + "errorMsg:" + e.getMessage());
            Logger.logException(e);
          }
          // A failed encryption leaves encrypted null, so nothing is sent or stored.
          if (encrypted != null) {
            if (NetworkUtils.isUploadAllowed(client.context) && client.status != CachePolicy.SAVE_ONLY) {
              ReportUploader.getInstance().upload(encrypted, new EncryptCallback(client, tableName));
            } else {
              DataStore.store(client.context, "encrypt", tableName, encrypted);
            }
          }
          return;
        }
      case 6:
        // Types 6 and 7 encode events 85 and 86 but keep the record's tag as the table name for
        // the batch store.
        client.reportBatch(tableName, parser.encodeEvent(85, values));
        return;
      case 7:
        client.reportBatch(tableName, parser.encodeEvent(86, values));
        return;
      case 8:
        client.reportUrgent(tableName, parser.encodeEvent(87, values));
        break;
      default:
        break;
    }
  }

}
