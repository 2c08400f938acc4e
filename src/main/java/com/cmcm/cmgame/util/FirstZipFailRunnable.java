/*
 * Posted to the main thread after a failed zip download; it loads the loader's url, so the page
 * opens from the network.
 */
package com.cmcm.cmgame.util;

class FirstZipFailRunnable implements Runnable {

    final FirstPacketDownloadCallback callback;

    FirstZipFailRunnable(FirstPacketDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loader.webView.loadUrl(callback.loader.url);
    }

}
