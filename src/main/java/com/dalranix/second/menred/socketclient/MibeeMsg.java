/*
 * Holds JSON command strings for the gateway protocol, covering login, heartbeat, monitoring, file
 * download requests, version queries, binding and energy-device queries. Helper methods build the
 * commands that need a parameter by joining strings.
 */
package com.dalranix.second.menred.socketclient;

/**
 * Only static members; callers send these strings as they are or compare received text with them.
 */
public class MibeeMsg {
    //登录相关指令
    public static final String MSG_LOGIN = "{\"login\":[\"admin\",\"admin\"]}";//登录
    public static final String MSG_LOGIN_SUCCESS = "{\"login\":\"ok\"}";//登录成功
    /**
     * A second success form whose value is "hostok" instead of "ok".
     */
    public static final String MSG_TRANS_LOGIN_SUCCESS = "{\"login\":\"hostok\"}";
    public static final String MSG_LOGIN_FAIL = "{\"login\":\"fail\"}";//登录失败

    /**
     * This literal has no space after the colon, while the heartbeat that NetNoticeTiming sends
     * has one, so the two strings are not equal.
     */
    public static final String MSG_HEART = "{\"sysheart\":\"null\"}";//心跳
    public static final String MSG_MONIT_ON = "{\"enmonitor\":\"on\"}";//监控
    public static final String MSG_MONIT_OFF = "{\"enmonitor\":\"off\"}";
    public static final String MSG_QUERY_HOST_NUM = "{\"sysver\":\"null\"}";//查询网关版本

    //mqtt下载设置指令
    public static final String MSG_MQTT_DOWNLOAD_SCHEDULE = "{\"getjsonfile\":\"Schedule.json\"}";//Schedule
    /**
     * Three request keys exist for the same kind of file: getjsonfile here, filefastdownreq and
     * filedownreq below.
     */
    public static final String MSG_MQTT_DOWNLOAD_GROUPCONTROL = "{\"getjsonfile\":\"GroupControl.json\"}";//GroupControl
    public static final String MSG_MQTT_DOWNLOAD_SCENE = "{\"getjsonfile\":\"SceneConfig.json\"}";//场景配置

    //高速下载设置指令-文件下载
    public static final String MSG_FAST_DOWNLOAD_MIBEE = "{\"filefastdownreq\":\"mibee.json\"}";//Mibee.json文件
    public static final String MSG_FAST_DOWNLOAD_SCHEDULE = "{\"filefastdownreq\":\"Schedule.json\"}";//Schedule.json文件
    public static final String MSG_FAST_DOWNLOAD_SCENECONFIG = "{\"filefastdownreq\":\"SceneConfig.json\"}";//SceneConfig.json文件

    //高速下载设置指令-数据库下载
    public static final String MSG_DOWNLOAD_EXIT = "{ \"filedown\": \"exit\"}";
    public static final String MSG_DOWNLOAD_MIBEE = "{\"filedownreq\":\"mibee.json\"}";//Mibee.json文件
    public static final String MSG_DOWNLOAD_SCHEDULE = "{\"filedownreq\":\"Schedule.json\"}";//Schedule.json文件
    public static final String MSG_DOWNLOAD_SECURITY = "{\"filedownreq\":\"Security.json\"}";//Security.json文件

    //RTC
    public static final String MSG_RTCREAD = "{\"rtcread\":\"null\"}";//RTC读取

    //场景
    public static final String MSG_QUERY_SCENE_VERSION = "{\"db_scenever\": \"null\"}";//查询场景版本
    //安防
    public static final String MSG_QUERY_SECURITY_VERSION = "{\"db_securityver\": \"null\"}";//查询布撤防版本
    public static final String msg_security_add = "";//添加布撤防事件
    //定时
    public static final String MSG_QUERY_SCHEDULE_VERSION = "{\"db_schedulever\": \"null\"}";//查询定时版本

    //查询能源设备数据
    public static final String MSG_GET_ALL_DP = "{\"getAllDevAppDp\":\"save\"}";

    //绑定mibee
    public static final String MSG_BIND = "{\"cmd\": \"searchmibee\",\"msg\": 1}";

    /**
     * The index is emitted as a bare JSON number, e.g. 3 gives {"filedowndata":{"ok":3}}.
     */
    public static String downloadSureIndex(int index) {
        return "{\"filedowndata\":{\"ok\":" + index + "}}";
    }

    //能源 ---------------------------------------------------------------------------
    public static String cmdEsVer(String esId) {
        //  {"db_esver":"75875b2a_454_1562742214"}
        return "{\"db_esver\": \"" + esId + "\"}";
    }

    /**
     * Wraps esId in a nested objdev object; the same verbatim-insertion rule applies.
     */
    public static String cmdGetDevEsSet(String esId) {
        //  { "db_esgetsetting": {"objdev":"75875b2a_454_1562742214"} }
        return "{\"db_esgetsetting\": {\"objdev\":\"" + esId + "\"}}";
    }
}
