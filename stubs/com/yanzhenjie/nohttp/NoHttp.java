// Stand-in for the NoHttp library (not served by the registry): only the members the app calls.
// Requests go out through OkHttp; answers are delivered on the main thread.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public final class NoHttp {
    private NoHttp() {
    }

    public static void initialize(Context context) {
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
