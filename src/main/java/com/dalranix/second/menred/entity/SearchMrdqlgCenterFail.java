/*
 * Read-only holder for a failed central-unit search. Only msg is exposed, so status is parsed but
 * never read through this class.
 */
package com.dalranix.second.menred.entity;

/**
 * MQ answer {"searchqlg":{"status":"fail","msg":..}}.
 */
public class SearchMrdqlgCenterFail {
    private SearchqlgBean searchqlg;

    public SearchqlgBean getSearchqlg() {
        return searchqlg;
    }

    public static class SearchqlgBean {
        private String status;
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
