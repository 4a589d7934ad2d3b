package com.video;

import com.dalranix.second.menred.api.RetrofitUtils;

/**
 * The camera cloud's API service, made from RetrofitUtils' Retrofit on first use.
 */
public class VideoRetrofitUtils {
    private static VideoAPI apiService;

    public static synchronized VideoAPI getAPIService() {
        if (apiService == null) {
            apiService = RetrofitUtils.getRetrofit().create(VideoAPI.class);
        }
        return apiService;
    }
}
