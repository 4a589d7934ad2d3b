/*
 * Keeps the app's login data, account and host ids, push-service tokens, country choices, host
 * version numbers and a set of counters in one private SharedPreferences file. Each entry has a
 * static getter and setter. Every method opens the file named by FILE_NAME with MODE_PRIVATE from
 * the Context it is given, so all entries share one store and a value saved by a setter is what
 * the matching getter returns elsewhere in the app. Setters call commit, which writes
 * synchronously on the calling thread. A missing key yields a default chosen per getter: the empty
 * string, a fixed 32-character string, 0, 1, false or null. The set…Index methods take no value
 * and add one to a stored counter instead.
 */
package com.dalranix.second.menred.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import static android.content.Context.MODE_PRIVATE;

/**
 * Has only static members and no instance state. All state lives in the preferences file, so
 * callers only need a Context to reach it.
 */
public class SPUtils {
    /**
     * Every accessor reads this file name on each call. It is not final, so reassigning it would
     * send all later reads and writes to a different file.
     */
    private static String FILE_NAME = "userinfo";
    /**
     * The stored entries are keyed by these strings. If a string's text changes, values saved
     * under the old text stay in the file unread, and the getter returns its default until the
     * entry is written again.
     */
    private static String TOKEN = "token";
    private static String USER_NAME = "user_name";
    private static String JPUSH_DEVICE_ID = "jpush_device_id";
    private static String ACCOUNT_INNER_ID = "account_inner_id";
    private static String MY_GUID = "myg_uid";
    private static String HOST_GUID = "host_guid";
    private static String PROJECT_ID = "project_id";
    private static String DEALER_ID = "dealer_id";
    private static String DEALER_IMG_Name = "dealer_img_name";
    private static String DEALER_IMG_TIME = "dealer_img_time";
    private static String HOST_SOFT_VERSION = "host_soft_version";
    private static String HOST_HW_VERSION = "host_hw_version";
    //用户选择的国家代码
    private static final String CountryCode ="CountryCode";
    ///用户选择的国家名称
    private static final String CountryName ="CountryName";
    //host系统版本
    private static String HOST_SYS_VERSION = "host_sys_version";
    //保存用户token的时间
    private static final String SAVE_TOKEN_TIME = "save_token_time";
    private static String PASSWORD = "password";
    //用户mqtt推送通道切换
    private static final String MQTT = "mqtt";
    //用户建个场景库版本
    private static final String SCENE_VERSION = "scene_version";
    //用户所在城市
    private static final String LOCATION_CITY = "location_city";
    //华为手机的PushToken
    private static final String HUA_WEI_PUSH_TOKEN = "hua_wei_push_token";
    //小米手机的PushToken
    private static final String XIAO_MI_PUSH_REGISTER_ID = "xiao_mi_push_register_id";
    //oppo手机的PushToken
    private static final String OPPO_PUSH_REGISTER_ID = "oppo_mi_push_register_id";
    //vivo手机的PushToken
    private static final String VIVO_PUSH_REGISTER_ID = "oppo_mi_push_register_id";
    //是否同意隐私协议
    private static final String AGREE_PRIVACY_AGREEMENT = "agree_privacy_agreement";
    //存储省必可-C品牌列表
    private static final String SHENG_BI_KE_BCATEGORY_LIST = "sheng_bi_ke_bcategory_list";
    //FCM推送Token
    private static final String FcmToken = "FcmToken";
    //微信登陆后，返回的unionId
    private static final String WeChatUnionId = "WeChatUnionId";
    //微信登陆后，返回的authResult
    private static final String WeChatAuthResult = "WeChatAuthResult";
    //记录用户的头像
    private static final String Head_URL = "HeadUrl";
    //当前主机所支持的最新的主机版本号
    private static final String HostLatestVersion = "HostLatestVersion";
    //当前主机的版本号
    private static final String HostCurrentVersion = "HostCurrentVersion";
    //用户选的国家代码
    private static final String SelectCountryCode = "SelectCountryCode";
    //用户选择的国家名称
    private static final String SelectCountryName = "SelectCountryName";
    //用户当前的登陆方式
    private static final String LOGIN_TYPE = "LoginType";
    //用户当前的登陆状态
    private static final String LOGIN_STATE = "login_state";
    //User Login Receive Verification Code Time
    private static String LOGIN_ACTIVITY_RECEIVE_VERIFICATION_CODE_TIME = "receive_verification_code_time";
    //是否开启调试模式
    private static String DEBUGGER = "debugger";

    /**
     * Returns the empty string, not null, when no token has been saved, so callers should test for
     * emptiness.
     */
    public static String getToken(Context cons) {
        return cons.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(TOKEN,"");
    }

    /**
     * Only the token key is written here. The time stored under SAVE_TOKEN_TIME changes only
     * through setSaveTokenTime. commit reports success as a boolean, and this method does not
     * check it.
     */
    public static void setTOKEN(Context cons, String token) {
        SharedPreferences.Editor editor = cons.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(TOKEN,token);
        editor.commit();
    }

    /**
     * Returns 0 when no time has been stored under this key.
     */
    public static long getLoginActivityReceiveVerificationCodeTime(Context cons) {
        return cons.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getLong(LOGIN_ACTIVITY_RECEIVE_VERIFICATION_CODE_TIME,0);
    }

    /**
     * The boxed Long is unboxed when passed to putLong, so a null argument throws
     * NullPointerException before anything is written.
     */
    public static void setLoginActivityReceiveVerificationCodeTime(Context cons, Long time) {
        SharedPreferences.Editor editor = cons.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putLong(LOGIN_ACTIVITY_RECEIVE_VERIFICATION_CODE_TIME,time);
        editor.commit();
    }

    /**
     * Returns the empty string until setJpushDeviceId has committed a value.
     */
    public static String getJpushDeviceId(Context cons) {
        return cons.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(JPUSH_DEVICE_ID,"");
    }

    public static void setJpushDeviceId(Context cons, String deviceId) {
        SharedPreferences.Editor editor = cons.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(JPUSH_DEVICE_ID,deviceId);
        editor.commit();
    }

    /**
     * An unset name reads as the empty string.
     */
    public static String getUserName(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(USER_NAME,"");
    }

    public static void setUserName(Context con, String userName) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(USER_NAME,userName);
        editor.commit();
    }

    /**
     * Returns exactly the string last passed to setPASSWORD, or the empty string if none was
     * stored.
     */
    public static String getPASSWORD(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(PASSWORD,"");
    }

    public static void setPASSWORD(Context con, String password) {
        // Chains edit, putString and commit in one expression. The effect is the same as the
        // multi-line setters in this class.
        con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit().putString(PASSWORD,password).commit();
    }

    /**
     * Returns the empty string when no inner id has been saved.
     */
    public static String getAccountInnerId(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(ACCOUNT_INNER_ID,"");
    }

    public static void setAccountInnerId(Context con, String accountInnerId) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(ACCOUNT_INNER_ID,accountInnerId);
        editor.commit();
    }

    /**
     * Unlike most string getters here, an unset id returns a fixed 32-character default instead of
     * the empty string. TextUtils.isEmpty therefore cannot show whether an id was ever saved;
     * callers must compare against that default.
     */
    public static String getMyGuid(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(MY_GUID, "00000000000000000000000000000000");
    }

    public static void setMyGuid(Context con, String myGuid) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(MY_GUID,myGuid);
        editor.commit();
    }

    /**
     * Stores the flag as an int. The getter reads it back with the same key and defaults to 0.
     */
    public static void setDebugger(Context context, int debugger) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putInt(DEBUGGER,debugger);
        editor.commit();
    }

    /**
     * Returns 0 until setDebugger has stored another value.
     */
    public static int getDebugger(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt(DEBUGGER,0);
    }

    /**
     * Like getMyGuid, an unset host id returns the fixed 32-character default rather than the
     * empty string.
     */
    public static String getHostGuid(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(HOST_GUID, "00000000000000000000000000000000");
    }

    public static void setHostGuid(Context con, String hostGuid) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(HOST_GUID,hostGuid);
        editor.commit();
    }

    /**
     * Returns the empty string when no project id is stored.
     */
    public static String getProjectId(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(PROJECT_ID, "");
    }

    public static void setProjectId(Context con, String projectId) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(PROJECT_ID,projectId);
        editor.commit();
    }

    /**
     * Returns the empty string when no dealer id is stored.
     */
    public static String getDealerId(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(DEALER_ID, "");
    }

    public static void setDealerId(Context con, String dealerId) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(DEALER_ID,dealerId);
        editor.commit();
    }

    /**
     * Returns the empty string when no image name is stored.
     */
    public static String getDealerImgName(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(DEALER_IMG_Name, "");
    }

    public static void setDealerImgName(Context con, String dealerImgName) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(DEALER_IMG_Name,dealerImgName);
        editor.commit();
    }

    /**
     * The time is kept as text so that the empty string can mean "no value". A missing or empty
     * entry returns null; otherwise the text is parsed, so "1695" becomes 1695. Text that is not a
     * decimal int, or lies outside the int range, makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static Integer getDealerPicTime(Context con) {
        String time = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(DEALER_IMG_TIME, "");
        // TextUtils.isEmpty covers both the missing-key default and an empty string that was
        // stored on purpose, such as the one setDealerPicTime writes for null.
        if (TextUtils.isEmpty(time))
            return null;
        else
            return Integer.valueOf(time);
    }

    /**
     * Converts the Integer to text for getDealerPicTime to parse. null becomes the empty string,
     * which the getter reads back as null, so null survives a save and load; 42 is stored as "42".
     */
    public static void setDealerPicTime(Context con, Integer dealerPicTime) {
        String time;
        if(null==dealerPicTime){
            time="";
        }else{
            time=dealerPicTime.toString();
        }
        // The key is written only after the text form is settled, so the stored entry is always a
        // string, whichever branch ran.
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(DEALER_IMG_TIME,time);
        editor.commit();
    }

    /**
     * The three host version strings (software, hardware, system) each return the empty string
     * when unset.
     */
    public static String getHostSoftVersion(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(HOST_SOFT_VERSION, "");
    }

    public static void setHostSoftVersion(Context con, String hostSoftVersion) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(HOST_SOFT_VERSION,hostSoftVersion);
        editor.commit();
    }

    public static String getHostHwVersion(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(HOST_HW_VERSION, "");
    }

    public static void setHostHwVersion(Context con, String hostHwVersion) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(HOST_HW_VERSION,hostHwVersion);
        editor.commit();
    }

    public static String getHostSysVersion(Context con) {
        return con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(HOST_SYS_VERSION, "");
    }

    public static void setHostSysVersion(Context con, String hostSysVersion) {
        SharedPreferences.Editor editor = con.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(HOST_SYS_VERSION,hostSysVersion);
        editor.commit();
    }

    /**
     * Returns 0 when setSaveTokenTime has never run.
     */
    public static long getSaveTokenTime(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getLong(SAVE_TOKEN_TIME,0);
    }

    /**
     * Defaults to 1, not 0, so a user who never changed this setting reads 1.
     */
    public static int getMqtt(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt(MQTT,1);
    }

    /**
     * Any int is accepted and stored as given. No range is checked here.
     */
    public static void setMqtt(Context context, int mqtt) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putInt(MQTT,mqtt);
        editor.commit();
    }

    /**
     * Returns the empty string until setWeChatUnionId has stored a value.
     */
    public static String getWeChatUnionId(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(WeChatUnionId,"");
    }

    public static void setWeChatUnionId(Context context, String unionId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(WeChatUnionId,unionId);
        editor.commit();
    }

    /**
     * Returns the stored auth result text as saved, or the empty string if none.
     */
    public static String getWeChatAuthResult(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(WeChatAuthResult,"");
    }

    public static void setWeChatAuthResult(Context context, String authResult) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(WeChatAuthResult, authResult);
        editor.commit();
    }

    /**
     * Writes only the time. The token under TOKEN is left as it is, so the two values change
     * independently.
     */
    public static void setSaveTokenTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putLong(SAVE_TOKEN_TIME,time);
        editor.commit();
    }

    /**
     * Returns 0 when no scene version has been stored.
     */
    public static int getSceneVersion(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt(SCENE_VERSION,0);
    }

    public static void setSceneVersion(Context context, int sceneVersion) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putInt(SCENE_VERSION,sceneVersion);
        editor.commit();
    }

    /**
     * An unset city reads as the empty string.
     */
    public static String getLocationCity(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(LOCATION_CITY,"");
    }

    public static void setLocationCity(Context context, String city) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(LOCATION_CITY,city);
        editor.commit();
    }

    /**
     * Each push token and register id is a plain string. Its getter returns the empty string until
     * the matching setter has run.
     */
    public static void setHuaWeiPushToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(HUA_WEI_PUSH_TOKEN,token);
        editor.commit();
    }

    public static String getHuaWeiPushToken(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(HUA_WEI_PUSH_TOKEN,"");
    }

    public static void setXiaoMiPushRegisterID(Context context, String regId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(XIAO_MI_PUSH_REGISTER_ID ,regId);
        editor.commit();
    }

    public static String getXiaoMiPushRegisterID(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(XIAO_MI_PUSH_REGISTER_ID,"");
    }

    public static void setOPPOPushRegisterID(Context context, String registerID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(OPPO_PUSH_REGISTER_ID ,registerID);
        editor.commit();
    }

    public static String getOPPOPushRegisterID(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(OPPO_PUSH_REGISTER_ID,"");
    }

    public static void setVIVOPushRegisterID(Context context, String registerID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(VIVO_PUSH_REGISTER_ID ,registerID);
        editor.commit();
    }

    public static String getVIVOPushRegisterID(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(VIVO_PUSH_REGISTER_ID,"");
    }

    /**
     * Returns false until setAgreePrivacyAgreement(true) has been committed, so a fresh install
     * reads as not agreed.
     */
    public static boolean getAgreePrivacyAgreement(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getBoolean(AGREE_PRIVACY_AGREEMENT,false);
    }

    public static void setAgreePrivacyAgreement(Context context, boolean isAgree) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putBoolean(AGREE_PRIVACY_AGREEMENT, isAgree);
        editor.commit();
    }

    /**
     * Stores the list as one string. Any encoding or parsing is left to the caller, and an unset
     * entry reads as the empty string.
     */
    public static void setShengBiKeBCategoryList(Context context, String categoryList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(SHENG_BI_KE_BCATEGORY_LIST,categoryList);
        editor.commit();
    }

    public static String getShengBiKeBCategoryList(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(SHENG_BI_KE_BCATEGORY_LIST,"");
    }

    /**
     * Overwrites any earlier token. The getter returns the empty string until a token is stored.
     */
    public static void setFcmToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(FcmToken, token);
        editor.commit();
    }

    public static String getFcmToken(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(FcmToken,"");
    }

    /**
     * CountryName and CountryCode are a pair separate from SelectCountryName and
     * SelectCountryCode. Setting one pair leaves the other unchanged.
     */
    public static void setCountryName(Context context, String countryName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(CountryName,countryName);
        editor.commit();
    }

    public static String getCountryName(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(CountryName,"");
    }

    public static void setCountryCode(Context context, String countryCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(CountryCode, countryCode);
        editor.commit();
    }

    public static String getCountryCode(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(CountryCode,"");
    }

    /**
     * Uses its own key, so a value here does not replace what setCountryName stored.
     */
    public static void setSelectCountryName(Context context, String selectCountryName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(SelectCountryName,selectCountryName);
        editor.commit();
    }

    public static String getSelectCountryName(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(SelectCountryName,"");
    }

    public static void setSelectCountryCode(Context context, String selectCountryCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putString(SelectCountryCode, selectCountryCode);
        editor.commit();
    }

    public static String getSelectCountryCode(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getString(SelectCountryCode,"");
    }

    /**
     * Both host version numbers are ints that default to 0. On a fresh install
     * getHostLatestVersion and getHostCurrentVersion therefore return equal values.
     */
    public static void setHostLatestVersion(Context context, int hostLatestVersion) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putInt(HostLatestVersion, hostLatestVersion);
        editor.commit();
    }

    public static int getHostLatestVersion(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt(HostLatestVersion,0);
    }

    /**
     * Stores the given number as is. No comparison with the latest version is made here.
     */
    public static void setHostCurrentVersion(Context context, int hostCurrentVersion) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).edit();
        editor.putInt(HostCurrentVersion, hostCurrentVersion);
        editor.commit();
    }

    public static int getHostCurrentVersion(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt(HostCurrentVersion,0);
    }

    /**
     * The key is a string literal repeated in this getter and in setSJHIndex, so renaming it means
     * editing both. Returns 0 until the setter has run.
     */
    public static int getSJHIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("SJHIndex",0);
    }

    /**
     * Takes no value. It reads the current count, which is 0 if unset, and stores that count plus
     * one, so three calls on a fresh file leave 3. At Integer.MAX_VALUE the addition wraps to
     * Integer.MIN_VALUE.
     */
    public static void setSJHIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        // The read and the edit use the same preference instance, so the increment builds on the
        // value the file holds at this moment.
        int sjhIndex = preference.getInt("SJHIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("SJHIndex",sjhIndex+1);
        editor.commit();
    }

    /**
     * Returns 0 until setTXIndex has run at least once.
     */
    public static int getTXIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("TXIndex",0);
    }

    /**
     * Uses the same read, add one and commit steps as setSJHIndex, with the key TXIndex.
     */
    public static void setTXIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        int txIndex = preference.getInt("TXIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("TXIndex",txIndex+1);
        editor.commit();
    }

    /**
     * Returns 0 until setYHMCIndex has run at least once.
     */
    public static int getYHMCIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("YHMCIndex",0);
    }

    /**
     * Adds one to the YHMCIndex count. A fresh file goes from 0 to 1.
     */
    public static void setYHMCIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        int yhmcIndex = preference.getInt("YHMCIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("YHMCIndex",yhmcIndex+1);
        editor.commit();
    }

    /**
     * Returns 0 until setSRIndex has run at least once.
     */
    public static int getSRIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("SRIndex",0);
    }

    /**
     * Adds one to the SRIndex count in the same way as the other set…Index methods.
     */
    public static void setSRIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        int srIndex = preference.getInt("SRIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("SRIndex",srIndex+1);
        editor.commit();
    }

    /**
     * Returns 0 until setWZXXIndex has run at least once.
     */
    public static int getWZXXIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("WZXXIndex",0);
    }

    /**
     * Adds one to the WZXXIndex count. Two calls on a fresh file leave 2.
     */
    public static void setWZXXIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        int wzxxIndex = preference.getInt("WZXXIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("WZXXIndex",wzxxIndex+1);
        editor.commit();
    }

    /**
     * Returns 0 until setXJIndex has run at least once.
     */
    public static int getXJIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("XJIndex",0);
    }

    /**
     * Adds one to the XJIndex count, wrapping past Integer.MAX_VALUE as the other counters do.
     */
    public static void setXJIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        int xjIndex = preference.getInt("XJIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("XJIndex",xjIndex+1);
        editor.commit();
    }

    /**
     * Returns 0 until setRJAZLBIndex has run at least once.
     */
    public static int getRJAZLBIndex(Context context) {
        return context.getSharedPreferences(FILE_NAME,MODE_PRIVATE).getInt("RJAZLBIndex",0);
    }

    /**
     * Adds one to the RJAZLBIndex count. Its key literal must match the one in getRJAZLBIndex.
     */
    public static void setRJAZLBIndex(Context context) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME, MODE_PRIVATE);
        int rjazlbIndex = preference.getInt("RJAZLBIndex",0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("RJAZLBIndex",rjazlbIndex+1);
        editor.commit();
    }

}
