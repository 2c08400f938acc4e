/*
 * Reads the notifier's listener at run time, not at construction, and skips the call if it is null
 * by then.
 */
package com.selvivik.dialog;

class ListenerErrorRunnable implements Runnable {

    final ErrorNotifier notifier;
    final String message;

    ListenerErrorRunnable(ErrorNotifier notifier, String message) {
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public void run() {
        HttpClient.ResponseListener listener = notifier.listener;
        if (listener != null) {
            listener.onError(message);
        }
    }
}
