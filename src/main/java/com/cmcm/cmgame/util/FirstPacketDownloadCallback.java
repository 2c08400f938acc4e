/*
 * Receives the result of a first-packet zip download for a FirstPacketLoader, unpacks the zip into
 * the loader's local directory and sets the loader's firstPacketReady flag. After success or
 * failure it posts a runnable to the loader's main-thread handler, and that runnable loads the
 * loader's url in its web view, so the page opens whether or not a local copy is usable.
 */
package com.cmcm.cmgame.util;

import android.util.Log;

import com.cmcm.cmgame.download.DownloadUtil;

import java.io.File;

class FirstPacketDownloadCallback implements DownloadUtil.DownloadListener {

    final long startTime;
    final FirstPacketLoader loader;

    FirstPacketDownloadCallback(FirstPacketLoader loader, long startTime) {
        this.loader = loader;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(File file) {
        // Clears previously unpacked files first, so resources from another version cannot be
        // served next to the new ones.
        FileUtil.deleteDir(loader.localDir);
        try {
            ZipUtil.unzip(file.getAbsolutePath(), loader.localDir);
            loader.firstPacketReady = true;
            FileUtil.deleteFile(file);
            Log.d("gamesdk_first_packet", "download and unzip onSuccess: time=" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            loader.firstPacketReady = false;
            Log.e("gamesdk_first_packet", e.getMessage());
        } finally {
            if (loader.webView != null && loader.handler != null) {
                loader.handler.post(new FirstZipSuccessRunnable(this));
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("gamesdk_first_packet", "onDownloadFailed: " + loader.zipFileUrl + " not found");
        loader.firstPacketReady = false;
        if (loader.webView != null && loader.handler != null) {
            loader.handler.post(new FirstZipFailRunnable(this));
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
