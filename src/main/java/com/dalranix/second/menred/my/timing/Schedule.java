/*
 * Parsed form of a project's timing configuration. TimingListActivity reads the project's
 * scheduletext with gson into a Schedule and lists each PorfileBean. The timing screens share one
 * PorfileBean through TimingBridge. A timing is known to the host by its scheduleid, which the
 * delete and edit requests send back.
 */
package com.dalranix.second.menred.my.timing;

import com.dalranix.second.menred.entity.response.DownloadScene;

import java.io.Serializable;
import java.util.List;

/**
 * The timing configuration of a project (the project's scheduletext): every timing (porfile)
 * with when it runs, the devices it drives and the scenes it starts.
 */
public class Schedule implements Serializable {
    /**
     * Null when the parsed JSON has no porfile key; TimingListActivity checks for that before
     * copying the timings.
     */
    private List<PorfileBean> porfile;

    public List<PorfileBean> getPorfile() {
        return porfile;
    }

    public void setPorfile(List<PorfileBean> porfile) {
        this.porfile = porfile;
    }

    public static class PorfileBean implements Serializable {
        private int scheduleid;
        private String schedulename;
        /**
         * 1: runs all year, repeating as loopparam says; 0: runs between startdate and enddate.
         */
        private int alwaysrun;
        private String startdate;
        private String enddate;
        private String starttime;
        /**
         * Day numbers 0 to 6, Sunday first, as TimingListActivity labels them. Seven entries read
         * as every day, and null or empty reads as once. Entries outside 0 to 6 are skipped when
         * shown, so [0, 6, 8] shows as "Sunday Saturday".
         */
        private List<Integer> loopparam;
        /**
         * Numbers of the scenes the timing starts; new timings begin with an empty list here.
         */
        private List<Integer> scenelink;
        private String moduser;
        /**
         * The same device entry type as the scene configuration's devlist, so devices of scenes
         * and of timings share one shape.
         */
        private List<DownloadScene.PorfileBean.DevlistBean> devlist;

        /**
         * Sent back in db_scheduledel when the row's delete is tapped, and in TimingEdit's body.
         */
        public int getScheduleid() {
            return scheduleid;
        }

        public void setScheduleid(int scheduleid) {
            this.scheduleid = scheduleid;
        }

        public String getSchedulename() {
            return schedulename;
        }

        public void setSchedulename(String schedulename) {
            this.schedulename = schedulename;
        }

        public int getAlwaysrun() {
            return alwaysrun;
        }

        public void setAlwaysrun(int alwaysrun) {
            this.alwaysrun = alwaysrun;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public List<Integer> getLoopparam() {
            return loopparam;
        }

        public void setLoopparam(List<Integer> loopparam) {
            this.loopparam = loopparam;
        }

        public List<Integer> getScenelink() {
            return scenelink;
        }

        public void setScenelink(List<Integer> scenelink) {
            this.scenelink = scenelink;
        }

        public String getModuser() {
            return moduser;
        }

        public List<DownloadScene.PorfileBean.DevlistBean> getDevlist() {
            return devlist;
        }

        public void setDevlist(List<DownloadScene.PorfileBean.DevlistBean> devlist) {
            this.devlist = devlist;
        }
    }
}
