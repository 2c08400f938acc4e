/*
 * Delivers an error message to the callback's download listener when run, doing nothing if that
 * listener is null.
 */
package com.selvivik.dialog;

class ErrorCallbackRunnable implements Runnable {

    final OkHttpCallback callback;
    final String message;

    ErrorCallbackRunnable(OkHttpCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onError(message);
        }
    }
}
