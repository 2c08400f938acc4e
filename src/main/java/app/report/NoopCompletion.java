/*
 * BatchCallback whose onFinished does nothing, ending a callback chain with no follow-up step.
 */
package app.report;

import app.upload.callback.BatchCallback;

final class NoopCompletion implements BatchCallback {
    final ReportClient manager;

    NoopCompletion(ReportClient reportClient) {
        this.manager = reportClient;
    }

    @Override
    public final void onFinished() {
    }
}
