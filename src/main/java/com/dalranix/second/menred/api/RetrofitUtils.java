package com.dalranix.second.menred.api;

import android.os.Handler;
import android.os.Looper;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the camera cloud (camera_api_url of res/values/config.xml); answers are handed
 * to the main thread.
 */
public class RetrofitUtils {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder().baseUrl(MyApplication.context.getString(R.string.camera_api_url))
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create(MyApplication.gson)).build();
        }
        return retrofit;
    }
}
