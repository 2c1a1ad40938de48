/*
 * Sends form or JSON POST requests on one shared OkHttpClient and delivers every outcome on the
 * main thread through OnOkHttpCallback. A stored "server" preference, when present, supplies the
 * scheme, host and port while the path and query stay the same. Network and body-read errors go to
 * onFailure(IOException). A non-2xx status, or a body whose JSON has error_msg, goes to
 * onFailure(String). Otherwise onSuccessful gets the raw body, and any JSONException it throws is
 * only logged.
 */
package com.ml.discernplant.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {

    /**
     * Shared so all requests reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Each map entry becomes one form field; FormBody form-URL-encodes keys and values.
     */
    public static void postMap(Context context, String url, Map<String, String> map, OnOkHttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        post(context, url, builder.build(), callback);
    }

    public static void postJson(Context context, String url, String json, OnOkHttpCallback callback) {
        post(context, url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), callback);
    }

    private static void post(Context context, String url, RequestBody body, final OnOkHttpCallback callback) {
        // 设置了 server 时，请求发往该地址，路径和参数不变
        String server = SharedPreferencesUtil.getString(context, "server");
        // The server value must parse as an http or https URL, since its builder supplies scheme,
        // host and port.
        if (server != null) {
            HttpUrl old = HttpUrl.parse(url);
            url = HttpUrl.parse(server).newBuilder().encodedPath(old.encodedPath()).encodedQuery(old.encodedQuery()).build().toString();
        }
        // enqueue runs the call on OkHttp's background threads, so the callbacks below do not
        // start on the main thread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                final String text;
                try {
                    // Read here, off the main thread, because string() blocks on the network and
                    // the body can be consumed only once.
                    text = response.body().string();
                } catch (IOException e) {
                    // A read error is reported the same way as a network failure.
                    onFailure(call, e);
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx response passes its raw body to onFailure(String).
                        if (!ok) {
                            callback.onFailure(text);
                            return;
                        }
                        String error = null;
                        try {
                            // A 2xx body that is not a JSON object, or has no error_msg, leaves
                            // error null and counts as success.
                            error = new JSONObject(text).optString("error_msg", null);
                        } catch (JSONException ignored) {
                        }
                        if (error != null) {
                            callback.onFailure(error);
                            return;
                        }
                        try {
                            callback.onSuccessful(text);
                        } catch (JSONException e) {
                            // Parse errors inside the handler are logged, and no failure callback
                            // fires.
                            LogUtils.i("JSONException:" + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // The Handler is bound to the main looper, so callbacks may touch views.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnOkHttpCallback {
        void onFailure(IOException e);

        void onFailure(String failure);

        void onSuccessful(String response) throws JSONException;
    }
}
