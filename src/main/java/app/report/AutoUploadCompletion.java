/*
 * When an automatic cache upload finishes, clears the owning ReportClient's pending flag so
 * AutoUploadTask can start another run.
 */
package app.report;

import app.upload.callback.BatchCallback;
import infoc.serialize.Logger;

final class AutoUploadCompletion implements BatchCallback {
    final AutoUploadTask task;

    AutoUploadCompletion(AutoUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onFinished() {
        Logger.d("完成自动上报");
        this.task.manager.pending = false;
    }
}
