/*
 * Declares the Retrofit endpoints of the cloud service. Each method posts a request body to a path
 * relative to the instance's base URL, except DownloadImage, which does a GET on a full address.
 * Every call except GetAuthtoken and DownloadImage passes the session token in the "token" header.
 * A method returns a Call that sends nothing until the caller runs enqueue or execute, as
 * AddDeviceActivity does with getCurrentProjectHostList. Replies are converted into the declared
 * types by the converter the Retrofit instance was built with, and many plain actions share
 * SendCode as their reply type.
 */
package com.dalranix.second.menred.api;

import com.dalranix.second.menred.entity.BaseStringResponse;
import com.dalranix.second.menred.entity.CurrentProjectHostListResponse;
import com.dalranix.second.menred.entity.KongQiPinZhiReportResponse;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.UpdateDeviceExtendRequest;
import com.dalranix.second.menred.entity.UpdateDeviceNameRequest;
import com.dalranix.second.menred.entity.request.ByInnerIdRequest;
import com.dalranix.second.menred.entity.request.UpRoomDeviceRequest;
import retrofit2.http.Path;
import com.dalranix.second.menred.entity.BindingWeChatRequest;
import com.dalranix.second.menred.entity.BindingWeChatResponse;
import com.dalranix.second.menred.entity.DeleteAccountRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportRequest;
import com.dalranix.second.menred.entity.QueryKongTiaoReportResponse;
import com.dalranix.second.menred.entity.QueryWeChatBindingRequest;
import com.dalranix.second.menred.entity.UpdateDeviceNameRequest;
import com.dalranix.second.menred.entity.WeChatLoginRequest;
import com.dalranix.second.menred.entity.request.ActionDeviceRequest;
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
import com.dalranix.second.menred.util.common.ApiRq;
import com.dalranix.second.menred.util.common.bean.NDevice;
import com.dalranix.second.menred.entity.request.AllLinkageConditionRequest;
import com.dalranix.second.menred.entity.request.BaseRequest;
import com.dalranix.second.menred.entity.request.LinkageDetailsRequest;
import com.dalranix.second.menred.entity.request.UpdateLinageRequest;
import com.dalranix.second.menred.entity.response.AllLinkageConditionResponse;
import com.dalranix.second.menred.entity.response.AllLinkageResponse;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageActionRoomResponse;
import com.dalranix.second.menred.entity.response.LinkageActionScenarioResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;

import com.dalranix.second.menred.entity.DeleteChildAccountRequest;
import com.dalranix.second.menred.entity.GengXinRoomZhangHaoQuanxian;
import com.dalranix.second.menred.entity.SortFloorRequest;
import com.dalranix.second.menred.entity.UpRoomBgRequest;
import com.dalranix.second.menred.entity.UpdateFloorNameRequest;
import com.dalranix.second.menred.entity.UpdateMobileRequest;
import com.dalranix.second.menred.entity.request.AddChildAccountRequest;
import com.dalranix.second.menred.entity.request.EditProjectPicRequest;
import com.dalranix.second.menred.entity.request.EditProjectRequest;
import com.dalranix.second.menred.entity.request.QueryHostBindListRequest;
import com.dalranix.second.menred.entity.request.QueryProjectTokenRequest;
import com.dalranix.second.menred.entity.request.UpRoomDeviceRequest;
import com.dalranix.second.menred.entity.request.UpdateAccountRequest;
import com.dalranix.second.menred.entity.request.UpdateChildAccountPermissonRequest;
import com.dalranix.second.menred.entity.request.VisitorLogin;
import com.dalranix.second.menred.entity.request.XinZengFloorRequest;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.entity.response.QueryProjectTokenResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * REST calls of the account/cloud service behind MyApplication.mibeeAPI.
 */
public interface MibeeAPI {
    /**
     * The only POST here with no token header, so it can be called before any token is held.
     */
    @POST("api/authtoken")
    Call<AuthToken> GetAuthtoken(@Body AuthTokenRequest request);

    @POST("api/account/kickoff")
    Call<SendCode> KickOff(@Body KickOffRequest request, @Header("token") String token);

    /**
     * Replies with SendCode, the same type that registration, password change and account deletion
     * return.
     */
    @POST("api/sms/send")
    Call<SendCode> SendVerificationCode(@Body SendVerificationCodeRequest request, @Header("token") String token);

    @POST("api/account/register")
    Call<SendCode> RegisterAccount(@Body RegisterAccountRequest request, @Header("token") String token);

    @POST("api/account/password")
    Call<SendCode> UpdatePasword(@Body UpdatePasswordRequest request, @Header("token") String token);

    /**
     * The only account call here whose reply type is UserInfo rather than SendCode.
     */
    @POST("api/account/query")
    Call<UserInfo> QueryUserInfo(@Body QueryAccountRequest request, @Header("token") String token);

    @POST("api/account/delete")
    Call<SendCode> DeleteAccount(@Body DeleteAccountRequest request, @Header("token") String token);

    /**
     * Binding a host replies with SendCode; the host's latest version comes from the separate call
     * below.
     */
    @POST("api/host/bind")
    Call<SendCode> BindMibee(@Body BindMibeeRequest request, @Header("token") String token);

    @POST("api/host/version")
    Call<HostLatestVersion> QueryLatestVersion(@Body QueryHostLatestVersionRequest request, @Header("token") String token);

    /**
     * Verifying a project token returns a VerifyProjectTokenResponse, while joining by token
     * replies with SendCode.
     */
    @POST("api/project/token/verify")
    Call<VerifyProjectTokenResponse> mVerifyProjectToken(@Body VerifyProjectTokenRequest request, @Header("token") String token);

    @POST("api/project/token/join")
    Call<SendCode> mAddChildByProjectToken(@Body AddChildByProjectTokenRequest request, @Header("token") String token);

    /**
     * The binding query and the WeChat login both reply with the Login type.
     */
    @POST("api/wechat/query")
    Call<Login> QueryWeChatBinding(@Body QueryWeChatBindingRequest request, @Header("token") String token);

    @POST("api/wechat/login")
    Call<Login> LoginByWeChat(@Body WeChatLoginRequest request, @Header("token") String token);

    /**
     * The bind call has its own reply type, BindingWeChatResponse, unlike the two calls above.
     */
    @POST("api/wechat/bind")
    Call<BindingWeChatResponse> BindingWeChat(@Body BindingWeChatRequest request, @Header("token") String token);

    @POST("api/weather")
    Call<GetWeatherResponse> GetWeather(@Body GetWeatherRequest request, @Header("token") String token);

    /**
     * Takes the same request and reply types as the kongtiao report and differs only in its path,
     * api/report/dehumidifier.
     */
    @POST("api/report/dehumidifier")
    Call<QueryKongTiaoReportResponse> QueryChuShiReport1(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    // ---- the Me tab: profile, homes, accounts, floors and rooms ----

    @POST("api/account/update")
    Call<SendCode> UpdateAccount(@Body UpdateAccountRequest request, @Header("token") String token);

    /**
     * A mobile number change replies with SendCode, like the other account updates.
     */
    @POST("api/account/mobile")
    Call<SendCode> updateMobile(@Body UpdateMobileRequest request, @Header("token") String token);

    /**
     * Replies with ProjectListResponse, the same type that carries floors, rooms and devices in
     * the rest of this code.
     */
    @POST("api/visitor/login")
    Call<ProjectListResponse> VisitorLogin(@Body VisitorLogin request, @Header("token") String token);

    /** An image of the resource server, by its full address. */
    @GET
    Call<ResponseBody> DownloadImage(@Url String url);

    /**
     * The picture edit and the general project edit are separate endpoints, and both reply with
     * SendCode.
     */
    @POST("api/project/pic")
    Call<SendCode> EditProjectPicInfo(@Body EditProjectPicRequest request, @Header("token") String token);

    @POST("api/project/edit")
    Call<SendCode> EditProject(@Body EditProjectRequest request, @Header("token") String token);

    /**
     * The token fetched here has its own reply type, QueryProjectTokenResponse, distinct from the
     * verify call's type.
     */
    @POST("api/project/token")
    Call<QueryProjectTokenResponse> mQueryProjectToken(@Body QueryProjectTokenRequest request, @Header("token") String token);

    /**
     * Posts to api/host/customers and replies with QueryHostBindListResponse.
     */
    @POST("api/host/customers")
    Call<QueryHostBindListResponse> GetAllCustomer(@Body QueryHostBindListRequest request, @Header("token") String token);

    /**
     * Permission update, deletion and addition of child accounts all reply with SendCode.
     */
    @POST("api/child/update")
    Call<SendCode> UpdateChildAccountPermission(@Body UpdateChildAccountPermissonRequest request, @Header("token") String token);

    @POST("api/child/delete")
    Call<SendCode> DeleteChildAccount(@Body DeleteChildAccountRequest request, @Header("token") String token);

    @POST("api/child/add")
    Call<SendCode> AddChildAccount(@Body AddChildAccountRequest request, @Header("token") String token);

    /**
     * Room permissions of a child account go to api/child/room with a GengXinRoomZhangHaoQuanxian
     * body.
     */
    @POST("api/child/room")
    Call<SendCode> GengXinRoomZhangHaoQuanxian(@Body GengXinRoomZhangHaoQuanxian request, @Header("token") String token);

    /**
     * Adding, renaming and sorting floors are three separate POSTs, and each replies with
     * SendCode.
     */
    @POST("api/floor/add")
    Call<SendCode> XinZengFloor(@Body XinZengFloorRequest request, @Header("token") String token);

    @POST("api/floor/name")
    Call<SendCode> UpdateFloorName(@Body UpdateFloorNameRequest request, @Header("token") String token);

    @POST("api/floor/sort")
    Call<SendCode> SortFloor(@Body SortFloorRequest request, @Header("token") String token);

    /**
     * Room devices and room background use separate paths, and both reply with SendCode.
     */
    @POST("api/room/update")
    Call<SendCode> UpdateRoomDevice(@Body UpRoomDeviceRequest request, @Header("token") String token);

    @POST("api/room/pic")
    Call<SendCode> UpdateRoomBg(@Body UpRoomBgRequest request, @Header("token") String token);

    /**
     * A device rename replies with SendCode.
     */
    @POST("api/device/name")
    Call<SendCode> mUpdateDeviceName(@Body UpdateDeviceNameRequest request, @Header("token") String token);

    /** The devices a scene or timing can drive, with their settable data points. */
    @POST("api/scene/actiondevice")
    Call<ApiRq.ApiResponse<NDevice>> ActionDeviceForScene(@Body ActionDeviceRequest request, @Header("token") String token);
    // ---- linkages ----

    @POST("api/linkage/list")
    Call<AllLinkageResponse> AllLinkage(@Body BaseRequest request, @Header("token") String token);

    /**
     * CreateLinkage and UpdateLinkage below take the same UpdateLinageRequest, yet create replies
     * with SendCode and update replies with LinkageActionScenarioResponse.
     */
    @POST("api/linkage/details")
    Call<LinkageDetailsResponse> LinkageDetails(@Body LinkageDetailsRequest request, @Header("token") String token);

    @POST("api/linkage/create")
    Call<SendCode> CreateLinkage(@Body UpdateLinageRequest request, @Header("token") String token);

    @POST("api/linkage/update")
    Call<LinkageActionScenarioResponse> UpdateLinkage(@Body UpdateLinageRequest request, @Header("token") String token);

    /**
     * The conditions a linkage can use, requested with an AllLinkageConditionRequest.
     */
    @POST("api/linkage/condition")
    Call<AllLinkageConditionResponse> AllLinkageCondition(@Body AllLinkageConditionRequest request, @Header("token") String token);

    /**
     * Shares ActionDeviceRequest with ActionDeviceForScene but posts to the linkage path and
     * replies with LinkageActionDeviceResponse.
     */
    @POST("api/linkage/device")
    Call<LinkageActionDeviceResponse> ActionDevice(@Body ActionDeviceRequest request, @Header("token") String token);

    /**
     * Takes a plain BaseRequest, like the linkage list.
     */
    @POST("api/linkage/room")
    Call<LinkageActionRoomResponse> ActionRoom(@Body BaseRequest request, @Header("token") String token);

    // devices: the project's hosts, extend settings, history reports
    @POST("api/project/hosts")
    Call<CurrentProjectHostListResponse> getCurrentProjectHostList(@Body ByInnerIdRequest request, @Header("token") String token);

    /**
     * Both extend calls take the device by an id request; reading replies with BaseStringResponse,
     * while updating replies with SendCode.
     */
    @POST("api/device/extend")
    Call<BaseStringResponse> getDeviceExtend(@Body ByInnerIdRequest request, @Header("token") String token);

    @POST("api/device/extend/update")
    Call<SendCode> UpdateDeviceExtend(@Body UpdateDeviceExtendRequest request, @Header("token") String token);

    @POST("api/report/{report}")
    Call<KongQiPinZhiReportResponse> QueryReport(@Path("report") String report, @Body QueryKongTiaoReportRequest request, @Header("token") String token);

    // the per-type climate screens' history reports
    @POST("api/report/kongtiao")
    Call<QueryKongTiaoReportResponse> QueryKongTiaoReport(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    /**
     * This and the three xinfeng reports below share the kongtiao report's request and reply types
     * and differ only in path.
     */
    @POST("api/report/dinuan")
    Call<QueryKongTiaoReportResponse> QueryDiNuanReport(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    @POST("api/report/xinfeng_temp")
    Call<QueryKongTiaoReportResponse> QueryXinFengWenDuReport(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    @POST("api/report/xinfeng_shidu")
    Call<QueryKongTiaoReportResponse> QueryXinFengShiDuReport(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    @POST("api/report/xinfeng_voc")
    Call<QueryKongTiaoReportResponse> QueryXinFengVocReport(@Body QueryKongTiaoReportRequest request, @Header("token") String token);

    /**
     * Same endpoint and reply type as QueryReport called with "airbox".
     */
    @POST("api/report/airbox")
    Call<KongQiPinZhiReportResponse> QueryKongQiPinZhiReport(@Body QueryKongTiaoReportRequest request, @Header("token") String token);
}
