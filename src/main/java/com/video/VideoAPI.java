package com.video;

import com.video.bean.QueryDeviceFunctionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The camera cloud's open API (base URL camera_api_url of res/values/config.xml), for what the
 * SDK does not ask itself.
 */
public interface VideoAPI {
    /** The device's capabilities (pan/tilt), asked with the account's access token. */
    @FormUrlEncoded
    @POST("device/capacity")
    Call<QueryDeviceFunctionResponse> queryDeviceFunction(@Field("accessToken") String accessToken,
                                                          @Field("deviceSerial") String deviceSerial);
}
