package com.dalranix.second.menred.api;

import com.dalranix.second.menred.entity.request.AuthTokenRequest;
import com.dalranix.second.menred.entity.response.AuthToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * REST calls of the account/cloud service behind MyApplication.mibeeAPI.
 */
public interface MibeeAPI {
    @POST("api/authtoken")
    Call<AuthToken> GetAuthtoken(@Body AuthTokenRequest request);
}
