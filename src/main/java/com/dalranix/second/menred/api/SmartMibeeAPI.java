/*
 * Declares the project service's endpoints for Retrofit: each method POSTs its request object as
 * the body, sends the token in a "token" header and returns a Call that sends nothing until it is
 * executed or enqueued.
 */
package com.dalranix.second.menred.api;

import com.dalranix.second.menred.entity.request.GetAllProjectRequest;
import com.dalranix.second.menred.entity.request.LoginRequest;
import com.dalranix.second.menred.entity.request.SMSCodeLoginRequest;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.request.VisitorLogin;
import com.dalranix.second.menred.entity.response.Login;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * REST calls of the project service behind MyApplication.smartMibeeAPI; the token goes in a header.
 */
public interface SmartMibeeAPI {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path; a null
     * token leaves the header out of the request.
     */
    @POST("smart/project/single")
    Call<SmartProjectListResponse> getSmartSingleProject(@Body SmartGetSingleProjectRequest request, @Header("token") String token);

    @POST("smart/project/list")
    Call<ProjectListResponse> getAllSimpleProject(@Body GetAllProjectRequest request, @Header("token") String token);

    @POST("smart/account/login")
    Call<Login> Login(@Body LoginRequest request, @Header("token") String token);

    @POST("smart/account/smslogin")
    Call<Login> VerificationCodeLogin(@Body SMSCodeLoginRequest request, @Header("token") String token);

    /**
     * Visitor login answers with the same response type as the single-project query, not with
     * Login.
     */
    @POST("smart/visitor/login")
    Call<SmartProjectListResponse> VisitorLogin(@Body VisitorLogin request, @Header("token") String token);
}
