/*
 * OkHttp request body that streams a file and reports upload progress as a percentage. Each change
 * is posted as an UploadProgressRunnable to downloader.handler, so the listener runs on that
 * handler's thread rather than on the writing thread. The content length is the file's current
 * length.
 */
package com.selvivik.dialog;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class FileRequestBody extends RequestBody {
    final MediaType mediaType;
    final HttpClient downloader;
    final File file;
    final HttpClient.DownloadListener listener;

    FileRequestBody(HttpClient downloader,MediaType mediaType, File file, HttpClient.DownloadListener listener) {
        this.downloader = downloader;
        this.mediaType = mediaType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = contentLength();
            long read, current = 0;
            int progress,lastProgress=0;
            Buffer dataBuffer = new Buffer();
            // The file is copied in chunks of up to 2048 bytes, and each chunk is written to the
            // sink before progress is computed.
            while ((read = source.read(dataBuffer, 2048L)) != -1) {
                current += read;
                sink.write(dataBuffer, read);
                // For a 10000-byte file, the first chunk gives 2048*100/10000 = 20, the second
                // gives 40, and the last gives 100. Multiplying before dividing keeps the value in
                // whole percent.
                progress=(int) ((current * 100)/ total);
                // Progress is posted only when the percentage changes. Because lastProgress starts
                // at 0, a value of 0 is never posted.
                if(progress!=lastProgress) {
                    downloader.handler.post(new UploadProgressRunnable(this, progress));
                }
                lastProgress=progress;
            }
        } finally {
            // The file source is closed even if reading or writing throws.
            Util.closeQuietly(source);
        }
    }
}
