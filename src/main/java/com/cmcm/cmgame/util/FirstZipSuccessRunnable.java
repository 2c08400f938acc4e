/*
 * Posted to the main thread once unzipping ends, whether it succeeded or threw; it loads the
 * loader's url in its web view.
 */
package com.cmcm.cmgame.util;

class FirstZipSuccessRunnable implements Runnable {

    final FirstPacketDownloadCallback callback;

    FirstZipSuccessRunnable(FirstPacketDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loader.webView.loadUrl(callback.loader.url);
    }
}
