package com.dalranix.second.menred.contact;

/**
 * Fixed names shared by the screens: the main package name and the Intent extra keys.
 */
public class Constants {
    /**
     * The main (Chinese) edition's package; only it shows the country picker and WeChat login.
     */
    public static final String MainPakcageName = "com.dalranix.second.menred";

    /**
     * Result extras of the country picker (selectcountry.PickActivity).
     */
    public static final String countryName = "countryName";
    public static final String countryCode = "countryCode";

    /**
     * Extra carrying the host's 4G information to NetworkInformation4GActivity.
     */
    public static final String Get4gInfoResponse = "Get4gInfoResponse";

    /**
     * Result extra of the PMS code scanner (PMSScanningActivity).
     */
    public static final String scanResult = "scanResult";

    /**
     * The third-party information sharing list, shipped with the app.
     */
    public static final String ThirdInfoListURL = "file:///android_asset/third_info_list.html";

    /**
     * The RabbitMQ broker of MQClientT (the second host for the Singapore edition): this
     * machine's, with RabbitMQ's local default account.
     */
    public static final String MQ_HOST = "127.0.0.1";
    public static final String MQ_HOST2 = "127.0.0.1";
    public static final int MQ_PORT = 5672;
    public static final String MQ_USERNAME = "guest";
    public static final String MQ_PASSWORD = "guest";

    /**
     * Extras of SelectHeatingModeDialog: the device id and the mode data point (a DatapointBean).
     */
    public static final String DeviceID = "DeviceID";
    public static final String DataPointBean = "DataPointBean";

    /**
     * Fan speed words of a fresh-air unit, in the order of their icons (high, medium, low, auto).
     */
    public static final String[] Fresh_Air_Set_Feng_Su_Array = {"高", "中", "低", "自动"};

    /**
     * Mode words of a fresh-air unit, in the order of their icons ic_fresh_air_mode_0..6; the
     * eighth shares the first icon.
     */
    public static final String[] Fresh_Air_Set_Mode_Array = {"自动", "手动", "定时", "新风", "通风", "全热", "时段", "智能"};
}
