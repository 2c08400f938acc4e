/*
 * Batch stage that, once the previous stage finishes, uploads the data DataStore holds under the
 * "encrypt" key. SendCompletion then calls the manager's flushBatch with the completion saved
 * here.
 */
package app.report;

import app.upload.callback.BatchCallback;
import app.upload.task.ReportUploader;
import app.util.DataStore;

final class EncryptAndSend implements BatchCallback {
    final ReportUploader sender;
    final BatchCallback completion;
    final ReportClient manager;

    EncryptAndSend(ReportClient manager, ReportUploader sender, BatchCallback completion) {
        this.manager = manager;
        this.sender = sender;
        this.completion = completion;
    }

    @Override
    public final void onFinished() {
        // The "encrypt" key matches the one EncryptCallback.onFailure writes to, so failed
        // encrypted payloads are loaded here again.
        this.sender.uploadFiles(DataStore.load(this.manager.context, "encrypt"), new SendCompletion(this));
    }
}
