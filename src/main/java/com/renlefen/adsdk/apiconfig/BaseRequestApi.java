/*
 * Builds and sends one HTTP request per instance: fluent setters fill the URL parts, timeouts,
 * headers, query or body values and a requestType, and execute hands the work to an AsyncTask. On
 * the background thread buildHttpURLConnection assembles the URL and writes a JSON body for POST.
 * It then reads the response, decrypting it with RSAUtilsApi for POST or type 1, and turns status
 * and content into a ResponseApi, parsing it with ApiTools for types 0 and 1. Exceptions inside
 * the request are caught and become error fields. onPostExecute then routes the result to the
 * listener's onError or onSuccess on the main thread, so all setters must run before execute.
 */
package com.renlefen.adsdk.apiconfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renlefen.adsdk.tpadmobsdk.common.BrarovikMobSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.LinkedHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * R is the concrete subclass type, so each setter's unchecked cast of this lets calls chain
 * without losing the subclass type.
 */
public abstract class BaseRequestApi<R extends BaseRequestApi> {
    /**
     * Timeouts are in milliseconds and go straight to the connection; requestType chooses the
     * response handling in buildHttpURLConnection and is 1 by default.
     */
    protected int readTimeOut = 5000;
    protected int requestType = 1;
    protected String subUrl;
    protected Context context;
    protected String method;

    /**
     * Prefixed to subUrl with no separator added, so any slash between them must come from one of
     * the two strings.
     */
    protected String baseUrl = "";

    protected int connectTimeOut = 6000;

    /**
     * 存放请求参数
     */
    protected LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    /**
     * 存放请求头
     */
    protected LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /**
     * Values for the POST body built by getJson, used only when paramStr has not created object.
     */
    protected LinkedHashMap<String, Object> jsons = new LinkedHashMap<>();


    private String decryptData;
    protected RequestListenerApi requestListenerApi;
    /**
     * Created lazily by paramStr and never cleared, so once set it is the body of every POST sent
     * from this instance.
     */
    protected JSONObject object;

    public BaseRequestApi(String subUrl, String method) {
        this.subUrl = subUrl;
        this.method = method;
    }

    /**
     * 放入baseurl
     */
    public R baseUrl(String baseurl) {
        this.baseUrl = baseurl;
        return (R) this;
    }

    /**
     * 设置连接超时时间
     */
    public R connectTimeOut(int Timeout) {
        this.connectTimeOut = Timeout;
        return (R) this;
    }

    /**
     * 设置读取数据超时时间
     */
    public R readTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    /**
     * params form the GET query string and, for POST, the body only when neither object nor jsons
     * has entries.
     */
    public R param(String key, String value) {
        params.put(key, value);
        return (R) this;
    }


    public R param(String key, JSONObject value) {
        params.put(key, value);
        return (R) this;
    }

    public R paramStr(String key, Object o) {
        if (object == null) {
            object = new JSONObject();
        }
        try {
            // A JSONException from put, for example for a NaN double, is swallowed, so that key is
            // simply left out.
            object.put(key, o);
        } catch (JSONException e) {
        }
        return (R) this;
    }

    /**
     * 设置请求类型
     */
    public R type(int type) {
        this.requestType = type;
        return (R) this;
    }

    /**
     * 设置请求类型
     */
    public R type(int type, Context context) {
        // context is passed only to ApiTools.parseOnSucess for type 1 responses; the one-argument
        // type leaves it unchanged.
        this.requestType = type;
        this.context = context;
        return (R) this;
    }

    /**
     * 设置子路径
     */
    public R url(String url) {
        this.subUrl = url;
        return (R) this;
    }

    /**
     * 设置请求头
     */
    public R header(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R upJson(String key, String value) {
        this.jsons.put(key, value);
        return (R) this;
    }

    public R upJsons(LinkedHashMap<String, String> jsons) {
        // putAll overwrites values of keys already added through upJson while keeping their
        // original insertion position.
        this.jsons.putAll(jsons);
        return (R) this;
    }

    public R upJson(String key, JSONObject value) {
        this.jsons.put(key, value);
        return (R) this;
    }

    public String getJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A failing put inside the loop skips that key instead of aborting the body.
        for (String key : this.jsons.keySet()) {
            try {
                json.put(key, this.jsons.get(key));
            } catch (JSONException E) {

            }
        }
        // time is put last, so it replaces any "time" key from jsons; e.g. jsons {a:1, time:5}
        // yields a:1 and time set to the current epoch milliseconds.
        json.put("time", System.currentTimeMillis());
        return json.toString();
    }

    /**
     * 请求类型：默认1为普通请求
     * 0为激活请求
     * 2为打点请求
     */
    public void execute(RequestListenerApi listener) {
        // A fresh HttpTask is needed per call because an AsyncTask runs only once; a second
        // execute on the same instance replaces the stored listener for both tasks.
        requestListenerApi = listener;
        new HttpTask().execute();
    }

    @SuppressLint("NewApi")
    private ResponseApi buildHttpURLConnection() {
        // Returned in every case and never null, so onPostExecute reads it without a null check.
        ResponseApi api = new ResponseApi();
        URL url = null;
        InputStream is;
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            // The GET query goes into the URL of this connection; subUrl itself stays as set.
            String requestString = "";
            // For params {a=1, b=x} this gives ?a=1&b=x, with deleteCharAt removing the trailing
            // &; values are appended through their toString without URL encoding.
            if (method.equals("GET") && params.size() != 0) {
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append("?");
                for (String key : params.keySet()) {
                    stringBuffer.append(key).append("=").append(params.get(key)).append("&");
                }
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                requestString = stringBuffer.toString();
            }
            url = new URL(baseUrl + this.subUrl + requestString);
            // Both branches yield the same HttpURLConnection reference; TLS uses the default
            // socket factory, which trustAllHosts may have replaced.
            if ("HTTPS".equals(url.getProtocol().toUpperCase())) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            connection.addRequestProperty("Charset", "UTF-8");
            connection.addRequestProperty("Accept", "application/json");
            connection.addRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Accept-Encoding", "gzip");
            // The User-Agent comes from the SDK-wide context held by BrarovikMobSDK, not from the
            // context field.
            connection.addRequestProperty("User-Agent", DeviceUtilsApi.getUserAgent(BrarovikMobSDK.instance().getAdMobSdkContext()));
            connection.addRequestProperty("Content-Encoding", "gzip");

            // Custom headers come after the fixed ones, and addRequestProperty appends rather than
            // replaces, so a repeated name such as Accept is sent with both values.
            if (headers.size() != 0) {
                for (String key : headers.keySet()) {
                    connection.addRequestProperty(key, headers.get(key));
                }
            }

            // Any POST with params, jsons or object enters this branch; the body is object when
            // paramStr was used, else the upJson values (getJson), else the params.
            if (method.equals("POST") && params != null && params.size() != 0 ||
                    method.equals("POST") && jsons != null && jsons.size() != 0 || method.equals("POST") && object != null) {
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // getOutputStream opens the connection, so every request property must already be
                // set; the writer encodes with the platform default charset.
                PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
                printWriter.write(object != null ? object.toString() : jsons.size() != 0 ? getJson() : new JSONObject(params).toString());
                printWriter.flush();
                printWriter.close();
            }
            // For a POST with a body this call has no further effect, since writing already
            // connected.
            connection.connect();
            StringBuilder builder = new StringBuilder();
            // Error responses are read from getErrorStream so their body stays available; if that
            // returns null the read below ends in an empty builder or a caught exception.
            if (connection.getResponseCode() >= 400) {
                is = connection.getErrorStream();
            } else {
                is = connection.getInputStream();
            }
            // POST 或默认类型的响应是加密数据，需先解密
            if (method.equals("POST") || requestType == 1) {
                // A decryption failure is swallowed and leaves builder empty, which a 200 response
                // then reports as the -1 data error.
                try {
                    String decryptData = RSAUtilsApi.decryptByPrivateKey(is);
                    builder.append(decryptData);
                } catch (Exception e) {
                }
            } else {
                // Plain text path, taken only by a non-POST request whose requestType is not 1.
                reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line keeps a \r\n terminator, so the text passed on ends with one.
                        builder.append(line).append("\r\n");
                    }
                    reader.close();
                } catch (Exception e) {
                }
            }
            // Only 200 and 206 count as success; any other status, other 2xx codes included, gives
            // error 2001 whatever the body held.
            if (connection.getResponseCode() != 200 && connection.getResponseCode() != 206) {
                api.setErrorCode(2001);
                api.setError(true);
                api.setErrorMessage("连接服务器异常");
            } else {
                // A requestType other than 0, 1 or 2 matches no case and leaves api with neither
                // data nor error set.
                switch (requestType) {
                    case 0:
                        if (!TextUtils.isEmpty(builder.toString())) {
                            String decryptData = builder.toString();
                            LogAPI.e("active decryptData:", decryptData);
                            // Data is set before parsing so onPostExecute sees non-null data
                            // unless parseOnActive changes it.
                            api.setData("11");
                            ApiTools.parseOnActive(api, decryptData);
                        } else {
                            api.setErrorCode(-1);
                            api.setError(true);
                            api.setErrorMessage("返回数据错误");
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(builder.toString())) {
                            // Type 2 keeps the raw text as data without parsing; the logged URL
                            // includes any GET query.
                            api.setData(builder.toString());
                            LogAPI.e("上报成功");
                            LogAPI.e(connection.getURL().toString());
                        } else {
                            api.setErrorCode(-1);
                            api.setError(true);
                            api.setErrorMessage("返回数据错误");
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(builder.toString())) {
                            String decryptData = builder.toString();
                            LogAPI.e("decryptData:", decryptData);
                            ApiTools.parseOnSucess(api, decryptData, context);
                        } else {
                            api.setErrorCode(-1);
                            api.setError(true);
                            api.setErrorMessage("返回数据错误");
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a timeout, maps to 2001; getMessage may be
            // null, which onPostExecute replaces with the default text.
            api.setErrorCode(2001);
            api.setError(true);
            api.setErrorMessage(e.getMessage());
        } finally {
            // reader is non-null only on the plain text path; closing an already closed
            // BufferedReader has no effect.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }

            if (null != connection) {
                connection.disconnect();
            }
        }
        return api;
    }

    /**
     * Builds a TLS context from the platform default trust managers (a null KeyStore selects them)
     * and installs its factory as the process-wide HttpsURLConnection default, affecting
     * connections opened afterwards; on failure the previous default stays.
     */
    public static void trustAllHosts() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }
    }

    private class HttpTask extends AsyncTask<String, Integer, ResponseApi> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResponseApi doInBackground(String... strings) {
            return buildHttpURLConnection();
        }

        @Override
        protected void onPostExecute(ResponseApi responseApi) {
            super.onPostExecute(responseApi);
            // Only logged for type 1; for any type a null listener means the result is dropped.
            if (requestListenerApi == null && requestType == 1) {
                LogAPI.e("requestListenerApi == null");
            }
            // An error counts only when hasError is set and the code is non-zero; otherwise the
            // data decides the outcome.
            if (responseApi.hasError() && responseApi.getErrorCode() != 0) {
                if (TextUtils.isEmpty(responseApi.getErrorMessage())) {
                    responseApi.setErrorMessage("返回数据错误");
                }
                if (requestListenerApi != null) {
                    requestListenerApi.onError(responseApi);
                }
            } else {
                // Also reached when no switch case set data; the code becomes -1 here but hasError
                // is not set.
                if (responseApi.getData() == null) {
                    responseApi.setErrorCode(-1);
                    responseApi.setErrorMessage("返回数据错误");
                    if (requestListenerApi != null) {
                        requestListenerApi.onError(responseApi);
                    }
                } else {
                    if (requestListenerApi != null) {
                        requestListenerApi.onSuccess(responseApi);
                    }
                }
            }
        }
    }
}
