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
    public static Retrofit getRetrofit() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(MyApplication.context.getString(R.string.camera_api_url))
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(MyApplication.gson)).build();
    }
}
