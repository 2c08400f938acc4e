/*
 * Ties the outcome of one encrypted upload to its cache file: on success the file is deleted, and
 * on failure it is passed to DataStore.markFailed instead of being deleted.
 */
package app.upload.task;

import app.upload.callback.ReportCallback;
import app.util.DataStore;
import infoc.serialize.Logger;

import java.io.File;

final class FileCleanupCallback implements ReportCallback {

    final ReportUploader owner;

    final File file;

    FileCleanupCallback(ReportUploader owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        boolean delete = file.delete();
        Logger.debug("上报缓存加密数据：" + file.getName() + "成功，删除：" + delete);
    }

    @Override
    public final void onFailure(byte[] data) {
        DataStore.markFailed(file);
        Logger.debug("上报缓存加密数据：" + file.getName() + "失败");
    }
}
