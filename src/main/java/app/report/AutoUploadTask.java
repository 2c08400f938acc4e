/*
 * Runnable that starts a cache upload on its ReportClient only when none is already pending.
 */
package app.report;

import infoc.serialize.Logger;

final class AutoUploadTask implements Runnable {
    final ReportClient manager;

    AutoUploadTask(ReportClient reportClient) {
        this.manager = reportClient;
    }

    @Override
    public final void run() {
        if (!this.manager.pending) {
            long bg = System.currentTimeMillis();
            Logger.d("自动线程缓存上报检查:" + String.valueOf(bg));
            // pending is set before the call, so a run arriving meanwhile returns at once;
            // AutoUploadCompletion clears it when the batch finishes.
            this.manager.pending = true;
            this.manager.reportCacheData(new AutoUploadCompletion(this));
            Logger.d("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - bg));
        }
    }
}
