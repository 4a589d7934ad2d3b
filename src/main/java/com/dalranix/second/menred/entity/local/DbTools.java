/*
 * Reads device and data-point records from the greenDAO session held by MyApplication and turns
 * data-point values into display text. getDp feeds the first getDpValue, which formats a value
 * according to the record's type. The second getDpValue applies the same formatting to a
 * group-control data point already in memory. The two instance methods build Parameter lists, one
 * from paired text and value lists, the other by stepping through a numeric range.
 */
package com.dalranix.second.menred.entity.local;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.entity.response.test.DPBean;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.my.groupcontrol.GetGroupControlJsonFileResponse;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.util.common.bean.NDp;
import com.jalbedor.myapplication.greendao.DPBeanDao;
import com.jalbedor.myapplication.greendao.DeviceDao;

import java.util.ArrayList;
import java.util.List;

public class DbTools {
    public static final String Tag = DbTools.class.getSimpleName();

    /**
     * Returns the first row whose deviceid matches, or null when none does; if rows are
     * duplicated, the query's result order decides which one is returned.
     */
    public static Device getDeviceById(int deviceid){
        List<Device> deviceList = MyApplication.getInstances().getDaoSession().getDeviceDao().queryBuilder().where(DeviceDao.Properties.Deviceid.eq(deviceid)).list();
        if(deviceList != null && deviceList.size()>0){
            return deviceList.get(0);
        }
        return null;
    }

    /**
     * Matches on both deviceid and dpid and, like getDeviceById, returns the first hit or null.
     */
    public static DPBean getDp(int deviceid, int dpid){
        List<DPBean> dpBeanList = MyApplication.getInstances().getDaoSession().getDPBeanDao()
                .queryBuilder()
                .where(DPBeanDao.Properties.Deviceid.eq(deviceid),
                        DPBeanDao.Properties.Dpid.eq(dpid))
                .list();

        if(dpBeanList != null && dpBeanList.size()>0){
            return dpBeanList.get(0);
        }
        return null;
    }

    /**
     * Type 1 truncates the value to int, looks it up among the texts paired with the data point's
     * values, and returns the match trimmed. Type 2 returns the number with the unit appended, so
     * 25.0 with unit "%" gives "25.0%". An unknown type, a missing data point, or a type 1 value
     * with no match all yield an empty string.
     */
    public static String getDpValue(int deviceID, int dpid , Double value){
        DPBean dpBean = DbTools.getDp(deviceID, dpid);
        if (dpBean!=null){
            int type = dpBean.getType();
            switch (type) {
                case 1:
                    String text = dpBean.getText();
                    String values = dpBean.getValues();
                    List<Parameter> parameters = Tools.getParameterList(String.valueOf(dpBean.getDpid()), text, values);
                    Parameter parameter = Tools.filterParameter(parameters, value.intValue());
                    if (parameter != null) {
                        String s = parameter.getDpText();
                        if (s != null) {
                            return s.trim();
                        }
                    }
                    // No matching entry: break falls through to the empty string below.
                    break;
                case 2:
                    String unit = dpBean.getUnit();
                    String s = String.valueOf(value);
                    if (unit != null) {
                        s += unit;
                    }
                    return s;
            }
        }

        return "";
    }

    /**
     * Formats like the overload above but reads type, value and definition from dp itself instead
     * of the database, so dp must be non-null.
     */
    public static String getDpValue(GetGroupControlJsonFileResponse.DplistBean dp){
            int  type = dp.getType();
            Double value = dp.getDpvalue();
            switch (type) {
                case 1:
                    String text = dp.getText();
                    String values = dp.getValues();
                    List<Parameter> parameters = Tools.getParameterList(String.valueOf(dp.getDpid()), text, values);
                    Parameter parameter = Tools.filterParameter(parameters, value.intValue());
                    if (parameter != null) {
                        String s = parameter.getDpText();
                        if (s != null) {
                            return s.trim();
                        }
                    }
                    break;
                case 2:
                    String unit = dp.getUnit();
                    String s = String.valueOf(value);
                    if (unit != null) {
                        s += unit;
                    }
                    return s;
            }

        return "";
    }



    /**
     * Pairs the j-th text with the j-th integer value. A null nDp, a list that could not be built,
     * or lists of different lengths give an empty list rather than a partial one.
     */
    public List<Parameter> getParameterByEnum(NDp nDp){
        List<Parameter> parameterList = new ArrayList<>();
        if (nDp == null) {
            return parameterList;
        }
        String text = nDp.getText();
        String values = nDp.getValues();
        List<String> stringList = Tools.getStringList(text);
        List<Integer> integerList = Tools.getIntegerList(values);
        if (stringList == null || integerList == null) {
            return parameterList;
        }
        if (stringList.size() != integerList.size()) {
            return parameterList;
        }
        for (int j = 0; j < stringList.size(); j++) {
            String str = stringList.get(j);
            int i = integerList.get(j);
            Parameter parameter = new Parameter(nDp.getDpid(), i, str);
            parameterList.add(parameter);
        }
        return parameterList;
    }
    /**
     * Unlike getParameterByEnum this has no null check, so nDp must be non-null.
     */
    public List<Parameter> getParameterByNumber(NDp nDp){
        List<Parameter> parameterList = new ArrayList<>();

        double min = nDp.getMin();
        double max = nDp.getMax();
        double step = nDp.getStep();
        String unit = nDp.getUnit();

        // Each pass moves up by at least 1, so a step of 0, a fraction or a negative still
        // advances. The step is truncated: min 16, max 30, step 2 gives 16, 18 and so on up to 30
        // (8 entries), while step 0.5 gives every integer.
        for (int i = (int)min; i <= max; i = Math.max(i + 1, (int) (i + step))) {
            String s = String.valueOf(i);
            if (unit != null) {
                // Labels are the integer plus the unit, so 16 with unit "%" becomes "16%".
                s = s + unit;
            }
            Parameter parameter = new Parameter(nDp.getDpid(), i, s);
            parameterList.add(parameter);
        }
        return parameterList;
    }

}
