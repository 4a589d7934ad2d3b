package com.dalranix.second.menred.api;

import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * REST calls of the project service behind MyApplication.smartMibeeAPI; the token goes in a header.
 */
public interface SmartMibeeAPI {
    @POST("smart/project/single")
    Call<SmartProjectListResponse> getSmartSingleProject(@Body SmartGetSingleProjectRequest request, @Header("token") String token);
}
