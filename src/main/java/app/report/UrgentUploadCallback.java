/*
 * Result callback for one urgent upload: it logs the outcome, forwards to the wrapped callback
 * when one is set, and on failure stores the payload in DataStore under the "urgent" key and the
 * tag.
 */
package app.report;

import app.upload.callback.ReportCallback;
import app.util.DataStore;
import infoc.serialize.Logger;

final class UrgentUploadCallback implements ReportCallback {
    final ReportCallback callback;
    final String tag;
    final ReportClient manager;

    UrgentUploadCallback(ReportClient manager, String tag) {
        this.manager = manager;
        this.tag = tag;
        this.callback = null;
    }

    @Override
    public final void onSuccess() {
        Logger.d("上报数据成功：" + this.tag);
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public final void onFailure(byte[] bArr) {
        Logger.d("上报失败：" + this.tag);
        if (this.callback != null) {
            this.callback.onFailure(bArr);
        }
        // The storage key combines the fixed "urgent" category with this callback's tag, and the
        // bytes stored are those passed to onFailure.
        DataStore.store(this.manager.context, "urgent", this.tag, bArr);
    }
}
