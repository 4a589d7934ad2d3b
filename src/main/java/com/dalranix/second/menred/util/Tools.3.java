package com.dalranix.second.menred.util;
import com.dalranix.second.menred.AirConditionModeConfigTag;
import com.dalranix.second.menred.AirConditionModeTag;
import com.dalranix.second.menred.AirConditionSetSpeedTag;
import com.dalranix.second.menred.AirConditionSpeedConfigTag;
import com.dalranix.second.menred.AirSensorErYangHuaTanTag;
import com.dalranix.second.menred.AirSensorJiaQuanTag;
import com.dalranix.second.menred.AirSensorPm10Tag;
import com.dalranix.second.menred.AirSensorPm1Tag;
import com.dalranix.second.menred.AirSensorPm25Tag;
import com.dalranix.second.menred.AirSensorShiDuTag;
import com.dalranix.second.menred.AirSensorWenDuTag;
import com.dalranix.second.menred.AirSwitchPowerTag;
import com.dalranix.second.menred.AirSwitchTotalPowerTag;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.CurtainTripTag;
import com.dalranix.second.menred.DehumiCo2Tag;
import com.dalranix.second.menred.DehumiFansetTag;
import com.dalranix.second.menred.DehumiFilterCcycleTag;
import com.dalranix.second.menred.DehumiModeTag;
import com.dalranix.second.menred.DehumiPm25Tag;
import com.dalranix.second.menred.DehumiResetTag;
import com.dalranix.second.menred.HeatpumpModeTag;
import com.dalranix.second.menred.HeatpumpPowerTag;
import com.dalranix.second.menred.MrdqlgAIO5MixsettempCTag;
import com.dalranix.second.menred.MrdqlgAIO5MixsettempHTag;
import com.dalranix.second.menred.MrdqlgCenterSettempTag;
import com.dalranix.second.menred.MusicPlayStateTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.database.DatapointBean;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Lookups that pick one datapoint row of a device by its tag. Every method has the same shape. It
 * loads all DatapointBean rows whose Protocolid equals the argument, then returns the first row
 * whose tag is in the list from the matching Tag class's getTagList(). If no row matches, it
 * returns null. Each call runs its own database query, so reading several datapoints of one device
 * costs one query per lookup.
 */
public class Tools {
    /**
     * Returns the first row for this protocolid whose tag is in DehumiResetTag.getTagList(), or
     * null when no row matches or the query yields no rows.
     */
    public static DatapointBean getDehumiResetDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // The query filters only on protocolid; the tag match happens in Java afterwards, so every
        // row of the device is loaded even when the first one matches.
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        // No order is set on the query, so when several rows carry tags from the list, which one
        // is returned depends on the order in which the database yields them.
        List<DatapointBean> l = qb.list();
        // A null result is handled like an empty one: the method falls through to return null.
        if (l != null) {
            int loop_len = l.size();
            int i;
            // Fetched once per call, before the loop. This method expects a non-null list, because
            // contains() is called on it for the first row whose tag is non-null.
            List<String> tag_list = DehumiResetTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                // Null rows and rows without a tag are skipped rather than ending the search, so
                // later rows can still match.
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        // Matching is exact String equality through List.contains; a tag that
                        // differs only in case or whitespace does not match.
                        if (tag_list.contains(tag)) {
                            // Returns on the first hit; later rows whose tags are also in the list
                            // are never examined.
                            return datapointBean;
                        }
                    }
                }
            }
        }
        // Reached when nothing matched, including when no rows exist for this protocolid.
        return null;
    }

    /**
     * Same lookup as getDehumiResetDataPointBean, matched against
     * DehumiFilterCcycleTag.getTagList(); null when no row matches.
     */
    public static DatapointBean getDehumiFilterCcycleDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiFilterCcycleTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiModeTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiModeTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiFansetTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiFansetDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiFansetTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiCo2Tag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiCo2DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiCo2Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against DehumiPm25Tag.getTagList(); first matching row or null.
     */
    public static DatapointBean getDehumiPm25DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = DehumiPm25Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against HeatpumpPowerTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getHeatpumpPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = HeatpumpPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against HeatpumpModeTag.getTagList(). Here a null tag list is checked
     * once, before any row is looked at.
     */
    public static DatapointBean getHeatpumpModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = HeatpumpModeTag.getTagList();
            // With a null list the loop is skipped entirely, so the method returns null even when
            // rows exist for this protocolid.
            if (tag_list != null) {
                for (i = 0; i < loop_len; i++) {
                    DatapointBean datapointBean = l.get(i);
                    if (datapointBean != null) {
                        String tag = datapointBean.getTag();
                        if (tag != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSwitchPowerTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getAirSwitchPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSwitchPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirSwitchTotalPowerTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirSwitchTotalPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSwitchTotalPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionSpeedConfigTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirConditionSpeedConfigDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionSpeedConfigTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionModeConfigTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirConditionModeConfigDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionModeConfigTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionModeTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getAirConditionModeDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionModeTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against AirConditionSetSpeedTag.getTagList(); first matching row or
     * null.
     */
    public static DatapointBean getAirConditionSetSpeedDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirConditionSetSpeedTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CurtainPowerTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getCurtainPowerDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = CurtainPowerTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CurtainTripTag.getTagList(); first matching row or null.
     */
    public static DatapointBean getCurtainTripDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = CurtainTripTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list.contains(tag)) {
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MusicPlayStateTag.getTagList(); a null tag list makes it return
     * null.
     */
    public static DatapointBean getMusicPlayStateDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MusicPlayStateTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        // The null check sits inside the loop and is repeated for every row; with
                        // a null list every row is skipped and the method ends at return null.
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorWenDuTag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorWenDuDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorWenDuTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorShiDuTag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorShiDuDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorShiDuTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorErYangHuaTanTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getAirSensorErYangHuaTanDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorErYangHuaTanTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorJiaQuanTag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorJiaQuanDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorJiaQuanTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorPm10Tag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorPm10DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorPm10Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorPm1Tag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorPm1DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorPm1Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against AirSensorPm25Tag.getTagList(); a null tag list yields null.
     */
    public static DatapointBean getAirSensorPm25DataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = AirSensorPm25Tag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against MrdqlgAIO5MixsettempHTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getMrdqlgAIO5MixsettempHDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MrdqlgAIO5MixsettempHTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against MrdqlgAIO5MixsettempCTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getMrdqlgAIO5MixsettempCDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MrdqlgAIO5MixsettempCTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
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
     * Same lookup, matched against MrdqlgCenterSettempTag.getTagList(); a null tag list yields
     * null.
     */
    public static DatapointBean getMrdqlgCenterSettempDataPointBean(int protocolid) {
        QueryBuilder<DatapointBean> qb = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        qb.where(DatapointBeanDao.Properties.Protocolid.eq(protocolid));
        List<DatapointBean> l = qb.list();
        if (l != null) {
            int loop_len = l.size();
            int i;
            List<String> tag_list = MrdqlgCenterSettempTag.getTagList();
            for (i = 0; i < loop_len; i++) {
                DatapointBean datapointBean = l.get(i);
                if (datapointBean != null) {
                    String tag = datapointBean.getTag();
                    if (tag != null) {
                        if (tag_list != null) {
                            if (tag_list.contains(tag)) {
                                return datapointBean;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

}
