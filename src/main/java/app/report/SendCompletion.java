/*
 * Last step of the EncryptAndSend chain: once the encrypted files are sent, it asks the manager to
 * flush its batch with the original completion.
 */
package app.report;

import app.upload.callback.BatchCallback;

final class SendCompletion implements BatchCallback {
    final EncryptAndSend chain;

    SendCompletion(EncryptAndSend chain) {
        this.chain = chain;
    }

    @Override
    public final void onFinished() {
        this.chain.manager.flushBatch(this.chain.completion);
    }
}
