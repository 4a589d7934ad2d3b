package com.dalranix.second.menred.util;
import com.dalranix.second.menred.DehumiFilterAcycleTag;
import com.dalranix.second.menred.DehumiFilterAusedTag;
import com.dalranix.second.menred.DehumiFilterCusedTag;
import com.dalranix.second.menred.DehumiPowerTag;
import com.dalranix.second.menred.DehumiSethumiTag;
import com.dalranix.second.menred.DehumiShiDuTag;
import com.dalranix.second.menred.DehumiTimerTag;
import com.dalranix.second.menred.FreshAirAirqualityTag;
import com.dalranix.second.menred.FreshAirCarbonDioxideTag;
import com.dalranix.second.menred.FreshAirFansetTag;
import com.dalranix.second.menred.FreshAirHumidityTag;
import com.dalranix.second.menred.FreshAirModeTag;
import com.dalranix.second.menred.FreshAirPm2Tag;
import com.dalranix.second.menred.FreshAirPowerTag;
import com.dalranix.second.menred.FreshAirSethumiTag;
import com.dalranix.second.menred.FreshAirSettempTag;
import com.dalranix.second.menred.FreshAirTempTag;
import com.dalranix.second.menred.FreshAirTimerTag;
import com.dalranix.second.menred.FreshAirVOCTag;
import com.dalranix.second.menred.LightingBrightnessTag;
import com.dalranix.second.menred.LightingColorTag;
import com.dalranix.second.menred.LightingColorTemperatureTag;
import com.dalranix.second.menred.LightingDimTypeTag;
import com.dalranix.second.menred.LightingPowerTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.SecurityPowerTag;
import com.dalranix.second.menred.SecurityTriggerTag;
import com.dalranix.second.menred.database.DatapointBean;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import java.util.ArrayList;
import java.util.List;

/**
 * Lookup helpers that map a device protocol id to one of its datapoint rows. Every method reads
 * all DatapointBean rows with that protocolid through the application's greenDAO session. It
 * returns the first row whose tag appears in the tag list of one feature class; the methods differ
 * only in which list they consult. Each call runs its own query, so reading several datapoints of
 * one device costs one query per getter. MyApplication must already hold a DaoSession before any
 * of these methods run.
 */
public class Tools {

    /**
     * Returns the first fresh air power datapoint for the protocol id. It returns null when the id
     * has no rows or no row carries a tag from FreshAirPowerTag, so callers must check for null
     * before use.
     */
    public static DatapointBean getFreshAirPowerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        // The query has no ordering clause, so "first" below means first in the order the database
        // hands back rows. If two rows of one protocol id carry tags from the same list, this code
        // does not fix which one is returned.
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        // A null result is treated the same as no match. An empty list also ends in null, because
        // the loop body never runs.
        if (null == dataPointBeans) {
            return null;
        }
        // Size is read once before the loop. The list is only read inside the loop, so the count
        // stays valid throughout.
        int dataPointBeansSiz = dataPointBeans.size();
        // The tag list is fetched once per call, not once per row.
        List<String> tagList = FreshAirPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            // A null row is skipped rather than ending the search, so it cannot hide a matching
            // row that comes after it.
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            // Rows without a tag are skipped. This also keeps a null tag from matching a null
            // entry in tagList, since List.contains treats two nulls as equal.
            if (bean_tag == null) {
                continue;
            }
            // Matching is exact and case sensitive, since contains compares with String.equals. A
            // stored tag that differs only in case or in surrounding spaces is not found.
            if (tagList.contains(bean_tag)) {
                // Stops at the first hit, so later rows with matching tags are never examined.
                return bean;
            }
        }
        return null;

    }

    /**
     * Same lookup as the power getter, against FreshAirSettempTag's list. Null when nothing
     * matches.
     */
    public static DatapointBean getFreshAirSettempDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirSettempTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirSethumiTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirSethumiDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirSethumiTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirAirqualityTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirAirqualityDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirAirqualityTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirFansetTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirFansetDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirFansetTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirTimerTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirTimerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirTimerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the first row whose tag is anywhere in FreshAirModeTag's list, whichever mode that
     * is. Use the overload below when one specific mode tag is needed.
     */
    public static DatapointBean getFreshAirModeDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirModeTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    //获取新风的模式的时候,要求传值来确定当前是哪个值
    public static DatapointBean getFreshAirModeDataPointBean(int protocolid, String tagValue) {
        // Unlike the other mode getter, this one looks for the single tag passed in rather than
        // FreshAirModeTag's list, so the caller picks which mode row it wants. A null tagValue
        // never matches, because rows with a null tag are skipped below. A tag that no row of this
        // protocol id carries also yields null.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = new ArrayList<String>();
        // Wrapping the one value in a list lets the loop stay the same as in every other getter in
        // this class.
        tagList.add(tagValue);
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirTempTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirTempDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirTempTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirHumidityTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirHumidityDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirHumidityTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirVOCTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirVOCDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirVOCTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirPm2Tag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirPM2DataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirPm2Tag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against FreshAirCarbonDioxideTag's list. Null when nothing matches.
     */
    public static DatapointBean getFreshAirCarbonDioxideDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = FreshAirCarbonDioxideTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingPowerTag's list. Null when the protocol id has no lighting power
     * row.
     */
    public static DatapointBean getLightingPowerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingBrightnessTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingBrightnessDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingBrightnessTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingColorTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingColorDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingColorTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingColorTemperatureTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingColorTemperatureDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingColorTemperatureTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against LightingDimTypeTag's list. Null when nothing matches.
     */
    public static DatapointBean getLightingDimtypeDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = LightingDimTypeTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against SecurityPowerTag's list. Null when nothing matches.
     */
    public static DatapointBean getSecurityPowerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = SecurityPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against SecurityTriggerTag's list. Null when nothing matches.
     */
    public static DatapointBean getSecurityTriggerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = SecurityTriggerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    //除湿模块
    public static DatapointBean getDehumiPowerDataPointBean(int protocolid) {
        // Same lookup against DehumiPowerTag's list. Null when nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiPowerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiShiDuTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiShiDuDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiShiDuTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiSethumiTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiSethumiDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiSethumiTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiTimerTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiTimerDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiTimerTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiFilterAusedTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiFilterAUsedDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiFilterAusedTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiFilterAcycleTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiFilterAcycleDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiFilterAcycleTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Same lookup against DehumiFilterCusedTag's list. Null when nothing matches.
     */
    public static DatapointBean getDehumiFilterCUsedDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();
        List<DatapointBean> dataPointBeans = datapointBeanDao.queryBuilder().where(DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (null == dataPointBeans) {
            return null;
        }
        int dataPointBeansSiz = dataPointBeans.size();
        List<String> tagList = DehumiFilterCusedTag.getTagList();
        for (int i = 0; i < dataPointBeansSiz; i++) {
            DatapointBean bean = dataPointBeans.get(i);
            if (null == bean) {
                continue;
            }
            String bean_tag = bean.getTag();
            if (bean_tag == null) {
                continue;
            }
            if (tagList.contains(bean_tag)) {
                return bean;
            }
        }
        return null;
    }


}
