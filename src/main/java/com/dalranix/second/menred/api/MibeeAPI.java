package com.dalranix.second.menred.api;

import com.dalranix.second.menred.entity.BindingWeChatRequest;
import com.dalranix.second.menred.entity.BindingWeChatResponse;
import com.dalranix.second.menred.entity.DeleteAccountRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.QueryWeChatBindingRequest;
import com.dalranix.second.menred.entity.UpdateDeviceNameRequest;
import com.dalranix.second.menred.entity.WeChatLoginRequest;
import com.dalranix.second.menred.entity.request.AddChildByProjectTokenRequest;
import com.dalranix.second.menred.entity.request.AuthTokenRequest;
import com.dalranix.second.menred.entity.request.BindMibeeRequest;
import com.dalranix.second.menred.entity.request.GetWeatherRequest;
import com.dalranix.second.menred.entity.request.KickOffRequest;
import com.dalranix.second.menred.entity.request.QueryAccountRequest;
import com.dalranix.second.menred.entity.request.QueryHostLatestVersionRequest;
import com.dalranix.second.menred.entity.request.RegisterAccountRequest;
import com.dalranix.second.menred.entity.request.SendVerificationCodeRequest;
import com.dalranix.second.menred.entity.request.UpdatePasswordRequest;
import com.dalranix.second.menred.entity.request.VerifyProjectTokenRequest;
import com.dalranix.second.menred.entity.response.AuthToken;
import com.dalranix.second.menred.entity.response.GetWeatherResponse;
import com.dalranix.second.menred.entity.response.HostLatestVersion;
import com.dalranix.second.menred.entity.response.Login;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.UserInfo;
import com.dalranix.second.menred.entity.response.VerifyProjectTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * REST calls of the account/cloud service behind MyApplication.mibeeAPI.
 */
public interface MibeeAPI {
    @POST("api/authtoken")
    Call<AuthToken> GetAuthtoken(@Body AuthTokenRequest request);

    @POST("api/account/kickoff")
    Call<SendCode> KickOff(@Body KickOffRequest request, @Header("token") String token);

    @POST("api/sms/send")
    Call<SendCode> SendVerificationCode(@Body SendVerificationCodeRequest request, @Header("token") String token);

    @POST("api/account/register")
    Call<SendCode> RegisterAccount(@Body RegisterAccountRequest request, @Header("token") String token);

    @POST("api/account/password")
    Call<SendCode> UpdatePasword(@Body UpdatePasswordRequest request, @Header("token") String token);

    @POST("api/account/query")
    Call<UserInfo> QueryUserInfo(@Body QueryAccountRequest request, @Header("token") String token);

    @POST("api/account/delete")
    Call<SendCode> DeleteAccount(@Body DeleteAccountRequest request, @Header("token") String token);

    @POST("api/host/bind")
    Call<SendCode> BindMibee(@Body BindMibeeRequest request, @Header("token") String token);

    @POST("api/host/version")
    Call<HostLatestVersion> QueryLatestVersion(@Body QueryHostLatestVersionRequest request, @Header("token") String token);

    @POST("api/project/token/verify")
    Call<VerifyProjectTokenResponse> mVerifyProjectToken(@Body VerifyProjectTokenRequest request, @Header("token") String token);

    @POST("api/project/token/join")
    Call<SendCode> mAddChildByProjectToken(@Body AddChildByProjectTokenRequest request, @Header("token") String token);

    @POST("api/wechat/query")
    Call<Login> QueryWeChatBinding(@Body QueryWeChatBindingRequest request, @Header("token") String token);

    @POST("api/wechat/login")
    Call<Login> LoginByWeChat(@Body WeChatLoginRequest request, @Header("token") String token);

    @POST("api/wechat/bind")
    Call<BindingWeChatResponse> BindingWeChat(@Body BindingWeChatRequest request, @Header("token") String token);

    @POST("api/weather")
    Call<GetWeatherResponse> GetWeather(@Body GetWeatherRequest request, @Header("token") String token);

    @POST("api/report/dehumidifier")
    Call<QueryKongTiaoReportResponse> QueryChuShiReport1(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    @POST("api/device/name")
    Call<SendCode> mUpdateDeviceName(@Body UpdateDeviceNameRequest request, @Header("token") String token);
}
