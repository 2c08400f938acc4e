package com.selvivik.dialog;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Form-POST and file-download client. Each {@link #getInstance()} hands out a fresh request
 * builder over one shared OkHttp client; replies reach the listener on the main thread.
 */
public class HttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private String saveDir;

    public static HttpClient getInstance() {
        return new HttpClient();
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpClient header(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpClient post(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpClient saveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public void start(DownloadListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    request.header(e.getKey(), e.getValue());
                }
            }
        }
        CLIENT.newCall(request.build()).enqueue(new OkHttpCallback(this, listener));
    }

    public void startDownload(final DownloadListener listener) {
        List<String> segments = okhttp3.HttpUrl.get(url).pathSegments();
        final File file = new File(saveDir, segments.get(segments.size() - 1));
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new OkHttpCallback(HttpClient.this, listener).onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                handler.post(new DownloadProgressRunnable(HttpClient.this, listener, (int) (done * 100 / total)));
                            }
                        }
                    }
                    handler.post(new DownloadResponseRunnable(HttpClient.this, listener, file));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public abstract static class DownloadListener {
        public abstract void onResponse(String response);

        public abstract void onError(String error);

        public void onProgress(int progress) {
        }
    }

    public interface ResponseListener {
        void onError(String error);
    }
}
