package com.video;

import com.dalranix.second.menred.api.RetrofitUtils;

/**
 * The camera cloud's API service, made from RetrofitUtils' Retrofit.
 */
public class VideoRetrofitUtils {
    public static VideoAPI getAPIService() {
        return RetrofitUtils.getRetrofit().create(VideoAPI.class);
    }
}
