/*
 * Posts request bodies through one shared OkHttp client and returns the response text. serverUrl
 * runs first on every URL: when the system property livingathome.server is set, it swaps in that
 * server for the URL's scheme, host and port. initUpLoad blocks until the whole response is read,
 * so it must run off the main thread, and it rethrows any IOException unchecked.
 */
package com.zallevia.livingathome.okutils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    /**
     * One client serves every call, so its connection pool and threads are shared.
     */
    static final OkHttpClient client = new OkHttpClient();

    /**
     * 设置了系统属性 livingathome.server（如 http://127.0.0.1:8813）时，用它替换 url 的 scheme://host:port
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("livingathome.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int end = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (end < 0 ? "" : url.substring(end));
    }

    //同步上传（在子线程调用），返回响应内容
    public static String initUpLoad(String url, RequestBody body) {
        Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
        // try-with-resources closes the response once its body has been read in full as a string.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
