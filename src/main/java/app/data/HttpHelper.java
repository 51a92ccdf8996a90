/*
 * Runs blocking HTTP requests through one shared OkHttpClient with a 10-second connect timeout and
 * returns response bodies as strings. Cookies pass through SharedCookieJar, which forwards to the
 * static cookieJar when one is set and otherwise keeps them in cookieStore, keyed by host. get2
 * and post2 build requests for executeForBody, which returns null for any failure or non-2xx
 * status.
 */
package app.data;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHelper {

    /**
     * Null by default; once set, all later cookie saves and loads go to it instead of cookieStore.
     */
    public static CookieJar cookieJar;
    public static CookieJar getCookieJar() { return cookieJar; }

    public static OkHttpClient.Builder clientBuilder;
    public static final OkHttpClient client = (clientBuilder = new OkHttpClient.Builder())
            .cookieJar(new SharedCookieJar())
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    // cookie jar that falls back to the in-memory store when no cookieJar is set
    public static class SharedCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
            // Each response's cookies replace the whole list stored for that host.
            if (getCookieJar() == null) synchronized (cookieStore) { getCookieStore().put(url.host(), cookies); }
            else getCookieJar().saveFromResponse(url, cookies);
        }

        @NonNull
        @Override
        public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            if (getCookieJar() == null) {
                List<Cookie> cookies;
                synchronized (cookieStore) { cookies = (List<Cookie>) getCookieStore().get(url.host()); }
                // An unknown host yields an empty list, as the non-null contract requires.
                return cookies != null? cookies : new ArrayList<Cookie>();
            } return getCookieJar().loadForRequest(url);

        }
    }

    public static HashMap getCookieStore() {
        return cookieStore;
    }

    /**
     * Plain HashMap used from OkHttp threads; SharedCookieJar accesses it while holding its lock.
     */
    public static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public static String get2(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        return executeForBody(request);
    }

    /**
     * Builds a form-encoded POST, skipping entries with null values; for example {a=1, b=null}
     * sends only a=1.
     */
    public static String post2(String url, Map<String, String> param) {
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = param.keySet();
        for (String s : keys) {
            String val = param.get(s);
            if (val != null) {
                builder.add(s, val);
            }
        }
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(url)
                .post(body)
                .build();
        return executeForBody(request);
    }

    /**
     * Blocks until the call completes; an IOException is printed and null returned, and a returned
     * response must be closed by the caller.
     */
    public static Response execute2(Request request) {
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static String executeForBody(Request request) {
        String body = null;
        // try-with-resources closes the response and accepts a null one; an IOException from
        // reading the body also yields null.
        try (Response response = execute2(request)) {
            if (response != null && response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
}
