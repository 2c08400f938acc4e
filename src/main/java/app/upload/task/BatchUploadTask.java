/*
 * Uploads the report files in one directory while holding the owner's lock, so batch runs on the
 * same uploader never overlap. When the path contains "encrypt", each file is queued as its own
 * socket send, and that send's callback deletes the file or marks it failed. Otherwise file
 * contents are packed into batches of up to 65536 bytes, gzip-compressed and posted to the bulk
 * endpoint, and the batched files are deleted on success or marked failed. Plain rounds repeat
 * over a fresh listing until a round reaches the last listed file or a post fails.
 */
package app.upload.task;

import app.config.LogAgent;
import app.upload.callback.BatchCallback;
import app.util.DataStore;
import infoc.serialize.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

final class BatchUploadTask implements Runnable {

    final File file;

    /**
     * May be null; when set, onFinished is called just before each return of run.
     */
    final BatchCallback callback;

    final ReportUploader owner;

    BatchUploadTask(ReportUploader owner, File file, BatchCallback callback) {
        this.owner = owner;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {

        // The whole run holds owner.lock, so a second batch task on the same uploader waits until
        // this one returns.
        synchronized (owner.lock) {
            while (true) {
                Logger.debug("batch report");

                File dir = file;

                File[] files = dir.listFiles();

                if (files == null || files.length == 0) {
                    Logger.debug("data empty");
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }

                // currentPosition counts the files visited this round, including the one that ends
                // the loop by break, and is later compared with fileSize to decide whether another
                // round is needed.
                int fileSize = files.length;
                int currentPosition = 0;

                boolean encryptReport = dir.getAbsolutePath().contains("encrypt");
                int maxRetryCount = LogAgent.getRetryLimit();
                int expiredDays = LogAgent.getCacheDays();


                // 需要上传的文件列表
                ArrayList<File> reportFiles = new ArrayList<>();

                // bufferSurplus is the room left and size is the bytes used, so the two always sum
                // to 65536.
                ByteBuffer byteBuffer = ByteBuffer.allocate(65536);
                int bufferSurplus = 65536;
                int size = 0;

                for (File ich : files) {

                    currentPosition += 1;

                    if (bufferSurplus <= 0) {
                        Logger.debug("数据已经达到32K，不再追加");
                        break;
                    }

                    if (!ich.isFile()) {
                        Logger.debug("!ich.isFile()");
                        continue;
                    }

                    // Files that DataStore reports as expired, given the retry limit, cache days
                    // and file count, are deleted and never sent.
                    if (DataStore.isExpired(ich, maxRetryCount, expiredDays, fileSize)) {
                        boolean delete = ich.delete();
                        Logger.debug(" 文件已过期: " + ich.getName() + "   ,delete :" + delete);
                        continue;
                    }

                    // A read error is logged and leaves tmpData null, so the file is skipped below
                    // like an empty one and stays on disk.
                    byte[] tmpData = null;
                    try {
                        tmpData = DataStore.readBytes(ich);
                    } catch (IOException e) {
                        Logger.logException(e);
                    }

                    if (tmpData == null || tmpData.length == 0) {
                        Logger.debug(ich.getName() + "文件数据为空");
                        continue;
                    }

                    if (encryptReport) {
                        // 加密上报
                        owner.upload(tmpData, new FileCleanupCallback(owner, ich));
                        // Spaces the queued sends one second apart; they run on executor threads,
                        // so onFinished can fire before they complete.
                        ReportUploader.sleep(1 * 1000);
                    } else {
                        // 明文上报
                        if (tmpData.length > bufferSurplus) {
                            if (size == 0) {
                                // A file too large for an empty batch is passed over so later files still go out.
                                Logger.debug(ich.getName() + " 超过批量上限，跳过");
                                continue;
                            }
                            Logger.debug("数据已经达到32K，不再追加");
                            // Example: for files of 40000, 30000 and 10000 bytes, the first leaves
                            // 25536 free, so the second breaks here at currentPosition 2 of 3, and
                            // a later round relists the directory and sends the rest.
                            break;
                        }

                        bufferSurplus = bufferSurplus - tmpData.length;
                        byteBuffer.put(tmpData);
                        size += tmpData.length;

                        reportFiles.add(ich);
                    }
                }

                // rewind moves the position back to 0, so get copies the batch from its start;
                // only size bytes are read.
                byteBuffer.rewind();

                if (encryptReport) {
                    // 加密上报
                    ReportUploader.sleep(2 * 1000L);
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }

                // Reached when every file was a directory, expired, unreadable, empty or larger
                // than 65536 bytes.
                if (size == 0) {
                    Logger.debug("批量上报数据为空，无需上报");
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }

                byte[] getByte = new byte[size];
                byteBuffer.get(getByte);


                ByteArrayOutputStream out = new ByteArrayOutputStream();

                GZIPOutputStream gzip = null;
                try {
                    // Closing the gzip stream writes its trailer, which is why toByteArray is read
                    // only after close.
                    gzip = new GZIPOutputStream(out);
                    gzip.write(getByte);
                    gzip.close();
                    byte[] compressData = out.toByteArray();

                    boolean result = false;

                    if (compressData == null) {
                        Logger.debug("获取数据为null");
                    } else {
                        Logger.debug("批量上报数据条数：" + reportFiles.size() + "  原始数据大小：" + size + "  压缩后数据大小：" + compressData.length);
                        result = ReportUploader.postData(owner.baseUrl + "/bulk/v2/", compressData, null);
                    }
                    if (result) {
                        Logger.debug("批量上报成功");
                        for (File ja : reportFiles) {
                            result = ja.delete();
                            if (!result) {
                                Logger.debug("删除数据失败" + ja.getName());
                            }
                        }
                    } else {
                        Logger.debug("批量上报失败");
                        for (File ja : reportFiles) {
                            DataStore.markFailed(ja);
                        }
                        // End this run after a failed send instead of looping again.
                        fileSize = currentPosition;
                    }
                    out.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }

                ReportUploader.sleep(1 * 1000L);

                // Loops only if this round stopped before the last listed file; the new listing no
                // longer holds files deleted after a successful send.
                if (fileSize - currentPosition > 0) {
                    Logger.debug("Recursive");
                    continue;
                } else {
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
            }
        }

    }

}
