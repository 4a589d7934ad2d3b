package com.dalranix.second.menred.util;
import android.text.TextUtils;
import com.dalranix.second.menred.MrdqlgAIO5CarbonNeutTag;
import com.dalranix.second.menred.MrdqlgCenterCo2CorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgCenterFveffTag;
import com.dalranix.second.menred.MrdqlgCenterHumidityCorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgCenterPm25CorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgCenterShrstempTag;
import com.dalranix.second.menred.MrdqlgCenterSnrPm25Tag;
import com.dalranix.second.menred.MrdqlgCenterTemperatureCorrectionCoefficientTag;
import com.dalranix.second.menred.MrdqlgRoomCaisettempTag;
import com.dalranix.second.menred.MrdqlgRoomCminsettempTag;
import com.dalranix.second.menred.MrdqlgRoomDevTypeTag;
import com.dalranix.second.menred.MrdqlgRoomFanrunTag;
import com.dalranix.second.menred.MrdqlgRoomFansetTag;
import com.dalranix.second.menred.MrdqlgRoomFpstatusTag;
import com.dalranix.second.menred.MrdqlgRoomFsfstatusTag;
import com.dalranix.second.menred.MrdqlgRoomHmaxsettempTag;
import com.dalranix.second.menred.MrdqlgRoomModeTag;
import com.dalranix.second.menred.MrdqlgRoomPowerTag;
import com.dalranix.second.menred.MrdqlgRoomRunmodeTag;
import com.dalranix.second.menred.MrdqlgRoomRunstatusTag;
import com.dalranix.second.menred.MrdqlgRoomSettempTag;
import com.dalranix.second.menred.MrdqlgRoomSnrhumiTag;
import com.dalranix.second.menred.MrdqlgRoomTempTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import java.util.List;

/**
 * Static datapoint lookups. Every getMrdqlg...DataPointBean method follows one rule: load all
 * stored datapoints for the protocol id, then return the first row whose tag appears in the
 * matching tag list class. Each call runs a fresh database query on the calling thread.
 */
public class Tools {

    /**
     * Finds the datapoint for a protocol whose tag is listed in MrdqlgCenterFveffTag, or returns
     * null.
     */
    public static DatapointBean getMrdqlgCenterFveffDataPointBean(int protocolId){
        // No ordering clause is applied. If several rows match, the row order the database returns
        // decides which one wins, not the order of the tag list.
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        // A null result is handled like an empty one, and the method falls through to null.
        if(list!=null){
            int size = list.size();
            // The tag list is fetched once, outside the loop, so every row is checked against the
            // same list.
            List<String> tagList = MrdqlgCenterFveffTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    // Rows without a tag are skipped. A null tag list means no row can match, so
                    // the method returns null instead of throwing.
                    if(tag!=null && tagList!=null){
                        // This is an exact, case-sensitive string match through List.contains.
                        if(tagList.contains(tag)){
                            // The method returns at the first match, so later rows that also match
                            // are never looked at.
                            return datapointBean;
                        }
                    }
                }
            }
        }
        // Null means no stored datapoint for this protocol carries any of the tags. Callers must
        // check for it.
        return null;
    }

    /**
     * Same lookup as above, matched against MrdqlgCenterSnrPm25Tag. Returns null when no row
     * matches.
     */
    public static DatapointBean getMrdqlgCenterPm25DataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterSnrPm25Tag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterShrstempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgCenterShrstempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterShrstempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgAIO5CarbonNeutTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgAIO5CarbonNeutDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgAIO5CarbonNeutTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterPm25CorrectionCoefficientTag. Returns null when no
     * row matches.
     */
    public static DatapointBean getMrdqlgCenterPm25CorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterPm25CorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterCo2CorrectionCoefficientTag. Returns null when no
     * row matches.
     */
    public static DatapointBean getMrdqlgCenterCo2CorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterCo2CorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterHumidityCorrectionCoefficientTag. Returns null when
     * no row matches.
     */
    public static DatapointBean getMrdqlgCenterHumidityCorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterHumidityCorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgCenterTemperatureCorrectionCoefficientTag. Returns null
     * when no row matches.
     */
    public static DatapointBean getMrdqlgCenterTemperatureCorrectionCoefficientDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgCenterTemperatureCorrectionCoefficientTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomTempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomTempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomTempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomRunstatusTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomRunstatusDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomRunstatusTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomSnrhumiTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomSnrhumiDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomSnrhumiTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFpstatusTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFpstatusDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFpstatusTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomDevTypeTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomDevTypeDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomDevTypeTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFanrunTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFanrunDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFanrunTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFsfstatusTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFsfstatusDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFsfstatusTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomModeTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomModeDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomModeTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomPowerTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomPowerDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomPowerTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true as soon as any power tag on the device reads exactly 1. Tags with no value
     * (null) are skipped. Any other value, such as 0 or 2, does not count as open. The tags are
     * checked in list order, but the result is the same whatever the order. The device must be
     * non-null.
     */
    public static boolean is415Open(ProjectListResponse.Device device){
        List<String> powerList = MrdqlgRoomPowerTag.getTagList();
        for(int i=0;i<powerList.size();i++){
            Integer powerInt = device.getDpDataIntByDpName(powerList.get(i));
            if(powerInt != null){
                // The null check comes first because comparing an Integer with an int unboxes it.
                // This makes the test a value comparison, and it would throw on null.
                if(powerInt == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup, matched against MrdqlgRoomSettempTag. Returns null when no row matches.
     * getSetTempPointBean tries this first.
     */
    public static DatapointBean getMrdqlgRoomSettempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomSettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the set-temperature datapoint for a device. The direct settemp lookup wins, and a
     * mode-dependent tag is chosen only when the protocol has no such row. The mode is read from
     * hagrmanIntegratedDevice when one is given, otherwise from the device itself. The datapoint
     * is always looked up under the device's own protocol id.
     */
    public static DatapointBean getSetTempPointBean(ProjectListResponse.Device device, ProjectListResponse.Device hagrmanIntegratedDevice){
        DatapointBean datapointBean = getMrdqlgRoomSettempDataPointBean(device.getProtocolid());
        if(datapointBean == null){
            // Starting from an empty string means that if no mode text comes back, neither
            // fallback tag is tried and the method returns null.
            String currentmode = "";
            if(hagrmanIntegratedDevice != null){
                currentmode = getDPTextValueByKVIndex(hagrmanIntegratedDevice,MrdqlgRoomModeTag.getTagList());
            } else {
                currentmode = getDPTextValueByKVIndex(device,MrdqlgRoomModeTag.getTagList());
            }
            // TextUtils.isEmpty covers both null and empty mode text.
            if(!TextUtils.isEmpty(currentmode)){
                // Mode text containing either heating character (热 or 暖) selects settemp_hb. Every
                // other non-empty mode text selects settemp_cb.
                if(currentmode.contains("热") || currentmode.contains("暖")){
                    datapointBean = getDataPointBean(device.getProtocolid(),"settemp_hb");
                } else {
                    datapointBean = getDataPointBean(device.getProtocolid(),"settemp_cb");
                }
            }
        }
        // Null when the direct lookup failed and either the mode text was empty or the chosen
        // fallback tag has no row.
        return datapointBean;
    }

    /**
     * Same lookup, matched against MrdqlgRoomRunmodeTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomRunmodeDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomRunmodeTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFansetTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomFansetDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomFansetTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomCminsettempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomCminsettempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomCminsettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomHmaxsettempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomHmaxsettempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomHmaxsettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomCaisettempTag. Returns null when no row matches.
     */
    public static DatapointBean getMrdqlgRoomCaisettempDataPointBean(int protocolId){
        List<DatapointBean> list = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolId)).list();
        if(list!=null){
            int size = list.size();
            List<String> tagList = MrdqlgRoomCaisettempTag.getTagList();
            for(int i=0;i<size;i++){
                DatapointBean datapointBean = list.get(i);
                if(datapointBean!=null){
                    String tag = datapointBean.getTag();
                    if(tag!=null && tagList!=null){
                        if(tagList.contains(tag)){
                            return datapointBean;
                        }
                    }
                }
            }
        }
        return null;
    }

}
