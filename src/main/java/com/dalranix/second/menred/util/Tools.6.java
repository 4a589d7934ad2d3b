package com.dalranix.second.menred.util;

import android.graphics.Color;
import com.dalranix.second.menred.CinemaKeyvalTag;
import com.dalranix.second.menred.CinemaSceneTag;
import com.dalranix.second.menred.CinemaVideosrcTag;
import com.dalranix.second.menred.MrdqlgKongTiaoAimixenTag;
import com.dalranix.second.menred.MrdqlgKongTiaoMixsettempcTag;
import com.dalranix.second.menred.MrdqlgKongTiaoMixsettemphTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSetTempHxTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSethumiTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettempFcTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettempFhTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettemp_coTag;
import com.dalranix.second.menred.MrdqlgKongTiaoSettemp_hoTag;
import com.dalranix.second.menred.MrdqlgRoomAictemprangeTag;
import com.dalranix.second.menred.MrdqlgRoomAihtemprangeTag;
import com.dalranix.second.menred.MrdqlgRoomEnableTag;
import com.dalranix.second.menred.MrdqlgRoomFpctrlTag;
import com.dalranix.second.menred.MrdqlgRoomHaisettempTag;
import com.dalranix.second.menred.MrdqlgRoomLockTag;
import com.dalranix.second.menred.MrdqlgRoomPowerupoffTag;
import com.dalranix.second.menred.MrdqlgRoomPreventicenTag;
import com.dalranix.second.menred.MrdqlgRoomResetTag;
import com.dalranix.second.menred.MrdqlgRoomSettemprangeTag;
import com.dalranix.second.menred.MrdqlgRoomTemprangeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.database.DatapointBean;
import com.jalbedor.myapplication.greendao.DatapointBeanDao;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Static helpers that read the DatapointBean table through the application's shared DAO session,
 * plus two small formatting and parsing helpers. Nothing here writes to the database. Every lookup
 * reads fresh from the database, since no result is cached.
 */
public class Tools {


    /**
     * Loads every data point of this protocol id and returns the first one whose tag is in
     * MrdqlgRoomHaisettempTag's tag list. "First" follows the row order of the query, which sets
     * no ordering, so which row wins is not pinned when several match. Returns null when the
     * protocol has no rows, none match, or the tag list is null. Each call runs a new synchronous
     * database query on the calling thread.
     */
    public static DatapointBean getMrdqlgRoomHaisettempDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomHaisettempTag.getTagList();
            // A null entry is skipped rather than ending the search, so later rows are still
            // checked.
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    // A null tag list means no row can match, so the method falls through to null
                    // instead of throwing.
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMrdqlgRoomHaisettempDataPointBean, matched against MrdqlgRoomLockTag's tag
     * list. Returns the first match or null.
     */
    public static DatapointBean getMrdqlgRoomLockDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomLockTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomPreventicenTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomPreventicenDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomPreventicenTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomPowerupoffTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomPowerupoffDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomPowerupoffTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomFpctrlTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomFpctrlDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomFpctrlTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomSettemprangeTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgRoomSettemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomSettemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomTemprangeTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomTemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomTemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomAictemprangeTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgRoomAictemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomAictemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomAihtemprangeTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgRoomAihtemprangeDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomAihtemprangeTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomEnableTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgRoomEnableDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomEnableTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgRoomResetTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getMrdqlgRoomResetDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgRoomResetTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettempFcTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettempFcDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettempFcTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettempFhTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettempFhDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettempFhTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSethumiTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgKongTiaoSethumiDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSethumiTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMrdqlgRoomHaisettempDataPointBean, matched against
     * MrdqlgKongTiaoSetTempHxTag's tag list. Note the capital T in SetTemp, unlike the method
     * name. Returns the first match or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettempHxDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSetTempHxTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoMixsettempcTag's tag list. Returns the first
     * match or null.
     */
    public static DatapointBean getMrdqlgKongTiaoMixsettempcDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoMixsettempcTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoMixsettemphTag's tag list. Returns the first
     * match or null.
     */
    public static DatapointBean getMrdqlgKongTiaoMixsettemphDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoMixsettemphTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoAimixenTag's tag list. Returns the first match or
     * null.
     */
    public static DatapointBean getMrdqlgKongTiaoAimixenDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoAimixenTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettemp_coTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettemp_coDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettemp_coTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against MrdqlgKongTiaoSettemp_hoTag's tag list. Returns the first match
     * or null.
     */
    public static DatapointBean getMrdqlgKongTiaoSettemp_hoDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = MrdqlgKongTiaoSettemp_hoTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CinemaKeyvalTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getCinemaKeyvalDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = CinemaKeyvalTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CinemaSceneTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getCinemaSceneDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = CinemaSceneTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, matched against CinemaVideosrcTag's tag list. Returns the first match or null.
     */
    public static DatapointBean getCinemaVideosrcDataPointBean(int protocolid) {

        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao()
                .queryBuilder();

        List<DatapointBean> results = queryBuilder
                .where(DatapointBeanDao.Properties.Protocolid.eq(protocolid))
                .list();
        if (results != null) {
            int iLength = results.size();
            List<String> tagList = CinemaVideosrcTag.getTagList();
            for (int i = 0; i < iLength; i++) {
                DatapointBean dataPointBean = results.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null && tagList != null && tagList.contains(tag)) {
                        return dataPointBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the tags of every data point whose Xrw is "2" or "3", across all protocol ids. Rows
     * with a null tag are skipped and duplicate tags are kept. The result is an empty list rather
     * than null when nothing matches.
     */
    public static List<String> getAllSupportQueryTag() {
        List<String> reslutList = new ArrayList<>();
        QueryBuilder<DatapointBean> queryBuilder = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder();
        // Xrw is compared as text, so only rows stored as exactly "2" count. All "2" tags end up
        // ahead of all "3" tags in the result.
        WhereCondition xrw2Condition = DatapointBeanDao.Properties.Xrw.eq("2");
        List<DatapointBean> dataPointsxrw2 = queryBuilder.where(xrw2Condition).list();

        // A fresh query builder is needed here. greenDAO joins every where() call on one builder
        // with AND, so reusing the first builder would ask for Xrw equal to both "2" and "3" and
        // return nothing.
        List<DatapointBean> dataPointsxrw3 = MyApplication.getInstances().getDaoSession().getDatapointBeanDao().queryBuilder()
                .where(DatapointBeanDao.Properties.Xrw.eq("3")).list();
        if (dataPointsxrw2 != null) {
            int i2Length = dataPointsxrw2.size();
            for (int i = 0; i < i2Length; i++) {
                DatapointBean dataPointBean = dataPointsxrw2.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null) {
                        reslutList.add(tag);
                    }
                }
            }
        }
        if (dataPointsxrw3 != null) {
            int i3Length = dataPointsxrw3.size();
            for (int i = 0; i < i3Length; i++) {
                DatapointBean dataPointBean = dataPointsxrw3.get(i);
                if (dataPointBean != null) {
                    String tag = dataPointBean.getTag();
                    if (tag != null) {
                        reslutList.add(tag);
                    }
                }
            }
        }
        return reslutList;
    }


    /**
     * Formats the RGB part of an Android color int as "#RRGGBB" in capitals, and alpha is dropped.
     * For example, 0x800A80FF gives red 10, green 128 and blue 255, so the result is "#0A80FF".
     */
    public static String colorToHexEncoding(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        String red1 = Integer.toHexString(red);
        String green1 = Integer.toHexString(green);
        String blue1 = Integer.toHexString(blue);


        // Integer.toHexString drops leading zeros, so channel values 0 to 15 come back as one
        // digit. Padding keeps each channel two digits wide, so 10 becomes "a" and then "0a".
        if (red1.length() == 1) {
            red1 = "0" + red1;
        }
        if (green1.length() == 1) {
            green1 = "0" + green1;
        }
        if (blue1.length() == 1) {
            blue1 = "0" + blue1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("#");
        // toHexString emits lower case letters, and upper-casing keeps the output in one fixed
        // form.
        stringBuffer.append(red1.toUpperCase());
        stringBuffer.append(green1.toUpperCase());
        stringBuffer.append(blue1.toUpperCase());
        return stringBuffer.toString();
    }

    /**
     * Turns JSON array text into its elements as strings, in array order. A null input, or text
     * that is not a JSON array, gives an empty list and never null. The parse error is only
     * printed.
     */
    public static List<String> getStringList(String jsonString) {


        List<String> reslutList = new ArrayList<>();
        if (jsonString != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                int jsonArrayLength = jsonArray.length();
                for (int i = 0; i < jsonArrayLength; i++) {
                    // optString does not throw on non-string elements, so numbers and other values
                    // are added in text form and the list has the array's length.
                    String jsonItem = jsonArray.optString(i);
                    reslutList.add(jsonItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reslutList;
    }
}
