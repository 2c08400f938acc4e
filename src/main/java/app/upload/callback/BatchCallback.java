/*
 * Declares the callback that a batch upload run calls once it has finished.
 */
package app.upload.callback;

public interface BatchCallback {

    void onFinished();
}
