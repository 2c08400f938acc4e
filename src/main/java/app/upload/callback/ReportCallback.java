/*
 * Success and failure callbacks for one upload; the failure callback also receives the bytes that
 * were sent.
 */
package app.upload.callback;

public interface ReportCallback {

    void onSuccess();

    void onFailure(byte[] data);
}
