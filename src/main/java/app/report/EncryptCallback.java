/*
 * Result callback for one encrypted upload identified by tag: success only logs, while failure
 * writes the payload to DataStore under the "encrypt" key and that tag, where EncryptAndSend later
 * loads it.
 */
package app.report;

import app.upload.callback.ReportCallback;
import app.util.DataStore;
import infoc.serialize.Logger;

final class EncryptCallback implements ReportCallback {
    final String tag;
    final ReportClient manager;

    EncryptCallback(ReportClient reportClient, String tag) {
        this.manager = reportClient;
        this.tag = tag;
    }

    @Override
    public final void onSuccess() {
        Logger.d("上报加密数据成功：" + this.tag);
    }

    @Override
    public final void onFailure(byte[] bArr) {
        DataStore.store(this.manager.context, "encrypt", this.tag, bArr);
        Logger.d("上报加密数据失败：" + this.tag);
    }
}
