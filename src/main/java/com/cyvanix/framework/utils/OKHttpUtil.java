package com.cyvanix.framework.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls (run them off the main thread): the response body as text, or null on any
 * failure or non-2xx answer.
 */
public final class OKHttpUtil {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private OKHttpUtil() {
    }

    public static String doGet(String url) {
        return call(new Request.Builder().url(url).get().build());
    }

    /**
     * POSTs body as JSON.
     */
    public static String doPost(String url, String body) {
        return call(new Request.Builder().url(url).post(RequestBody.create(body == null ? "" : body, JSON)).build());
    }

    private static String call(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            return response.body().string();
        } catch (Exception e) {
            LogUtil.exception(e);
            return null;
        }
    }
}
