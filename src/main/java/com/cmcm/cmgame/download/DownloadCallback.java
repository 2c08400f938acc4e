/*
 * OkHttp callback that writes one downloaded response body to dirPath/fileName and reports
 * progress, success or failure to an optional listener. DownloadUtil creates one per request and
 * supplies the directory helper. OkHttp calls these methods on its own background threads, so the
 * listener runs off the main thread.
 */
package com.cmcm.cmgame.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {

    DownloadCallback(DownloadUtil ref, DownloadUtil.DownloadListener listener, String path, String name) {
        this.owner = ref;
        this.listener = listener;
        this.dirPath = path;
        this.fileName = name;

    }


    final DownloadUtil owner;
    final DownloadUtil.DownloadListener listener;
    final String dirPath;
    final String fileName;

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) listener.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any status other than 200, including other 2xx codes, counts as a failure carrying the
        // status message.
        if (response.code() != 200) {
            Log.e("gamesdk_DownloadUtil", "onResponse: code= " + response.code());
            if (listener != null) listener.onFailure(new Exception(response.message()));
            return;
        }
        if (response.body() == null) {
            Log.e("gamesdk_DownloadUtil", "response.body is null");
            return;
        }
        byte[] buffers = new byte[1024 * 4];

        // createDir may throw IOException, which escapes this method before the try block.
        String dir = owner.createDir(dirPath);

        InputStream inputStream = null;
        long total;
        FileOutputStream fos = null;
        File writeFile;
        try {
            total = 0;
            inputStream = response.body().byteStream();
            final long totalBytes = response.body().contentLength();
            int len;
            writeFile = new File(dir, fileName);
            // FileOutputStream without append replaces any existing file with the same name.
            fos = new FileOutputStream(writeFile);
            int progress;
            while ((len = inputStream.read(buffers)) != -1) {
                fos.write(buffers, 0, len);
                total += len;

                // Percentage from bytes written so far, e.g. 2048 of 8192 bytes gives 25.
                progress = (int) ((total * 1.0f / totalBytes) * 100);

                if (listener != null) listener.onProgress(progress);
            }
            fos.flush();
            if (listener != null) {
                listener.onSuccess(writeFile);
            }
        } catch (Exception e) {
            if (listener != null) listener.onFailure(e);
        } finally {
            // Close errors are ignored because success or failure has already been reported.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
