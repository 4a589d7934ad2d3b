/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served). Its cloud is a host, so every call
 * goes to the camera-cloud stand-in (stubs/stubs/camera/CameraCloudStandIn) at the address the
 * app hands to initLib. The account's access token is fetched with the app key on the first call;
 * logout drops it and openLoginPage plays the user who logs in again at once.
 */
package com.videogo.openapi;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EZOpenSDK {
    private static volatile EZOpenSDK instance;
    private final Application application;
    private final String appKey;
    private final String serverUrl;
    private final Gson gson = new Gson();
    final OkHttpClient http = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    private volatile String accessToken;
    private volatile boolean loggedOut;

    private EZOpenSDK(Application application, String appKey, String serverUrl) {
        this.application = application;
        this.appKey = appKey;
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
    }

    /** Once, at the application's start: the app key and the camera cloud's base URL. */
    public static void initLib(Application application, String appKey, String serverUrl) {
        instance = new EZOpenSDK(application, appKey, serverUrl);
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    /** The token of the logged-in account; null before the first call and after logout. */
    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public void logout() {
        final String token = accessToken;
        accessToken = null;
        loggedOut = true;
        if (token != null) {
            new Thread(() -> {
                JsonObject body = new JsonObject();
                body.addProperty("accessToken", token);
                try {
                    post("token/revoke", body);
                } catch (BaseException ignored) {
                    // the token is dropped here all the same
                }
            }).start();
        }
    }

    /**
     * No page opens here, unlike the EZVIZ SDK, which shows its login screen; clearing the flag
     * lets the next call fetch a new token with the app key.
     */
    public void openLoginPage() {
        loggedOut = false;
    }

    public List<EZDeviceInfo> getDeviceList(int pageStart, int pageSize) throws BaseException {
        JsonObject body = new JsonObject();
        body.addProperty("pageStart", pageStart);
        body.addProperty("pageSize", pageSize);
        return gson.fromJson(call("device/list", body), new TypeToken<List<EZDeviceInfo>>() { }.getType());
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return gson.fromJson(call("device/info", device(deviceSerial)), EZDeviceInfo.class);
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        return gson.fromJson(call("device/probe", device(deviceSerial)), EZProbeDeviceInfo.class);
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        JsonObject body = device(deviceSerial);
        body.addProperty("validateCode", verifyCode);
        call("device/add", body);
        return true;
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        call("device/delete", device(deviceSerial));
        return true;
    }

    public boolean setDeviceName(String deviceSerial, String deviceName) throws BaseException {
        JsonObject body = device(deviceSerial);
        body.addProperty("deviceName", deviceName);
        call("device/name", body);
        return true;
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        return gson.fromJson(call("device/version", device(deviceSerial)), EZDeviceVersion.class);
    }

    public boolean setDefence(String deviceSerial, EZConstants.EZDefenceStatus status) throws BaseException {
        JsonObject body = device(deviceSerial);
        body.addProperty("isDefence", status == EZConstants.EZDefenceStatus.EZDefence_IPC_OPEN ? 1 : 0);
        call("device/defence", body);
        return true;
    }

    public boolean setDeviceEncryptStatus(String deviceSerial, String verifyCode, boolean encrypt) throws BaseException {
        JsonObject body = device(deviceSerial);
        body.addProperty("validateCode", verifyCode);
        body.addProperty("enable", encrypt);
        call("device/encrypt", body);
        return true;
    }

    /** Opens the cloud-storage page of the device in a browser. */
    public void openCloudPage(String deviceSerial) throws BaseException {
        call("device/info", device(deviceSerial));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serverUrl + "cloud/page?deviceSerial=" + deviceSerial));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageStart, int pageSize, Calendar start, Calendar end) throws BaseException {
        JsonObject body = window(deviceSerial, start, end);
        body.addProperty("pageStart", pageStart);
        body.addProperty("pageSize", pageSize);
        return gson.fromJson(call("alarm/list", body), new TypeToken<List<EZAlarmInfo>>() { }.getType());
    }

    public boolean setAlarmStatus(List<String> alarmIds, EZConstants.EZAlarmStatus status) throws BaseException {
        call("alarm/read", alarms(alarmIds));
        return true;
    }

    public boolean deleteAlarm(List<String> alarmIds) throws BaseException {
        call("alarm/delete", alarms(alarmIds));
        return true;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        JsonObject body = window(deviceSerial, start, end);
        body.addProperty("cameraNo", cameraNo);
        return gson.fromJson(call("record/cloud", body), new TypeToken<List<EZCloudRecordFile>>() { }.getType());
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        JsonObject body = window(deviceSerial, start, end);
        body.addProperty("cameraNo", cameraNo);
        return gson.fromJson(call("record/device", body), new TypeToken<List<EZDeviceRecordFile>>() { }.getType());
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        JsonObject body = device(deviceSerial);
        body.addProperty("cameraNo", cameraNo);
        body.addProperty("level", videoLevel);
        call("device/videoLevel", body);
        return true;
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        JsonObject body = device(deviceSerial);
        body.addProperty("cameraNo", cameraNo);
        body.addProperty("direction", command.name().replace("EZPTZCommand", "").toUpperCase());
        body.addProperty("action", action.name().replace("EZPTZAction", ""));
        body.addProperty("speed", speed);
        call("device/ptz", body);
        return true;
    }

    /**
     * Undoes the encryption of a picture of an encrypted device (AES, keyed by the MD5 of its
     * verification code); null when the code does not fit.
     */
    public byte[] decryptData(byte[] data, String verifyCode) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(verifyCode.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception wrongCode) {
            return null;
        }
    }

    String serverUrl() {
        return serverUrl;
    }

    /** A call on behalf of the account: the data of the answer, or the cloud's refusal. */
    JsonElement call(String path, JsonObject body) throws BaseException {
        if (accessToken == null) {
            if (loggedOut) {
                throw new BaseException("AccessToken invalid: not logged in");
            }
            JsonObject login = new JsonObject();
            login.addProperty("appKey", appKey);
            accessToken = post("token/get", login).getAsJsonObject().get("accessToken").getAsString();
        }
        body.addProperty("accessToken", accessToken);
        return post(path, body);
    }

    private JsonElement post(String path, JsonObject body) throws BaseException {
        Request request = new Request.Builder().url(serverUrl + path)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = http.newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful()) {
                throw new BaseException(answer.get("msg").getAsString());
            }
            return answer.has("data") ? answer.get("data") : JsonParser.parseString("{}");
        } catch (IOException | RuntimeException e) {
            throw new BaseException("camera cloud not reached: " + e.getMessage());
        }
    }

    /** The live stream of a session, to execute, read and close on one thread (cancel from any). */
    Call stream(String session) {
        return http.newCall(new Request.Builder().url(serverUrl + "live/stream?session=" + session).build());
    }

    private static JsonObject device(String deviceSerial) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceSerial", deviceSerial);
        return body;
    }

    private static JsonObject window(String deviceSerial, Calendar start, Calendar end) {
        JsonObject body = device(deviceSerial);
        body.addProperty("startTime", start.getTimeInMillis());
        body.addProperty("endTime", end.getTimeInMillis());
        return body;
    }

    private static JsonObject alarms(List<String> alarmIds) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String id : alarmIds) {
            ids.add(id);
        }
        body.add("alarmIds", ids);
        return body;
    }
}
