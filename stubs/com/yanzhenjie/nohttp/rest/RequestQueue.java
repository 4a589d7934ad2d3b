// Stand-in for the NoHttp library (not served by the registry): runs requests through OkHttp on
// its own threads and calls the listener on the main thread.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class RequestQueue {
    private static final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    @SuppressWarnings("unchecked")
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        executor.execute(() -> {
            Response<T> response;
            boolean ok;
            try (okhttp3.Response http = client.newCall(toHttp(request)).execute()) {
                response = new Response<>((T) http.body().string(), null);
                ok = http.isSuccessful();
            } catch (Exception e) {
                response = new Response<>(null, e);
                ok = false;
            }
            Response<T> result = response;
            boolean succeeded = ok;
            main.post(() -> {
                if (succeeded) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }

    /** Stops the queue: requests not yet run are dropped and the threads end. */
    public void stop() {
        executor.shutdownNow();
    }

    private static okhttp3.Request toHttp(Request<?> request) {
        if (request.method == RequestMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
            for (Map.Entry<String, String> p : request.params.entrySet()) {
                url.addQueryParameter(p.getKey(), p.getValue());
            }
            return new okhttp3.Request.Builder().url(url.build()).get().build();
        }
        RequestBody body;
        if (request.binaries.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : request.params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : request.params.entrySet()) {
                multipart.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Map.Entry<String, Binary> b : request.binaries.entrySet()) {
                Binary binary = b.getValue();
                multipart.addFormDataPart(b.getKey(), binary.getFileName(),
                        RequestBody.create(MediaType.get(binary.getMimeType()), binary.getBytes()));
            }
            body = multipart.build();
        }
        return new okhttp3.Request.Builder().url(request.url).post(body).build();
    }
}
