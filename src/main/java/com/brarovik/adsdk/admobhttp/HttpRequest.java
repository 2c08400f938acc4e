/*
 * Runs one HTTP request as an AsyncTask and yields the response body as a string. doInBackground
 * encodes the call's parameter map with getDataString. For GET (type 1) it puts that string on the
 * URL; for type 2 it writes it as the POST body. It reads the body only on status 200.
 * onPostExecute passes the result to onResponse; errors give an empty or partial string, not an
 * exception.
 */
package com.brarovik.adsdk.admobhttp;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest extends AsyncTask<HttpCall, String, String> {
    private static final String UTF_8 = "UTF-8";

    /**
     * 该方法将hashmap更换成为Url编码格式的参数集合
     *
     * @param params 传入hashmap值
     * @param methodType 请求方式，1为GET
     */
    private String getDataString(HashMap<String, String> params, int methodType) throws UnsupportedEncodingException {
        // Null params give an empty string, so the URL stays unchanged.
        if (params == null) return "";
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the first pair gets a prefix, and only for GET; later pairs get "&". E.g. {a=1,
            // b=x y} as GET gives "?a=1&b=x+y", as POST "a=1&b=x+y"; pair order follows HashMap
            // iteration.
            if (first) {
                first = false;
                //判断是GET请求
                if (methodType == 1) result.append("?");
            } else result.append("&");
            if (entry == null) continue;
            result.append(URLEncoder.encode(entry.getKey(), UTF_8));
            result.append("=");
            // A null value is replaced by a fixed placeholder text, appended without encoding.
            if (entry.getValue() != null)
                result.append(URLEncoder.encode(entry.getValue(), UTF_8));
            else result.append("未获取到");
        }
        return result.toString();
    }

    @Override
    protected String doInBackground(HttpCall... httpCalls) {
        // Only the first call is used; the array must not be empty, since this index is read
        // outside the try.
        HttpCall httpCall = httpCalls[0];
        HttpURLConnection httpURLConnection = null;
        StringBuilder result = new StringBuilder();
        try {
            //将map集合中的参数转换为URL编码的字符串
            String param = getDataString(httpCall.getParams(), httpCall.getMethodtype());
            //创建实例对象
            URL url = new URL(httpCall.getMethodtype() == 1 ? httpCall.getUrl() + param : httpCall.getUrl());
            //创建联机的HttpURLConnection
            httpURLConnection = (HttpURLConnection) url.openConnection();
            //设置请求方式
            httpURLConnection.setRequestMethod(httpCall.getMethodtype() == 1 ? "GET" : "POST");
            //设置超时参数
            httpURLConnection.setReadTimeout(10 * 1000);
            httpURLConnection.setConnectTimeout(5 * 1000);
            httpURLConnection.setUseCaches(false);
            //设置传输参数
            if (httpCall.getParams() != null && httpCall.getMethodtype() == 2) {
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                //获取输出流
                OutputStream outputStream = httpURLConnection.getOutputStream();
                //创建字符流对象并指定输出的字符编码
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, UTF_8));
                //将字符串写入缓冲区中
                writer.append(param);
                writer.flush();
                writer.close();
                outputStream.close();
            }
            //操作HTTP状态码
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) result.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs whether the request succeeded or threw.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result.toString();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread; onResponse below is empty, so the result reaches only overrides.
        onResponse(s);
    }

    public void onResponse(String result) {
    }
}
