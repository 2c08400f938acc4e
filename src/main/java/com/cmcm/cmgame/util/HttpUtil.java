/*
 * Makes HTTP calls with OkHttp. It offers a blocking POST that returns the body text, asynchronous
 * POSTs on the shared client, and a blocking GET that parses a successful response as JSON into a
 * given class. Query parameters are appended by buildUrl. Failures in the blocking calls are
 * rethrown unchanged through sneakyThrow, so checked IOExceptions reach callers without being
 * declared.
 */
package com.cmcm.cmgame.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求工具类
 *
 */
public class HttpUtil {
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");
    public static final MediaType OCTET_STREAM_TYPE =
            MediaType.parse("application/octet-stream");

    private static String buildUrl(Map<String, Object> params, String url) {
        if (params != null && !params.isEmpty()) {
            if (TextUtils.isEmpty(url)) {
                return url;
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(url);
                builder.append("?");
                Set set = params.entrySet();
                Iterator iterator = set.iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    Object value = entry.getValue();
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(value);
                    // The separator goes only between pairs, so there is no trailing '&'.
                    if (iterator.hasNext()) {
                        builder.append("&");
                    }
                }

                return builder.toString();
            }
        } else {
            return url;
        }
    }

    public static String post(String Url, Map<String, Object> params, String json) {
        try {
            if (params != null) {
                Url = buildUrl(params, Url);
            }

            Log.d("gamesdk_HttpUtil", "post: url=" + Url + " json=" + json);
            // Unlike get and postAsyncWithHeaders, this creates a fresh client with OkHttp
            // defaults instead of the shared one from OkHttpManager.
            OkHttpClient client = new OkHttpClient();
            okhttp3.Request.Builder newRequest = new okhttp3.Request.Builder();
            // With no JSON the builder keeps its default method, so the request goes out as a GET.
            if (!TextUtils.isEmpty(json)) {
                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
                newRequest.post(body);
            }

            Request request = newRequest.url(Url).build();
            Response response = client.newCall(request).execute();
            // The body text is returned whatever the status code, and an absent body gives an
            // empty string.
            return response.body() != null ? response.body().string() : "";
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void postAsync(String Url, RequestBody requestBody, final HttpUtil.HttpCallback
            httpCall) {
        postAsyncWithHeaders(Url, null, requestBody, httpCall);
    }

    public static void postAsyncWithHeaders(String Url, Headers headers, RequestBody requestBody,
                                            final HttpUtil.HttpCallback httpCall) {
        // An empty URL makes this a no-op, and the callback is never invoked.
        if (!TextUtils.isEmpty(Url)) {
            Request.Builder builder = (new Request.Builder()).url(Url).post(requestBody);
            if (headers != null) {
                // headers() replaces every header already set on the builder.
                builder.headers(headers);
            }

            Request request = builder.build();
            Call call = OkHttpManager.getInstance().getClient().newCall(request);
            call.enqueue(new HttpCallbackAdapter(httpCall));
        }
    }

    public static <T> T get(String Url, Map<String, Object> params, Class<T> classT) {
        try {
            if (TextUtils.isEmpty(Url)) {
                throw new RuntimeException("Url can not be null.");
            }

            if (params != null) {
                Url = buildUrl(params, Url);
            }

            Log.d("gamesdk_HttpUtil", "get: " + Url);
            OkHttpClient client = OkHttpManager.getInstance().getClient();
            Request.Builder requestBuilder = (new Request.Builder()).url(Url).get();
            requestBuilder.header("Content-Type", "application/json");
            Call call = client.newCall(requestBuilder.build());
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (null == responseBody) {
                    return null;
                } else {
                    String body = responseBody.string();
                    Log.d("gamesdk_HttpUtil", "code:" + response.code() + "  url:" + Url + "  " +
                            "responseBody: " + body);
                    // An empty body yields null; otherwise Gson maps the JSON to classT. A parse
                    // error reaches the caller through sneakyThrow.
                    return TextUtils.isEmpty(body) ? null : (new Gson()).fromJson(body, classT);
                }
            } else {
                // Any status outside 200–299 is thrown with its code, for example "Request failed.
                // Http code = 404".
                throw new RuntimeException("Request failed. Http code = " + response.code());
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)", and no value is ever
        // returned.
        throw (T) thrown;
    }

    public interface HttpCallback {
        void onSuccess(String result);

        void onFailure(Throwable e);
    }
}
