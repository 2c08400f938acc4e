/*
 * Queue listener that casts each item to EventRecord and passes each non-null one, with its
 * ReportClient, to the static handleEvent.
 */
package app.report;

import app.model.EventRecord;

/**
 * Connects the message queue to ReportClient.handleEvent.
 */
final class QueueConsumer implements MessageQueue.Consumer {
    final ReportClient manager;

    QueueConsumer(ReportClient reportClient) {
        this.manager = reportClient;
    }

    @Override
    public final void accept(Object obj) {
        EventRecord event = (EventRecord) obj;
        if (event != null) {
            ReportClient.handleEvent(this.manager, event);
        }
    }
}
