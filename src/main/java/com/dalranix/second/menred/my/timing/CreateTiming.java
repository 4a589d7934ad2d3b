/*
 * Request body that creates a timing on the host. It is filled only through setters, and its field
 * names are the JSON keys of the message. Unlike TimingEdit's body it carries no scheduleid, so it
 * can only add a timing, never change one.
 */
package com.dalranix.second.menred.my.timing;

import java.util.List;

/**
 * {"db_scheduleadd":{...}}: creates a timing on the host; the answer carries its new scheduleid.
 */
public class CreateTiming {
    private DbScheduleaddBean db_scheduleadd;

    public void setDb_scheduleadd(DbScheduleaddBean db_scheduleadd) {
        this.db_scheduleadd = db_scheduleadd;
    }

    public static class DbScheduleaddBean {
        private String schedulename;
        /**
         * An int flag that stays 0 unless setEn is called.
         */
        private int en;
        /**
         * Uses the same values as Schedule.PorfileBean.alwaysrun.
         */
        private int alwaysrun;
        private String startdate;
        private String enddate;
        private String starttime;
        private String loopmode;
        /**
         * Week day numbers, read by TimingListActivity as 0 for Sunday through 6 for Saturday. For
         * example, [1, 3] shows as "Monday Wednesday", and an empty list shows as a one-time
         * timing.
         */
        private List<Integer> loopparam;
        private String moduser;

        public void setSchedulename(String schedulename) {
            this.schedulename = schedulename;
        }

        public void setEn(int en) {
            this.en = en;
        }

        public void setAlwaysrun(int alwaysrun) {
            this.alwaysrun = alwaysrun;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setLoopmode(String loopmode) {
            this.loopmode = loopmode;
        }

        public void setLoopparam(List<Integer> loopparam) {
            this.loopparam = loopparam;
        }

        public void setModuser(String moduser) {
            this.moduser = moduser;
        }
    }
}
