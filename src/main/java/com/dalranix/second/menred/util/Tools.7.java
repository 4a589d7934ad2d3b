package com.dalranix.second.menred.util;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.dalranix.second.menred.HeatpumpTempTag;
import com.dalranix.second.menred.LightingColorTag;
import com.dalranix.second.menred.MrdqlgRoomModeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.QueryDeviceDp;
import com.dalranix.second.menred.entity.host.QueryDp;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.netty.MQClient;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import com.jalbedor.myapplication.greendao.DeviceDao;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
    static Gson gson = new Gson();


    /**
     * Parses a JSON array text into ints. Entries that are not numbers become 0 through optInt.
     * Null or malformed input returns an empty list, since the parse fails before anything is
     * added.
     */
    public static List<Integer> getIntegerList(String result) {
        List<Integer> list = new ArrayList<>();
        if (result != null) {
            try {
                JSONArray dpvalueJSONArray = new JSONArray(result);
                int len = dpvalueJSONArray.length();
                int value;
                for (int i = 0; i < len; i++) {
                    value = dpvalueJSONArray.optInt(i);
                    list.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds a one-line summary of a scene device action. Each recognised dp value adds a
     * fragment, then the delay is added, all joined with spaces. When a colour fragment is
     * present, its hex text is tinted with that colour.
     */
    public static SpannableString getDescribe(DownloadScene.PorfileBean.DevlistBean dlbean, ProjectListResponse.Device device) {
        List<String> deslist = new ArrayList<>();
        String unit;
        if (dlbean != null) {
            if (device != null) {
                int proid = device.getProtocolid();
                List<DownloadScene.PorfileBean.DevlistBean.DplistBean> dplist = dlbean.getDplist();
                if (dplist != null) {
                    for (DownloadScene.PorfileBean.DevlistBean.DplistBean devdp : dplist) {
                        if (devdp != null) {
                            String dpid = String.valueOf(devdp.getDpid());
                            Object data = devdp.getData();
                            // Looks up the dp definition by protocol and dp id. A null result
                            // skips this dp, and a null data skips it as well.
                            DatapointBean datapointBean = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                                    .where(DatapointBeanDao.Properties.Protocolid.eq(proid), DatapointBeanDao.Properties.Id.eq(dpid)).unique();
                            List<String> colorTags = LightingColorTag.getTagList();
                            if (datapointBean != null && data != null) {
                                // Type "1" is an enumerated dp. The stored value is parsed as a
                                // double and truncated, so "3.0" and "3" both map to the name
                                // paired with 3.
                                if (datapointBean.getType().equals("1")) {
                                    String names = datapointBean.getNames();
                                    String values = datapointBean.getValues();
                                    if (names != null && values != null) {
                                        try {
                                            HashMap<Integer, String> map = Tools.getNameValueMap(names, values);
                                            if (data != null && data.toString() != null && data.toString().length() > 0) {
                                                double v = Double.parseDouble(data.toString());
                                                int dpValue = (int) v;
                                                String s = map.get(dpValue);
                                                if (s != null) {
                                                    deslist.add(s);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (datapointBean.getType().equals("2")) {//数值型dp
                                    // Only the "songsname" field is shown. If that field is
                                    // absent, optString yields an empty fragment.
                                    if (datapointBean.getTag().equals("play_song")) {
                                        if (data != null) {
                                            String dpdata = data.toString();
                                            try {
                                                JSONObject jsonObject = new JSONObject(dpdata);
                                                String songsname = jsonObject.optString("songsname");
                                                deslist.add(songsname);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else if (datapointBean.getTag().equals("volume")) {//调节音量
                                        // Only volume values 0, 7 and 15 have a label. Any other
                                        // level adds nothing.
                                        if (data.toString() != null && data.toString().length() > 0) {
                                            double v = Double.parseDouble(data.toString());
                                            int dpValue = (int) v;
                                            if (dpValue == 0) {
                                                deslist.add("静音");
                                            } else if (dpValue == 7) {
                                                deslist.add("适中");
                                            } else if (dpValue == 15) {
                                                deslist.add("高音");
                                            }
                                        }
                                    } else if (colorTags.contains(datapointBean.getTag())) {//调节灯光颜色
                                        // Colour dps carry a packed hue/saturation int. Its hex
                                        // form is appended after "颜色:", and the span step below
                                        // reads it back from the text.
                                        double v = Double.parseDouble(data.toString());
                                        int dpValue = (int) v;
                                        int color = dpValueToColor(dpValue);
                                        String s = colorToHexEncoding(color);
                                        deslist.add("颜色:" + s);
                                    } else {
                                        unit = datapointBean.getUnit();
                                        if (unit != null)
                                            deslist.add(data.toString() + unit);
                                        else
                                            deslist.add(data.toString());
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Only the listed delay values, in seconds, produce text. Any other non-zero delay
            // adds nothing.
            int delay = dlbean.getDelay();
            if (delay != 0) {
                if (delay == 1) {
                    deslist.add("延时1秒");
                } else if (delay == 2) {
                    deslist.add("延时2秒");
                } else if (delay == 3) {
                    deslist.add("延时3秒");
                } else if (delay == 4) {
                    deslist.add("延时4秒");
                } else if (delay == 5) {
                    deslist.add("延时5秒");
                } else if (delay == 6) {
                    deslist.add("延时6秒");
                } else if (delay == 7) {
                    deslist.add("延时7秒");
                } else if (delay == 8) {
                    deslist.add("延时8秒");
                } else if (delay == 9) {
                    deslist.add("延时9秒");
                } else if (delay == 10) {
                    deslist.add("延时10秒");
                } else if (delay == 30) {
                    deslist.add("延时30秒");
                } else if (delay == 60) {
                    deslist.add("延时1分钟");
                } else if (delay == 180) {
                    deslist.add("延时3分钟");
                } else if (delay == 300) {
                    deslist.add("5分钟");
                } else if (delay == 600) {
                    deslist.add("延时10分钟");
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < deslist.size(); i++) {
            String s = deslist.get(i);
            builder.append(s).append(" ");
        }
        // The span covers the 7 characters after the last "颜色:", for example "#FF8000".
        // Color.parseColor must accept that text, or it throws. Only the last colour fragment gets
        // tinted.
        if (builder.toString().contains("颜色")) {
            int colorindex = builder.toString().lastIndexOf("颜色:");
            int c = colorindex + 10;
            String substring = builder.toString().substring(colorindex + 3, c);
            // 获得16进制的color
            SpannableString ss = new SpannableString(builder.toString());

            ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor(substring));
            ss.setSpan(styleSpan, colorindex + 3, c, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            SpannableString ss1 = new SpannableString(builder.toString());
            return ss1;
        }
    }

    /**
     * Maps each value to the name at the same index. If the two arrays differ in length, the map
     * is empty. A duplicated value keeps the later name.
     */
    public static HashMap<Integer, String> getNameValueMap(String names, String values) throws JSONException {
        HashMap<Integer, String> map = new HashMap<>();
        JSONArray namesJSONArray = new JSONArray(names);
        JSONArray valuesJSONArray = new JSONArray(values);
        if (namesJSONArray.length() == valuesJSONArray.length()) {
            for (int i = 0; i < valuesJSONArray.length(); i++) {
                int dpvalue = valuesJSONArray.getInt(i);
                String dptext = namesJSONArray.getString(i);
                map.put(dpvalue, dptext);
            }
        }
        return map;
    }

    /**
     * 获取RGB颜色
     *
     * @param dpvalue
     * @return
     */
    public static int dpValueToColor(int dpvalue) {
        // The dp value packs saturation above bit 9 and hue in the low 9 bits. V is fixed at 1, so
        // the colour is always full brightness. For example, 25800 gives h=200, s=50 and a colour
        // at 0.5 saturation.
        int hdata = (int) getColorHData(dpvalue);
        int sdata = (int) getColorSData(dpvalue);
        float h = hdata;
        float s = sdata / 100.f;
        float v = 1.f;
        float[] hsv = {h, s, v};
        int rgb = Color.HSVToColor(hsv);
        return rgb;
    }

    /**
     * @param rgb
     * @return 返回的dpvalue
     */
    public static int colorToDpValue(int rgb) {
        float[] hsv = new float[3];
        Color.colorToHSV(rgb, hsv);
        // The hue stays below 512, so it fits in the 9 bits that getColorHData masks.
        int hdata = (int) hsv[0];//[0,360]
        int sdata = (int) (hsv[1] * 100.f);
        int dpvalue = sdata << 9 | hdata;
        return dpvalue;
    }


    /**
     * Returns the first non-null parameter whose dp value equals the given value. Returns null
     * when none matches or the list is null.
     */
    public static Parameter filterParameter(List<Parameter> parameterList, int value) {
        if (parameterList != null) {
            int size = parameterList.size();
            for (int i = 0; i < size; i++) {
                Parameter parameter = parameterList.get(i);
                if (parameter != null) {
                    if (parameter.getDpValue() == value) {
                        return parameter;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Hosts below version 13 are queried one dp per message. From 13 on, a single message asks for
     * all of the device's dps by device id.
     */
    public static void queryDp(ProjectListResponse.Device device, String name) {
        if (device != null) {
            int did = device.getDeviceid();
            int hostCurrentVersion = SPUtils.getHostCurrentVersion(MyApplication.context);
            if (hostCurrentVersion < 13) {
                List<ProjectListResponse.DPBean> dplist = device.getDplist();
                if (dplist != null) {
                    int size = dplist.size();
                    // With a name, only the first dp of that name is queried.
                    if (name != null) {//遍历查询name对应的dp并发送查询dp，如果找不到就不发送dp
                        for (int i = 0; i < size; i++) {
                            ProjectListResponse.DPBean dpBean = dplist.get(i);
                            if (dpBean != null) {
                                String name1 = dpBean.getName();
                                if (name1.equals(name)) {
                                    int dpid = dpBean.getDpid();
                                    QueryDp queryDp = new QueryDp();
                                    queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                    String dpmesage = gson.toJson(queryDp);
                                    MQClient.getInstance().sendMessage(dpmesage);
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < size; i++) {
                            ProjectListResponse.DPBean dpBean = dplist.get(i);
                            if (dpBean != null) {
                                int dpid = dpBean.getDpid();
                                QueryDp queryDp = new QueryDp();
                                queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                String dpmesage = gson.toJson(queryDp);
                                MQClient.getInstance().sendMessage(dpmesage);
                            }
                        }
                    }
                }
            } else {
                QueryDeviceDp queryDeviceDp = new QueryDeviceDp();
                List<Integer> deviceids = new ArrayList<>();
                deviceids.add(device.getDeviceid());
                queryDeviceDp.setGetDevAppDp(deviceids);
                String dpmesage = gson.toJson(queryDeviceDp);
                MQClient.getInstance().sendMessage(dpmesage);
            }
        }
    }


    /**
     * Same protocol split as the single-device form. Below version 13 the dps are sent one by one.
     * Otherwise a single message carries every device id.
     */
    public static void queryDp(List<ProjectListResponse.Device> devices, String name) {
        if (devices != null) {
            int hostCurrentVersion = SPUtils.getHostCurrentVersion(MyApplication.context);
            LogTools.Logs("TAG", "=========queryDp=========hostCurrentVersion===" + hostCurrentVersion);
            if (hostCurrentVersion < 13) {
                for (ProjectListResponse.Device device : devices) {
                    int did = device.getDeviceid();
                    List<ProjectListResponse.DPBean> dplist = device.getDplist();
                    if (dplist != null) {
                        int size = dplist.size();
                        if (name != null) {//遍历查询name对应的dp并发送查询dp，如果找不到就不发送dp
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.DPBean dpBean = dplist.get(i);
                                if (dpBean != null) {
                                    String name1 = dpBean.getName();
                                    if (name1.equals(name)) {
                                        int dpid = dpBean.getDpid();
                                        QueryDp queryDp = new QueryDp();
                                        queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                        String dpmesage = gson.toJson(queryDp);
                                        MQClient.getInstance().sendMessage(dpmesage);
                                        // This returns from the whole method at the first name
                                        // match. Devices after the matching one are not queried.
                                        return;
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < size; i++) {
                                ProjectListResponse.DPBean dpBean = dplist.get(i);
                                if (dpBean != null) {
                                    int dpid = dpBean.getDpid();
                                    QueryDp queryDp = new QueryDp();
                                    queryDp.setDevdpmsg(new QueryDp.DevdpmsgBean(did, dpid, ""));
                                    String dpmesage = gson.toJson(queryDp);
                                    MQClient.getInstance().sendMessage(dpmesage);
                                }
                            }
                        }
                    }
                }
            } else {
                LogTools.Logs("TAG", "=========queryDp=========devices===" + devices.size());
                QueryDeviceDp queryDeviceDp = new QueryDeviceDp();
                List<Integer> deviceIds = new ArrayList<>();
                for (ProjectListResponse.Device device : devices) {
                    deviceIds.add(device.getDeviceid());
                }

                queryDeviceDp.setGetDevAppDp(deviceIds);
                String dpmesage = gson.toJson(queryDeviceDp);
                MQClient.getInstance().sendMessage(dpmesage);
            }
        }
    }

    /**
     * 根据协议和tag拿到DatapointBean
     *
     * @param proid
     * @param dpNamesstr
     * @return
     */
    public static DatapointBean getDataPointBean(int proid, String dpNamesstr) {
        List<String> list = new ArrayList<>();
        list.add(dpNamesstr);
        return getDataPointBean(proid, list);
    }

    /**
     * 根据协议和多个tag拿到DatapointBean
     *
     * @param proid
     * @param dpNames
     * @return
     */
    public static DatapointBean getDataPointBean(int proid, List<String> dpNames) {
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(proid)).list();
        if (datapointBeans != null) {
            int size = datapointBeans.size();
            if (dpNames != null) {
                for (int i = 0; i < size; i++) {
                    DatapointBean datapointBean = datapointBeans.get(i);
                    if (datapointBean != null) {
                        String tag = datapointBean.getTag();
                        if (tag != null) {
                            if (dpNames.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * Turns the device's current value for the first matching tag into its name text. Returns ""
     * when no definition, value or matching entry is found.
     */
    public static String getValueStrByTags(ProjectListResponse.Device device, List<String> dpNames) {
        String retunstr = "";
        if (device != null) {
            int proid = device.getProtocolid();
            DatapointBean datapointBean = Tools.getDataPointBean(proid, dpNames);
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null && id.length() > 0) {
                    int dpid = Integer.parseInt(id);
                    Object dpDataByDpID = device.getDpDataByDpID(dpid);
                    if (dpDataByDpID != null) {
                        String s = dpDataByDpID.toString();
                        if (s != null && !s.equals("")) {
                            double v = Double.parseDouble(s);
                            int dpvalue = (int) v;
                            String values = datapointBean.getValues();
                            String names = datapointBean.getNames();
                            if (values != null && names != null) {
                                try {
                                    JSONArray valuesJSONArray = new JSONArray(values);
                                    JSONArray namesJSONArray = new JSONArray(names);
                                    // The first index whose value equals the current value gives
                                    // the name.
                                    for (int i = 0; i < valuesJSONArray.length(); i++) {
                                        int value = valuesJSONArray.getInt(i);
                                        if (dpvalue == value) {
                                            return namesJSONArray.getString(i);
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }

            }
        }
        return retunstr;
    }

    /**
     * Returns the first definition of this protocol whose tag is a heat pump temperature tag, or
     * null when none matches.
     */
    public static DatapointBean getHeatpumpTempDataPointBean(int proid) {
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(proid)).list();
        if (datapointBeans != null) {
            int size = datapointBeans.size();
            List<String> tagList = HeatpumpTempTag.getTagList();
            for (int i = 0; i < size; i++) {
                DatapointBean datapointBean = datapointBeans.get(i);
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


    public static List<Parameter> getParameterList(String dpId, String names, String values) {
        return getParameterList(dpId, names, values, "");
    }

    /**
     * Builds one Parameter per name/value pair. If the lengths differ, the list is empty. A
     * non-numeric dpId throws NumberFormatException, because only JSONException is caught.
     */
    public static List<Parameter> getParameterList(String dpId, String names, String values, String unit) {
        List<Parameter> parameterList = new ArrayList<>();
        if (dpId != null && names != null && values != null) {
            int id = Integer.parseInt(dpId);
            try {
                JSONArray namesJSONArray = new JSONArray(names);
                JSONArray valuesJSONArray = new JSONArray(values);
                if (namesJSONArray.length() == valuesJSONArray.length()) {
                    int length = namesJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        String dpText = namesJSONArray.getString(i);
                        int dpvalue = valuesJSONArray.getInt(i);
                        Parameter parameter = new Parameter(id, dpvalue, dpText, unit);
                        parameterList.add(parameter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return parameterList;
    }


    /**
     * 根据names values dpid拿到当前dp值的文本
     *
     * @param device
     * @param dpNamesStr
     * @return
     */
    public static String getDPTextValueByKVIndex(ProjectListResponse.Device device, String dpNamesStr) {
        List<String> dpNames = new ArrayList<>();
        dpNames.add(dpNamesStr);
        return getDPTextValueByKVIndex(device, dpNames);
    }

    /**
     * 根据names values dpid拿到当前dp值的文本
     *
     * @param device
     * @param dpNames
     * @return
     */
    public static String getDPTextValueByKVIndex(ProjectListResponse.Device device, List<String> dpNames) {
        int proid = device.getProtocolid();
        DatapointBean datapointBean = Tools.getDataPointBean(proid, dpNames);
        if (datapointBean != null) {
            String names = datapointBean.getNames();
            String values = datapointBean.getValues();
            String dpId = datapointBean.getId();
            Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(dpId));
            if (dpDataByDpID != null && dpDataByDpID.toString() != null && dpDataByDpID.toString().length() > 0) {
                double v = Double.parseDouble(dpDataByDpID.toString());
                int dpvalue = (int) v;
                List<Parameter> parameterList = Tools.getParameterList(dpId, names, values, "");
                if (parameterList != null) {
                    Parameter parameter = Tools.filterParameter(parameterList, dpvalue);
                    if (parameter != null) {
                        String dpText = parameter.getDpText();
                        if (dpText != null) {
                            return dpText.trim();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns "" when no stored device has this id.
     */
    public static String getDeviceTypeById(int id) {
        Device unique = MyApplication.getInstances().getDaoSession().getDeviceDao().queryBuilder()
                .where(DeviceDao.Properties.Deviceid.eq(id)).unique();
        if (unique != null) {
            return unique.getType();
        }
        return "";
    }

    /**
     * 通过设备和dp的标签拿到对应的dpBeanList
     *
     * @param device
     * @param dpNames
     * @return
     */
    public static List<ProjectListResponse.DPBean> getDPBeanListByTags(ProjectListResponse.Device device, List<String> dpNames) {
        List<ProjectListResponse.DPBean> dpBeans = new ArrayList<>();
        List<ProjectListResponse.DPBean> dplist = device.getDplist();
        if (dplist != null) {
            int size = dplist.size();
            if (dpNames != null) {
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dplist.get(i);
                    if (dpBean != null) {
                        String name = dpBean.getName();
                        if (name != null) {
                            if (dpNames.contains(name)) {
                                dpBeans.add(dpBean);
                            }
                        }
                    }
                }
            }

        }
        return dpBeans;
    }

    /**
     * 通过设备和dp的标签拿到对应的dpBean
     *
     * @param device
     * @param dpNames
     * @return
     */
    public static ProjectListResponse.DPBean getDPBeanByTags(ProjectListResponse.Device device, List<String> dpNames) {
        List<ProjectListResponse.DPBean> dplist = device.getDplist();
        if (dplist != null) {
            int size = dplist.size();
            if (dpNames != null) {
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dplist.get(i);
                    if (dpBean != null) {
                        String name = dpBean.getName();
                        if (name != null) {
                            if (dpNames.contains(name)) {
                                return dpBean;
                            }
                        }
                    }
                }
            }

        }
        return null;
    }


    /**
     * Returns the first matching dp that counts as valid. A dp is valid when it has no definition,
     * when its definition has no validdp, or when the formatted current data of the validdp dp
     * occurs in validdt. validdt is tested with String.contains, so this is a substring test, not
     * a list lookup.
     */
    public static ProjectListResponse.DPBean getValidDPBeanByTags(ProjectListResponse.Device device, List<String> dpNames) {
        List<ProjectListResponse.DPBean> dpBeanListByTags = Tools.getDPBeanListByTags(device, dpNames);
        if (dpBeanListByTags != null) {
            for (ProjectListResponse.DPBean dpBean : dpBeanListByTags) {
                DatapointBean datapointBean = Tools.getDataPointBean(device.getProtocolid(), dpBean.getName());
                if (datapointBean == null) {
                    return dpBean;
                } else {
                    String validdp = datapointBean.getValiddp();
                    String validdt = datapointBean.getValiddt();
                    if (validdp == null) {
                        return dpBean;
                    } else {
                        ProjectListResponse.DPBean dpBeanById = Tools.getDpBeanById(device, Integer.valueOf(validdp));
                        String data = DataUtils.getDataStr(dpBeanById.getData().toString(), DataUtils.decimalFormat);
                        if (validdt.contains(data)) {
                            return dpBean;
                        }
                    }

                }

            }
        }
        return null;
    }


    /**
     * 通过设备和dp的标签拿到对应的dpBean
     *
     * @param device
     * @param dpName
     * @return
     */
    public static ProjectListResponse.DPBean getDPBeanByTags(ProjectListResponse.Device device, String dpName) {
        List<String> dpNames = new ArrayList<>();
        dpNames.add(dpName);
        return getDPBeanByTags(device, dpNames);
    }


    /**
     * 通过dpid拿到DPBean
     *
     * @param device
     * @param dpid
     * @return
     */
    public static ProjectListResponse.DPBean getDpBeanById(ProjectListResponse.Device device, Integer dpid) {
        List<ProjectListResponse.DPBean> dplist = device.getDplist();
        if (dplist != null) {
            int size = dplist.size();
            if (dpid != null) {
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.DPBean dpBean = dplist.get(i);
                    if (dpBean != null) {
                        int id = dpBean.getDpid();
                        if (dpid == id) {
                            return dpBean;
                        }
                    }
                }
            }

        }
        return null;
    }

    /**
     * 父节点是否开启
     *
     * @return
     */
    public static boolean isParentOpened(int deviceid) {
        ProjectListResponse.Device device = MyApplication.getInstances().getProject().getDeviceById(deviceid);
        int parentid = device.getParentid();
        if (parentid > 0) {
            ProjectListResponse.Device parent = MyApplication.getInstances().getProject().getDeviceById(parentid);
            if (parent != null) {
                Integer integer = parent.getDpDataIntByDpName("power");
                if (integer == 0) {//父节点未打开
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 是否显示设备层级
     *
     * @param deviceid
     * @return
     */
    public static boolean showDeviceByParent(int deviceid) {
        // Only top-level devices, those with parentid of 0 or less, are shown.
        ProjectListResponse.Device device = MyApplication.getInstances().getProject().getDeviceById(deviceid);
        if (device.getParentid() > 0) {
            return false;
        }
        return true;
    }


    public static ProjectListResponse.Device getDevice(int deviceid) {
        ProjectListResponse.Device device = MyApplication.getInstances().getProject().getDeviceById(deviceid);
        return device;
    }

    /**
     * 获取有效的设置DatapointBean
     *
     * @param proid
     * @param tags
     * @return
     */
    public static DatapointBean getValidSettingDataPointBean(int proid, List<String> tags) {
        // Tags are matched with an SQL IN clause. When several rows match, the first returned row
        // is used.
        List<DatapointBean> datapointBeans = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(proid), DatapointBeanDao.Properties.Tag.in(tags)).list();
        if (datapointBeans != null && datapointBeans.size() > 0) {//可以设置
            return datapointBeans.get(0);
        }
        return null;
    }

    /**
     * 是否为这些设备添加了dp数据
     *
     * @param data
     * @return
     */
    public static boolean isAddDpForDevices(List<DownloadScene.PorfileBean.DevlistBean> data) {
        // A null list counts as true. Any device with a null or empty dp list makes the result
        // false.
        if (data != null) {
            for (DownloadScene.PorfileBean.DevlistBean bean : data) {
                List<DownloadScene.PorfileBean.DevlistBean.DplistBean> dplist = bean.getDplist();
                if (dplist == null) {
                    return false;
                }
                if (dplist.size() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only protocol 427 has a mode-dependent setpoint. A mode text containing "热" selects
     * "settemp_hb". Any other text, including "", selects "settemp_cb".
     */
    public static ProjectListResponse.DPBean getTempDataPointBeanByMode(ProjectListResponse.Device device) {
        int proid = device.getProtocolid();
        if (proid == 427) {
            List<String> tagList = MrdqlgRoomModeTag.getTagList();
            String valueStrByTags = getValueStrByTags(device, tagList);
            if (valueStrByTags.contains("热")) {
                return getDPBeanByTags(device, "settemp_hb");
            } else {
                return getDPBeanByTags(device, "settemp_cb");
            }
        }
        return null;
    }

    public static DatapointBean getModeByProtocolid(int proid) {
        if (proid == 427) {
            return getMrdqlgRoomModeDataPointBean(proid);
        }
        return null;
    }

    public static byte[] byte2bytes(byte b) {
        byte[] bs = new byte[1];
        bs[0] = b;
        return bs;
    }

    public static float getColorHData(int dpvalue) {
        // The low 9 bits hold the hue, from 0 to 511. For example, 25800 & 0x1FF = 200.
        int value = 0x1FF;
        value = value & dpvalue;
        return value;
    }

    public static float getColorSData(int dpvalue) {
        // The bits above 9 hold the saturation percent. For example, 25800 >> 9 = 50.
        int value = dpvalue >> 9;
        return (float) value;
    }

    public static byte[] int2bytes(int value) {
        // Big-endian order, with the most significant byte first. For example, 0x12345678 becomes
        // {0x12, 0x34, 0x56, 0x78}.
        byte bs[] = new byte[4];
        bs[3] = (byte) (value & 0xFF);
        bs[2] = (byte) ((value >> 8) & 0xFF);
        bs[1] = (byte) ((value >> 16) & 0xFF);
        bs[0] = (byte) ((value >> 24) & 0xFF);
        return bs;
    }


}
