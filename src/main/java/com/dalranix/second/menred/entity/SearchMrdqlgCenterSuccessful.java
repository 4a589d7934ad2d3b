package com.dalranix.second.menred.entity;

import java.util.List;

/**
 * MQ answer {"searchqlg":{"status":"ok","list":[{"sn":..,"attr":"new"|"added"}]}}: the central
 * units the host sees; "new" ones are not in the project yet. selected is the user's mark in the
 * list.
 */
public class SearchMrdqlgCenterSuccessful {
    private SearchqlgBean searchqlg;

    public SearchqlgBean getSearchqlg() {
        return searchqlg;
    }

    public static class SearchqlgBean {
        private String status;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String sn;
            private String attr;
            private transient boolean selected;

            public String getSn() {
                return sn;
            }

            public String getAttr() {
                return attr;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
