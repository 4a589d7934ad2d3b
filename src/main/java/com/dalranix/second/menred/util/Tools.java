package com.dalranix.second.menred.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalranix.second.menred.AirConditionHumidityTag;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.AirConditionPowerTag;
import com.dalranix.second.menred.AirConditionSetTempTag;
import com.dalranix.second.menred.AirConditionTempTag;
import com.dalranix.second.menred.HeatingHumidityTag;
import com.dalranix.second.menred.HeatingModeTag;
import com.dalranix.second.menred.HeatingPowerTag;
import com.dalranix.second.menred.HeatingSetTempTag;
import com.dalranix.second.menred.HeatingTempTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.doorlock.GetRandomKey;
import com.dalranix.second.menred.entity.request.AuthTokenRequest;
import com.dalranix.second.menred.entity.response.AuthToken;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.netty.MQClient;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Tools {
    static Gson gson = new Gson();
    public String TAG = "Tools";

    public static final  String deviceTag ="Device";
    public static final  String tagListTag ="TAGLIST";

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String encodeByMD5(String input) {
        try{
            if (input != null) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5"); // 加密模式
                byte[] result = messageDigest.digest(input.getBytes()); // 对入密码进行加密(加密后，转换成byte数组类型)
                return byteArrayToHexString(result).toLowerCase();
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    public static String byteArrayToHexString(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            result.append(byteToHexString(bytes[i]));
        }
        return result.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        String[] abcdefIndex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        return abcdefIndex[d1] + abcdefIndex[d2];
    }

    /**
     * 通过异或进行加密解密
     */
    public static byte[] yiHuo(byte[] src) {
        byte[] result = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            result[i] = (byte) (src[i] ^ 0xa1);
        }
        return result;
    }

    /**
     * long转byte数组
     * @param num 要转换数字
     */
    public static byte[] long2bytes(long num) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            int shift = 8 * (8 - 1 - i);
            bytes[i] = (byte) (num >>> shift);
        }
        return bytes;
    }

    /**
     * byte[]转int
     * @param byteNum 要转换的字节数组
     */

    public static int bytes2int(byte[] byteNum) {
        if (byteNum.length != 4) {
            return 9999999;
        }
        int outnum = 0;
        for (int n = 0; n < byteNum.length; n++) {
            outnum += (byteNum[n] & 0xff) << (8 * (3 - n));
        }
        return outnum;
    }

    /**
     * 生成 登录时的数据包
     */
    public static byte[] publiclogin() {

        UUID.randomUUID();

        byte[] sole = {3};
        byte[] name = int2bytes(1);
        byte[] productKey = int2bytes(1);
        byte[] role_info = {1, 0, 0, 0};
        byte[] myguidary = MyApplication.getInstances().getMyguidary();

        byte[] sharesad = ArrayUtils.addAll(int2bytes(37), name);
        sharesad = ArrayUtils.addAll(sharesad, productKey);
        sharesad = ArrayUtils.addAll(sharesad, role_info);

        byte[] datatemp = ArrayUtils.addAll(sharesad, myguidary);
        datatemp = ArrayUtils.addAll(datatemp, sole);
        CRC32 crc32 = new CRC32();
        crc32.update(datatemp);
        long value1 = crc32.getValue();
        byte[] crc4 = ArrayUtils.subarray(long2bytes(value1), 4, 8);

        datatemp = ArrayUtils.addAll(crc4, datatemp);
        Log.e("Tools", "登录时：myguid : " + Tools.byteArrayToHexString(myguidary) + " 登录包的总长度：" + datatemp.length);
        return datatemp;
    }

    /**
     * 获得公共定长部分
     */
    public static byte[] getCommonBackfour(Context context, byte messagetype) {
        int random = getMyRandomfromShare(MyApplication.context.getSharedPreferences("transaction", 0));
        byte[] receivedd = int2bytes(1);
        byte[] bytes = int2bytes(random);
        byte[] msgtype = {messagetype};
        byte[] reserved = {0, 0, 0};
        byte[] common = ArrayUtils.addAll(receivedd, bytes);
        common = ArrayUtils.addAll(common, msgtype);
        common = ArrayUtils.addAll(common, reserved);
        return common;
    }




    /**
     * 生成发送出去的message ,messagetype=2
     * messagename :消息名称，json格式
     */

    public static byte[] getMessageByte(String messagename) {
        byte[] common = getCommonBackfour(MyApplication.context, (byte) 2);
        byte[] hostguid = MyApplication.getInstances().getHostguidary();
        byte[] myguidary = MyApplication.getInstances().getMyguidary();
        int lengthappbody = messagename.getBytes().length;
        byte[] app = int2bytes(lengthappbody);
        byte[] sigma = ArrayUtils.addAll(common, myguidary);
        sigma = ArrayUtils.addAll(sigma, hostguid);
        sigma = ArrayUtils.addAll(sigma, app);
        sigma = ArrayUtils.addAll(sigma, messagename.getBytes());  // 添加消息名称，应用层

        byte[] length = int2bytes(56 + lengthappbody);
        byte[] crc4 = ArrayUtils.addAll(length, sigma);

        CRC32 crc32 = new CRC32();
        crc32.update(crc4);
        long value1 = crc32.getValue();
        byte[] crc = ArrayUtils.subarray(long2bytes(value1), 4, 8);

        crc = ArrayUtils.addAll(crc, crc4);

        return crc;
    }

    /**
     * 根据32位的字符串转换成byte数组
     */
    public static byte[] UUID32Tobyte(String macStr) {
        if (macStr == null || macStr.length() <= 0) {
            return new byte[]{1, 1, 1, 0, 0, 0, 5, 5, 5, 6, 7, 8, 9, 0, 0, 3};
        }
        String mac = macStr.replace("-", "");
        try {
            byte[] bytes = new byte[16];
            for (int i = 0; i < 16; i++) {
                bytes[i] = (byte) Integer.parseInt(mac.substring(i * 2, (i + 1) * 2), 16);
            }
            return bytes;
        } catch (Exception e) {
            return new byte[]{1, 1, 1, 0, 0, 0, 5, 5, 5, 6, 7, 8, 9, 0, 0, 3};
        }
    }


    public static int getRandom() {
        Random random = new Random();
        int i = random.nextInt(9000 - 1) + 1000;
        return i;
    }

    public static int getMyRandomfromShare(SharedPreferences sharedPreferences) {

        SharedPreferences.Editor edit = sharedPreferences.edit();
        int random = sharedPreferences.getInt("transaction", 0);

        if (random == 0) {  //尚未保存过transaction时，生成随机初值
            random = getRandom();
            edit.putInt("transaction", random);
            edit.commit();
        } else {//每次在旧的transaction上加1
            edit.putInt("transaction", random + 1);
            edit.commit();
            random = random + 1;
        }
        return random;
    }


    public static synchronized void getToken() {
        AuthTokenRequest authTokenRequest = new AuthTokenRequest(MyApplication.appid, MyApplication.appsert);
        Call<AuthToken> list = MyApplication.mibeeAPI.GetAuthtoken(authTokenRequest);
        list.enqueue(new Callback<AuthToken>() {
            @Override
            public void onResponse(Call<AuthToken> call, Response<AuthToken> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        LogTools.Logs("Tools", "token获取成功");
                        SPUtils.setTOKEN(MyApplication.context, response.body().getToken());
                        SPUtils.setSaveTokenTime(MyApplication.context, System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthToken> call, Throwable t) {
            }
        });
    }

    /**
     * 未保存过Token时返回false；距保存时间不超过6900秒时返回true
     */
    public static boolean tokenIsTimeOut() {
        long proTime = SPUtils.getSaveTokenTime(MyApplication.context);
        if (proTime == 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long between = (currentTime - proTime);

        if (between > 6900000L) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 通过MQ发送获取门锁随机密钥的请求
     */
    public static void getRandomKey(int devid) {
        GetRandomKey randomKey = new GetRandomKey();
        GetRandomKey.LockGetrandomkeyBean bean = new GetRandomKey.LockGetrandomkeyBean();
        bean.setDevid(devid);
        randomKey.setLock_getrandomkey(bean);
        MQClient.getInstance().sendMessage(gson.toJson(randomKey));
    }


    /**
     * @param protectCode  前缀
     * @param guidStr      guid
     * @param productCode  productCode
     */
    public static final String getFinalKey(String protectCode, String guidStr, String productCode) {
        return encodeByMD5(protectCode + deleteCharString0(guidStr, '-') + "DEVICE_TRANSFORM_CODE_PLACEHOLDER" + productCode);
    }

    public static String deleteCharString0(String s, char c) {
        String result = "";
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                result += s.charAt(i);
            }
        }
        return result;
    }

    public static String getRandom6(){
        SecureRandom random = new SecureRandom();
        String result="";
        for (int i=0;i<6;i++){
            result+=random.nextInt(10);
        }
        return result;
    }

    /**
     * 根据设备序号SN生成临时密码：
     * Ans=((SN+5179264)*23-62592673)*7-46573501
     */
    public static String getRandomLoskTemporaryPassword(String sn) {
        int op = 5179264;
        int arc = 23;
        int op1 = 62592673;
        int rad = 7;
        int op2 = 46573501;

        int ss = Integer.parseInt(sn);

        int ans = ((ss + op) * arc - op1)*rad- op2;

        return String.valueOf(ans);
    }

    public static int parsPassword(int result) {
        int op = 5179264;
        int arc = 23;
        int op1 = 62592673;
        int rad = 7;
        int op2 = 46573501;

        int result1 = result + op2;

        result1 = result1 / rad;

        result1 = result1 + op1;

        result1 = result1 / arc;

        result1 = result1 - op;

        return result1;
    }

    /**
     * {"devdpmsg":{"devid":21,"dpid":2,"data":""}}
     */
    public static String mGetQueryMessage(int cmdid, int condition) {
        return "{\"devdpmsg\":{\"devid\":" + cmdid + ",\"dpid\":" + condition + ",\"data\":\"\"}}";
    }

    public static String mGetQueryCurrentPlayinfoMessage(int devid) {
        String s = "{\n" +
                "\"playerinfo\":{\n" +
                "\"devid\": " + devid + "}" +
                "}";
        return s;
    }

    public static String mGetQuerySmartlockStateMessage(int devid) {
        String lock_getstatus = "{\n" +
                "  \"lock_getstatus\" : \n" +
                "  {\n" +
                "    \"devid\":" + devid + "}\n" +
                "}";
        return lock_getstatus;
    }

    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获得显示到界面的状态数据（带单位）
     */
    public static String getDpDataType2WithUnit(ProjectListResponse.DPBean dpBean) {
        String dpData = getDpDataType2WithOutUnit(dpBean);
        if (TextUtils.isEmpty(dpData)) {
            return "";
        }
        return dpData + dpBean.getUnit();
    }
    /**
     * 获得显示到界面的状态数据（不带单位，针对选项）
     */
    public static String getDpDataType2WithOutUnit(ProjectListResponse.DPBean dpBean) {
        //type 2
        String state = dpBean.getData().toString();
        if (!TextUtils.isEmpty(state)) {
            return state;
        }
        return "";
    }
/**
 * 获得可赋值的列表，供dialog使用
 *
 * @param devBean
 * @param tag     根据这个标签在dplist中获得dpBean
 */
public static List<Parameter> getParameterListCfgMap(ProjectListResponse.Device devBean, String tag) {
    List<String> tags = new ArrayList<>();
    tags.add(tag);
    return getParameterListCfgMap(devBean, tags);
}

public static List<Parameter> getParameterListCfgMap(ProjectListResponse.Device devBean, List<String> tags) {
    List<Parameter> pList = new ArrayList<>();

    List<Parameter> originalPList = new ArrayList<>();
    ProjectListResponse.DPBean dpBean = getDPBeanByTags(devBean, tags);
    if (dpBean != null) {
        originalPList = getParameterList(Integer.toString(dpBean.getDpid()), dpBean.getText(), dpBean.getValues(), "");
        String cfgmap = dpBean.getCfgmap();
        if (!TextUtils.isEmpty(cfgmap) && originalPList != null) {
            ProjectListResponse.DPBean dpBeanById = getDpBeanById(devBean, Integer.parseInt(cfgmap));
            Object data = dpBeanById.getData();
            if (data.toString() != null && data.toString().length() > 0) {
                // cfgmap 指向的数据点按位标记可用的选项
                int mDefaultSource = (int) Double.parseDouble(data.toString());
                for (int i = 0; i < originalPList.size(); i++) {
                    int s = 1 << i;
                    if ((s & mDefaultSource) != 0) {
                        pList.add(originalPList.get(i));
                    }
                }
                return pList;
            }
        }
        return originalPList;
    }
    return pList;
}
    /**
     * 将smartProject中的数据装配成普通模式
     * 设备装入各自的dpList
     * 将每个房间 按照 type 分组
     */
    public static ProjectListResponse.Project intProjectResponse(SmartProjectListResponse.Project sp) {
        //先转一下
        ProjectListResponse.Project project = gson.fromJson(gson.toJson(sp), ProjectListResponse.Project.class);
        //设备与dplist
        sp.getDevices().forEach(d -> {
            List dpBeans = sp.getProtocols().stream().filter(s -> d.getProtocolid() == s.getProtocolid()).collect(Collectors.toList());
            d.setDplist((List) gson.fromJson(gson.toJson(dpBeans), new TypeToken<List<ProjectListResponse.DPBean>>() {
            }.getType()));
        });
        //分组

        for (ProjectListResponse.Floor floor : project.getFloors()) {
            for (ProjectListResponse.Room room : floor.getRooms()) {
                Map d = sp.getDevices().stream().filter(device -> device.getNewroomid().equals(room.getInnerid())).collect(Collectors.groupingBy(ProjectListResponse.Device::getType));
                List<ProjectListResponse.Function> functions = new ArrayList<>();
                d.forEach((BiConsumer<String, List>) (k, v) -> functions.add(new ProjectListResponse.Function(k, v)));
                room.setFunctions(functions);
            }
        }
        return project;
    }
    /**
     * 获得当前处于前台的应用的包名
     */
    public  String getForegroundApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);//获得系统里正在运行的所有进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND //前台运行进程
                    || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {//可见进程
                return appProcess.processName;
            }
        }
        return null;
    }
/**
 * 空调Power
 */
public static DatapointBean getAirConditionPowerDataPointBean(int protocolid) {

    List<String> tagList = AirConditionPowerTag.getTagList();

    List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
    if (datapointBeanList != null) {
        for (int i = 0; i < datapointBeanList.size(); i++) {
            DatapointBean datapointBean = datapointBeanList.get(i);
            if (datapointBean != null) {
                String tag = datapointBean.getTag();
                if (tag != null) {
                    if (tagList.contains(tag)) {
                        return datapointBean;
                    }
                }
            }
        }
    }
    return null;
}

    public static DatapointBean getAirConditionModeDataPointBean(ProjectListResponse.Device devBean) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(devBean.getProtocolid())).list();
        if (datapointBeanList != null) {
            for (int i = 0; i < datapointBeanList.size(); i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                List<String> tagList = AirConditionModeTag.getTagList();
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getAirConditionSetTempDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = AirConditionSetTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getAirConditionTempDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = AirConditionTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getAirConditionHumidityDataPointBean(int protocolid) {

        List<String> tagList = AirConditionHumidityTag.getTagList();
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            for (int i = 0; i < datapointBeanList.size(); i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 地暖
     */
    public static DatapointBean getHeatingPowerDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingPowerTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingModeDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingModeTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingTempDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingSetTempDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingSetTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static DatapointBean getHeatingHumidityDataPointBean(int protocolid) {
        List<DatapointBean> datapointBeanList = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeanList != null) {
            int size = datapointBeanList.size();
            List<String> tagList = HeatingHumidityTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeanList.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tagList.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

}
