/*
 * Request body that changes an existing timing on the host, picked by scheduleid. It has the same
 * fields as CreateTiming's body plus that id. It is built through setters only, and the field
 * names become the JSON keys, so the names must match what the host expects.
 */
package com.dalranix.second.menred.my.timing;

import java.util.List;

/**
 * {"db_scheduleedit":{...}}: changes the name, dates, time and repeat of a timing.
 */
public class TimingEdit {
    private DbScheduleeditBean db_scheduleedit;

    public void setDb_scheduleedit(DbScheduleeditBean db_scheduleedit) {
        this.db_scheduleedit = db_scheduleedit;
    }

    public static class DbScheduleeditBean {
        /**
         * Must be the id the host gave the timing, as read from Schedule.PorfileBean. It stays 0
         * if setScheduleid is never called.
         */
        private int scheduleid;
        private String schedulename;
        private int en;
        /**
         * Same values as Schedule.PorfileBean.alwaysrun. The int fields en and alwaysrun go out as
         * 0 when left unset.
         */
        private int alwaysrun;
        private String startdate;
        private String enddate;
        private String starttime;
        private String loopmode;
        /**
         * Week day numbers 0 to 6, Sunday first, in the form TimingListActivity reads back from
         * Schedule.json.
         */
        private List<Integer> loopparam;
        private String moduser;

        public void setScheduleid(int scheduleid) {
            this.scheduleid = scheduleid;
        }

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
