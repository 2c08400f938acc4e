package com.selvivik.dialog;

/**
 * Holds the listener that ListenerErrorRunnable reports an error message to on the main thread.
 */
class ErrorNotifier {

    final HttpClient.ResponseListener listener;

    ErrorNotifier(HttpClient.ResponseListener listener) {
        this.listener = listener;
    }
}
