/*
 * Hands the result string to the callback's download listener as onResponse, doing nothing if that
 * listener is null.
 */
package com.selvivik.dialog;

class ResponseCallbackRunnable implements Runnable {

    final OkHttpCallback callback;
    final String message;

    ResponseCallbackRunnable(OkHttpCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onResponse(message);
        }
    }
}
