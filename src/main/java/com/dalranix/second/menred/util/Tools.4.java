package com.dalranix.second.menred.util;
import com.dalranix.second.menred.MrdqlgCenterContactoutTag;
import com.dalranix.second.menred.MrdqlgCenterFansetTag;
import com.dalranix.second.menred.MrdqlgCenterHeatpumpTag;
import com.dalranix.second.menred.MrdqlgCenterLinkdelayTag;
import com.dalranix.second.menred.MrdqlgCenterLockTag;
import com.dalranix.second.menred.MrdqlgCenterMixrunmodeTag;
import com.dalranix.second.menred.MrdqlgCenterMixtempTag;
import com.dalranix.second.menred.MrdqlgCenterModbusaddrTag;
import com.dalranix.second.menred.MrdqlgCenterModbusbaudTag;
import com.dalranix.second.menred.MrdqlgCenterModbuscheckTag;
import com.dalranix.second.menred.MrdqlgCenterModbusstopTag;
import com.dalranix.second.menred.MrdqlgCenterModeTag;
import com.dalranix.second.menred.MrdqlgCenterOneMixtempTag;
import com.dalranix.second.menred.MrdqlgCenterOneTemp_bTag;
import com.dalranix.second.menred.MrdqlgCenterPowerTag;
import com.dalranix.second.menred.MrdqlgCenterPowerupoffTag;
import com.dalranix.second.menred.MrdqlgCenterPreventicenTag;
import com.dalranix.second.menred.MrdqlgCenterPumpprotectTag;
import com.dalranix.second.menred.MrdqlgCenterResetTag;
import com.dalranix.second.menred.MrdqlgCenterSnrCo2Tag;
import com.dalranix.second.menred.MrdqlgCenterSnrhumiTag;
import com.dalranix.second.menred.MrdqlgCenterTempTag;
import com.dalranix.second.menred.MrdqlgCenterTemp_bTag;
import com.dalranix.second.menred.MrdqlgCenterTemprangeTag;
import com.dalranix.second.menred.MrdqlgCenterValveprotectTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.database.DatapointBean;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import java.util.List;

/**
 * Static lookups that find, for one protocol id, the datapoint whose tag belongs to a given
 * function family. Every method reads the rows again from the greenDAO session and keeps no cache,
 * so a change to the table shows up on the next call. Each method returns null when nothing
 * matches, and callers have to handle that.
 */
public class Tools {

    /**
     * @param protocolid
     * 三速风机功能词
     * **/
    public static DatapointBean getMrdqlgCenterFansetDataPointBean(int protocolid) {
        // MyApplication's instance and its DAO session must be set up before the first call,
        // because both are dereferenced here without a check.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        // The query sets no order. When several rows of this protocol carry tags from the list,
        // which one comes back depends on the order the database returns them in.
        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            // The tag list is fetched once per call. A null list makes every row fail the check
            // below, so the method returns null instead of throwing.
            List<String> tagList = MrdqlgCenterFansetTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    // Rows without a tag never match. contains compares with equals, so matching
                    // is exact and case-sensitive, and a tag listed twice changes nothing.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        // The first match ends the scan, and any later matching rows are ignored.
                        return bean;
                    }
                }
            }
        }
        // Reached for an empty result, a null list, or no tag match.
        return null;
    }

    /**
     * @param protocolid
     * 运行模式词
     * **/
    public static DatapointBean getMrdqlgCenterModeDataPointBean(int protocolid) {
        // Uses the same first-match search as the fan-set lookup, with MrdqlgCenterModeTag's list.
        // Null when nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModeTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 开关机词
     * **/
    public static DatapointBean getMrdqlgCenterPowerDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPowerTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPowerTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 混风模式词
     * **/
    public static DatapointBean getMrdqlgCenterMixrunmodeDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterMixrunmodeTag's list. Row order
        // decides between several matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterMixrunmodeTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }



    /**
     * @param protocolid
     *
     * 锁定词
     * **/
    public static DatapointBean getMrdqlgCenterLockDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterLockTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterLockTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     *
     * 风机联动延时词
     * **/
    public static DatapointBean getMrdqlgCenterLinkdelayDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterLinkdelayTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterLinkdelayTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 高低温报警词
     * **/
    public static DatapointBean getMrdqlgCenterTemprangeDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterTemprangeTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterTemprangeTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 供暖自动开关机词
     * **/
    public static DatapointBean getMrdqlgCenterPowerupoffDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPowerupoffTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPowerupoffTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 防冻保护词
     * **/
    public static DatapointBean getMrdqlgCenterPreventicenDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPreventicenTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPreventicenTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 水泵保护词
     * **/
    public static DatapointBean getMrdqlgCenterPumpprotectDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterPumpprotectTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterPumpprotectTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 防卡保护词
     * **/
    public static DatapointBean getMrdqlgCenterValveprotectDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterValveprotectTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterValveprotectTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus地址词
     * **/
    public static DatapointBean getMrdqlgCenterModbusaddrDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbusaddrTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbusaddrTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus波特率词
     * **/
    public static DatapointBean getMrdqlgCenterModbusbaudDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbusbaudTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbusbaudTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus校验词
     * **/
    public static DatapointBean getMrdqlgCenterModbuscheckDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbuscheckTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbuscheckTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * modbus停止词
     * **/
    public static DatapointBean getMrdqlgCenterModbusstopDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterModbusstopTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterModbusstopTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 恢复出厂词
     * **/
    public static DatapointBean getMrdqlgCenterResetDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterResetTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterResetTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     *
     * 混风出水温度词
     * **/
    public static DatapointBean getMrdqlgCenterMixtempDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterMixtempTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterMixtempTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 双风机制冷设定温度词
     * **/
    public static DatapointBean getMrdqlgCenterTemp_bDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterTemp_bTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterTemp_bTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 单风机制冷设定温度词
     * **/
    public static DatapointBean getMrdqlgCenterOneTemp_bDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterOneTemp_bTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterOneTemp_bTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 混风系统单风机制冷制热设定温度词
     * **/
    public static DatapointBean getMrdqlgCenterOneMixDataPointBean(int protocolid) {
        // Matches against MrdqlgCenterOneMixtempTag's list, using the same first-match search as
        // the other lookups. Null when nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterOneMixtempTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 温度词
     * **/
    public static DatapointBean getMrdqlgCenterTempDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterTempTag's list. Unlike the humidity
        // lookup below, row order, not tag order, decides between several matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterTempTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 湿度词，按标签列表的顺序优先匹配
     * **/
    public static DatapointBean getMrdqlgCenterSnrhumiDataPointBean(int protocolid) {
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterSnrhumiTag.getTagList();
            // The outer loop walks the tag list, not the rows, so the earliest tag in
            // MrdqlgCenterSnrhumiTag's list wins whatever the row order. With tags [A, B] and rows
            // holding B then A, this returns the A row, where the other lookups in this class
            // would return the B row.
            for (int i = 0; i < tagList.size(); i++) {
                // Every row is scanned again for each tag, so a miss costs tag count times row
                // count checks. With 3 tags and 40 rows, that is 120 comparisons before null is
                // returned.
                for (int j = 0; j < dataPointSize; j++) {
                    DatapointBean bean = datapointBeans.get(j);
                    if (bean != null) {
                        String tag = bean.getTag();
                        // Rows without a tag are skipped, not compared. The comparison is exact
                        // and case-sensitive.
                        if (tag != null &&tagList.get(i)
                                .equals(tag)) {
                            return bean;
                        }
                    }
                }
            }
        }
        // Null when the protocol has no rows, or when none of its rows carries a tag from the
        // humidity list.
        return null;
    }


    /**
     * @param protocolid
     * 热泵词
     * **/
    public static DatapointBean getMrdqlgCenterHeatpumpDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterHeatpumpTag's list. Null when nothing
        // matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterHeatpumpTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * 干接点词
     * **/
    public static DatapointBean getMrdqlgCenterContactoutDataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterContactoutTag's list. Null when
        // nothing matches.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterContactoutTag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }


    /**
     * @param protocolid
     * co2词
     * **/
    public static DatapointBean getMrdqlgCenterSnrCo2DataPointBean(int protocolid) {
        // Uses the same first-match search, with MrdqlgCenterSnrCo2Tag's list. Row order decides
        // between several matches, and the result is null when none match.
        DatapointBeanDao datapointBeanDao = MyApplication.getInstances().getDaoSession().getDatapointBeanDao();

        List<DatapointBean> datapointBeans = datapointBeanDao.queryBuilder().where(
                DatapointBeanDao.Properties.Protocolid.eq(protocolid)).list();
        if (datapointBeans != null) {
            int dataPointSize = datapointBeans.size();
            List<String> tagList = MrdqlgCenterSnrCo2Tag.getTagList();
            for (int i = 0; i < dataPointSize; i++) {
                DatapointBean bean = datapointBeans.get(i);
                if (bean != null) {
                    String tag = bean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }




}
